/*
 * FrameLayout meant to host a native ad. Each constructor keeps the context in mContext and runs
 * init with the style arguments it received, or null and 0 when absent. createAdView is the
 * factory that builds one from a context and hands it the ad through initAdView.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class OrionNativeAdview extends FrameLayout {
	public com.cmcm.a.a.a_2 mNativeAd;
	protected final Context mContext;

	protected View mNativeAdView;

	public OrionNativeAdview(Context context) {
		super(context);
		mContext = context;
		init(null, 0);
	}

	public OrionNativeAdview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}

	public OrionNativeAdview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyleAttr) {

	}

	public static OrionNativeAdview createAdView(Context context, com.cmcm.a.a.a_2 adView) {
		OrionNativeAdview view = new OrionNativeAdview(context);
		view.initAdView(adView);
		return view;
	}

	public void initAdView(com.cmcm.a.a.a_2 adView) {
	}
}
