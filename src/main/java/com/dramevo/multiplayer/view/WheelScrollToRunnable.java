/*
 * Smoothly scrolls the wheel to y = targetIndex × itemHeight. For example, index 3 with 40 px
 * items scrolls to 120.
 */
package com.dramevo.multiplayer.view;

class WheelScrollToRunnable implements Runnable {
  final WheelView wheelView;
  final int targetIndex;

  WheelScrollToRunnable(WheelView wheelView, int targetIndex) {
    this.wheelView = wheelView;
    this.targetIndex = targetIndex;
  }

  @Override
  public void run() {
    this.wheelView.smoothScrollTo(0, this.targetIndex * this.wheelView.itemHeight);
  }
}
