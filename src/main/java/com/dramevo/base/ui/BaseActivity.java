/*
 * Base activity for the app's screens: onCreate fills the shared context, tag and application
 * fields and then hands control to the subclass's initView, so subclasses can use these fields and
 * the toast helpers from initView onward. Because it implements the fragment interaction listener,
 * it can host fragments that require one.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.CommonUtil;

public abstract class BaseActivity extends AppCompatActivity implements
        FragmentInteractionListener {
    protected ImageButton ibMore;
    protected ImageButton ivBack;
    protected Context mContext;
    protected App mApp;
    protected String TAG;

    /**
     * The generic cast lets callers assign the found view to any View subtype without their own
     * cast; a wrong type fails with ClassCastException at the call site, and an unknown id gives
     * null.
     */
    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        return (VT) findViewById(id);
    }

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        mApp = App.getInstance();
        initView(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (TAG != null) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TAG != null) {
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void showToast(int stringId) {
        CommonUtil.showToastText(mApp, mApp.getString(stringId));
    }

    protected void showToast(String msg) {
        CommonUtil.showToastText(mApp, msg);
    }
}
