/*
 * Runs one friend or follow action for a user id off the UI thread, chosen by relationType: 0
 * sends a friend request, 1 deletes a friend, 2 follows and 3 unfollows. processResult checks the
 * server reply string while still on the background thread, updates local state on "OK" and posts
 * a toast through the Activity's UI thread. onPostExecute then hands the same raw string to the
 * listener, if one was given.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

public class RelationManageTask extends AsyncTask<Void, Void, String> {

	private DataPostCallback<String> listener;
	Context mContext;
	private long userId;
	private String msg;
	/**
	 * Selects the action in both doInBackground and processResult; a value outside 0 to 5 leaves
	 * the result null, shows no toast and passes null to the listener.
	 */
	private int relationType;

	public RelationManageTask(Context context, int type,
							  long userId, String msg,
			DataPostCallback<String> listener) {
		mContext = context;
		this.relationType = type;
		this.userId = userId;
		this.listener = listener;
		this.msg=msg;
	}


	/**
	 * Leaves msg null, which type 0 sends as an empty message.
	 */
	public RelationManageTask(Context context, int type,
							  long userId,
							  DataPostCallback<String> listener) {
		mContext = context;
		this.relationType = type;
		this.userId = userId;
		this.listener = listener;
	}

    /**
     * Any reply other than exactly "OK", null included, takes the failure text; types 4, 5 and any
     * others set no tip, so no toast is shown for them.
     */
    private void processResult(int type, String result) {
        String tips = null;
        switch (type) {
            case 0:
                if ("OK".equals(result)) {
                    tips = mContext.getString(R.string.requestMsg);
                } else {
                    tips = mContext.getString(R.string.sendFailure);
                }
                break;
            case 1:
                if ("OK".equals(result)) {
                    tips = mContext.getString(R.string.deleteSuccess);
                    // The cached friend entry is dropped only on an "OK" reply, so a failed delete
                    // keeps it.
                    CacheManager.getInstance(mContext).deleteFriendCache(userId);
                } else {
                    tips = mContext.getString(R.string.deleteFailed);
                }
                break;
            case 2:
                if ("OK".equals(result)) {
                    tips = mContext.getString(R.string.focusSuccessful);
                    AccountCenter.increaseFollowCount();
                } else {
                    tips = mContext.getString(R.string.focusFailure);
                }
                break;
            case 3:
                if ("OK".equals(result)) {
                    tips = mContext.getString(R.string.quitFocusSuccessful);
                    AccountCenter.decreaseFollowCount();
                } else {
                    tips = mContext.getString(R.string.quitFocusFailure);
                }
                break;
        }
        final String msg = tips;
        if (msg != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.showToastText(mContext, msg);
                }
            });
        }
    }

    @Override
	protected String doInBackground(Void... params) {
		String result = null;
		switch (relationType) {
            case 0:
			result = WebApi.sendFriendRequestSync(mContext, userId, msg == null ? "" : msg);
            break;
            case 1:
			result = WebApi.deleteFriend(mContext, userId);
            break;
            case 2:
			result = WebApi.follow(mContext, userId);
            break;
            case 3:
			result = WebApi.cancelFollow(mContext, userId);
            break;
            case 4:
			result = ContentApi.emptyString();
            break;
            case 5:
			result = ContentApi.emptyText();
            break;
		}
        // Called before returning, so cache and follow-count updates are done before the listener
        // receives the result.
        processResult(relationType,result);
		return result;
	}

	@Override
	protected void onPostExecute(String percentage) {
		if (listener != null)
			listener.postDate(percentage);
	}
	
}
