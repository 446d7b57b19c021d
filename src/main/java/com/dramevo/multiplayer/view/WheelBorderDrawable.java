/*
 * Draws two horizontal lines across WheelView's full width, at the two y values returned by
 * obtainSelectedAreaBorder, using the wheel's own paint.
 */
package com.dramevo.multiplayer.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelBorderDrawable extends Drawable {
  final WheelView wheelView;

  WheelBorderDrawable(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawLine(0.0F, this.wheelView.obtainSelectedAreaBorder()[0], this.wheelView.viewWidth, this.wheelView.obtainSelectedAreaBorder()[0], this.wheelView.paint);
    canvas.drawLine(0.0F, this.wheelView.obtainSelectedAreaBorder()[1], this.wheelView.viewWidth, this.wheelView.obtainSelectedAreaBorder()[1], this.wheelView.paint);
  }

  @Override
  public int getOpacity() {
    // 0 is the value of PixelFormat.UNKNOWN.
    return 0;
  }

  @Override
  public void setAlpha(int alpha) {}

  @Override
  public void setColorFilter(ColorFilter cf) {}
}
