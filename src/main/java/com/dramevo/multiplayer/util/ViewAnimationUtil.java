/*
 * Animates views open, shut and sideways. Height changes use a 200 ms ValueAnimator driven by
 * HeightUpdateListener, and slides move translationX over 500 ms. Each closing animation ends by
 * setting the view to GONE through a listener.
 */
package com.dramevo.multiplayer.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.mojang.minecraftpe.MainActivity;
import com.nineoldandroids.animation.ObjectAnimator;

public class ViewAnimationUtil {

	public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
		final ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new HeightUpdateListener(view));
		animator.setDuration(200);
		return animator;
	}

	public static void expandView(View view) {
		view.setVisibility(View.VISIBLE);
		
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs let the view report its natural height, which becomes the end value of
		// the animation that grows from 0.
		view.measure(widthSpec, heightSpec);

	    final ValueAnimator mAnimator = createHeightAnimator(view, 0, view.getMeasuredHeight());
	    mAnimator.start();
	}

	public static void collapseView(View view) {
		// The animation starts from the current laid-out height, so a view that has not been laid
		// out yet reports 0 and does not shrink.
		int finalHeight = view.getHeight();

	    final ValueAnimator mAnimator = createHeightAnimator(view, finalHeight, 0);
	    mAnimator.addListener(new HideViewOnEndListener(view));
	    mAnimator.start();
	}

	public static void slideInView(View view) {
		view.setVisibility(View.VISIBLE);
		// The view starts one width to the left and moves to 0. The cast requires the view's
		// context to be MainActivity, or a ClassCastException is thrown.
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", new float[]{-view.getWidth(), 0.0F});
		anim.setDuration(500);
		((MainActivity)view.getContext()).runOnUiThread(new StartAnimatorRunnable(anim));
	}

	public static void slideOutView(View view) {
		// The view slides left by its own width, and HideViewListener then sets it to GONE when
		// the animation ends.
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, -view.getWidth()});
		anim.setDuration(500);
		anim.start();
		anim.addListener(new HideViewListener(view));
	}
}
