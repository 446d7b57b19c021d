/*
 * FrameLayout meant to host a native ad object. The constructors only keep the context, and
 * createAdView builds a view from a context and passes the ad to initAdView before returning it.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SandboxAdvertView extends FrameLayout {
	public com.cmcm.a.a.a_2 mNativeAd;
	protected final Context mContext;

	protected View mNativeAdView;

	public SandboxAdvertView(Context context) {
		super(context);
		mContext = context;
	}

	public SandboxAdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SandboxAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	public static SandboxAdvertView createAdView(Context context, com.cmcm.a.a.a_2 adView) {
        // The one-argument constructor is used, so a view made this way has no XML attributes or
        // style.
        SandboxAdvertView view = new SandboxAdvertView(context);
        view.initAdView(adView);
		return view;
	}


    public void initAdView(com.cmcm.a.a.a_2 adView) {
        if (adView.getAdTypeName().equals("ab") && adView.isDownLoadApp()
                || adView.getAdTypeName().equals("ab") && !adView.isDownLoadApp()) {
        }
	}

}
