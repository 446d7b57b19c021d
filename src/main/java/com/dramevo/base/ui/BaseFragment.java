/*
 * Base fragment that requires its host to implement the interaction listener, caches the host,
 * context and application on attach, and builds its content view once. The first onCreateView
 * calls createView, which must call setContentView, and then initData; later calls return the kept
 * view after detaching it from its old parent. A visibility hint that turns true triggers
 * onUserVisible, and detaching drops the listener reference.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.CommonUtil;

public abstract class BaseFragment extends Fragment {
    protected View mContentView;
    protected FragmentInteractionListener mListener;
    protected Context mContext;
    protected App mApp;
    protected String TAG;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails fast with a RuntimeException, before the
        // tag, context and application fields are set.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        TAG = getClass().getSimpleName();
        mContext = getContext();
        mApp = App.getInstance();
    }

    public void onButtonPressed(Uri uri) {
        // The listener is null after onDetach, so presses while detached are ignored.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    protected <VT extends View> VT getViewById(int id) {
        return (VT) mContentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            createView(savedInstanceState);
            initData(savedInstanceState);
        } else {
            // A view with an existing parent cannot be added again, so the kept view is detached
            // before being returned.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a switch to visible triggers the hook, and it runs whenever the hint is set,
        // without checking that the view has been created.
        if (isVisibleToUser) {
            onUserVisible();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    protected abstract void createView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void onUserVisible();

    protected void setContentView(int layoutResID) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
    }

    protected void showToast(int stringId) {
        CommonUtil.showToastText(mApp, mApp.getString(stringId));
    }

    protected void showToast(String msg) {
        CommonUtil.showToastText(mApp, msg);
    }
}
