/*
 * Scrolls forward to the next item boundary, initialY minus remainder plus one itemHeight. It then
 * selects the next item, index plus offset plus one, and notifies the wheel.
 */
package com.dramevo.multiplayer.view;

class WheelSnapUpRunnable implements Runnable {
  final WheelScrollChecker task;
  final int remainder;
  final int index;

  WheelSnapUpRunnable(WheelScrollChecker task, int remainder, int index) {
    this.task = task;
    this.remainder = remainder;
    this.index = index;
  }

  @Override
  public void run() {
    this.task.wheelView.smoothScrollTo(0, this.task.wheelView.initialY - this.remainder + this.task.wheelView.itemHeight);
    this.task.wheelView.selectedIndex = (this.index + this.task.wheelView.offset + 1);
    this.task.wheelView.onSelectCallBack();
  }
}
