/*
 * Base dialog fragment that builds its content view once and keeps it across view recreation.
 * onAttach fills the context, tag and application fields, and onCreate sets a frameless style. The
 * first onCreateView calls the subclass's createView, which must call setContentView, and then
 * initData; later calls reuse the kept view. On SDK versions below 19, the dialog window is
 * widened once the activity exists.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

public abstract class BaseDialogFragment extends DialogFragment {
    protected View mContentView;
    protected Context mContext;
    protected App mApp;
    protected String TAG;

    protected <VT extends View> VT getViewById(int id) {
        return (VT) mContentView.findViewById(id);
    }

    protected abstract void createView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Below SDK 19 the window is stretched to the parent's width, wraps its content height and
        // has its decor padding removed.
        if (Build.VERSION.SDK_INT < 19) {
            Window dialogWindow = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = getClass().getSimpleName();
        mContext = getContext();
        mApp = App.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a kept view the subclass builds one; if createView never calls setContentView,
        // this returns null.
        if (mContentView == null) {
            createView(savedInstanceState);
            initData(savedInstanceState);
        } else {
            // On reuse, the kept view is detached from its former parent first, because Android
            // throws when a view that already has a parent is added again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    protected void setContentView(int layoutResID) {
        // Inflates with no parent, so the root element's layout_* attributes are not applied;
        // mContext must already be set by onAttach.
        mContentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
    }

    protected void showToast(int stringId) {
        CommonUtil.showToastText(mApp, mApp.getString(stringId));
    }

    protected void showToast(String msg) {
        CommonUtil.showToastText(mApp, msg);
    }
}
