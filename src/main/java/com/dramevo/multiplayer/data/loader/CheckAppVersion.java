/*
 * Fetches the latest published app version off the main thread, then on the main thread shows an
 * update dialog when that version is newer than the installed one. The dialog's button and cancel
 * listeners call back into saveCheckedVersion. That method records the offered version only for
 * automatic checks, so an automatic check prompts for a given version at most once, while a manual
 * check prompts whenever a newer version exists.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.nehtener.minemultiplayer.R;

public class CheckAppVersion extends AsyncTask<Void, Void, LatestVersion> {
    /**
     * Package-visible because the update click listener starts its activity through this context.
     */
    Context mContext = null;
    private boolean mIsManualCheck = false;

    public CheckAppVersion(Context context, boolean isManualCheck){
        mContext = context;
        mIsManualCheck = isManualCheck;
    }

    private int getCheckedVersion(){
        InfoStore infoStore = InfoStore.getInstance(App.getAppContext());
        int checkedVersion = infoStore.getInt("checkedAppVersion");
        return checkedVersion;
    }

    /**
     * Package-visible for the dialog listeners; a manual check writes nothing, so declining there
     * does not silence later automatic prompts.
     */
    final void saveCheckedVersion(int version){
        if( !mIsManualCheck )
            InfoStore.getInstance(App.getAppContext()).putInt("checkedAppVersion", version);
    }

    /**
     * Sets the message view to half the display height, for example 960 pixels on a screen 1920
     * pixels high.
     */
    private void setTextViewHeight(TextView textView, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.height = size.y / 2;
        textView.setLayoutParams(layoutParams);
    }

    @Override
    protected LatestVersion doInBackground(Void... voids) {
        return ContentApi.loadLatestVersion();
    }

    @Override
    protected void onPostExecute(LatestVersion latest) {
        super.onPostExecute(latest);
        // Stays 0 if the package lookup fails, so any positive latest version code counts as
        // newer.
        int current = 0;
        try {
            current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An automatic check offers each version once; a manual one offers any newer version.
        if (latest.getVersionCode() <= current
                || (!mIsManualCheck && latest.getVersionCode() <= getCheckedVersion())) {
            return;
        }
        CommonDialog dialog = new CommonDialog(mContext, R.layout.dialog_prompt_layout);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(latest.getUpdateInfo());
        setTextViewHeight(tvMsg, mContext);
        view.findViewById(R.id.btnSure).setOnClickListener(new CheckAppVersionClickListener(this, latest));
        // A forced update hides the cancel button and makes the dialog non-cancelable, leaving the
        // update button as the only control.
        if (latest.getForceUpdate()) {
            view.findViewById(R.id.btnCancel).setVisibility(View.GONE);
            dialog.getDialog().setCancelable(false);
        } else {
            // Both the cancel button and a back-key cancel end in the cancel listener, which
            // records this version.
            view.findViewById(R.id.btnCancel).setOnClickListener(new CheckAppVersionDismissListener(this, dialog));
            dialog.getDialog().setOnCancelListener(new CheckAppVersionCancelListener(this, latest));
        }
        dialog.getDialog().show();
    }
}
