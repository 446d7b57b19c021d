/*
 * Scrolls back by the remainder to the item boundary above the stopped position, selects item
 * index plus offset, and then notifies the wheel.
 */
package com.dramevo.multiplayer.view;

class WheelSnapDownRunnable implements Runnable {
  final WheelScrollChecker task;
  final int remainder;
  final int index;

  WheelSnapDownRunnable(WheelScrollChecker task, int remainder, int index) {
    this.task = task;
    this.remainder = remainder;
    this.index = index;
  }

  @Override
  public void run() {
    this.task.wheelView.smoothScrollTo(0, this.task.wheelView.initialY - this.remainder);
    this.task.wheelView.selectedIndex = (this.index + this.task.wheelView.offset);
    this.task.wheelView.onSelectCallBack();
  }
}
