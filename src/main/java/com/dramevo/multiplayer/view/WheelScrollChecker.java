/*
 * Polls WheelView's scroll position. While the position is still changing, it records it and
 * reposts scrollerTask after newCheck. Once it stops, the wheel snaps to an item boundary and
 * updates its selection.
 */
package com.dramevo.multiplayer.view;

class WheelScrollChecker implements Runnable {
  final WheelView wheelView;

  WheelScrollChecker(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public void run() {
    int y = this.wheelView.getScrollY();
    if (this.wheelView.initialY - y == 0) {
      // itemHeight must be non-zero here. With 40 px items, a stop at 130 gives remainder 10 and
      // snaps down to 120. A stop at 150 gives remainder 30, which is above half, so it snaps up
      // to 160.
      int remainder = this.wheelView.initialY % this.wheelView.itemHeight;
      int divided = this.wheelView.initialY / this.wheelView.itemHeight;
      if (remainder == 0) {
        this.wheelView.selectedIndex = (divided + this.wheelView.offset);
        this.wheelView.onSelectCallBack();
      } else if (remainder > this.wheelView.itemHeight / 2) {
        this.wheelView.post(new WheelSnapUpRunnable(this, remainder, divided));
      } else {
        this.wheelView.post(new WheelSnapDownRunnable(this, remainder, divided));
      }
    } else {
      this.wheelView.initialY = this.wheelView.getScrollY();
      this.wheelView.postDelayed(this.wheelView.scrollerTask, this.wheelView.newCheck);
    }
  }
}
