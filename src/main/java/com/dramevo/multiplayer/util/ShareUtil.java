/*
 * Static helpers that build localized share text for a game room and open the share flow of
 * Facebook, Twitter, Google+, QQ or QZone. For Facebook, Twitter and Google+ a non-empty room id
 * picks a room-specific format string with the id inserted, and a null or empty id picks generic
 * text. shareRoomWithImages first runs ShareTask on a thread pool, and ShareUrlCallback then calls
 * shareToQZone with the returned URL or the original. The QQ and QZone methods cast the context to
 * Activity, so callers must pass one.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusShare;
import com.dramevo.multiplayer.data.loader.ShareTask;
import com.nehtener.minemultiplayer.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.ArrayList;

public class ShareUtil {

	public static void shareToFacebook(Activity act,String targetUrl, String roomId)
	{
		String title;
		if (roomId != null && !roomId.isEmpty()) {
			title = String.format(
					act.getString(R.string.facebook_share_room_text), roomId);
		} else {
			title = act.getString(R.string.facebook_share_title);
		}
		// The share dialog opens over act with targetUrl parsed as the link.
		ShareDialog.show(act, new ShareLinkContent.Builder().setContentTitle(title)
				.setContentUrl(Uri.parse(targetUrl)).build());
	}

	public static void shareToTwitter(Context context, String targetUrl, String roomId) {
		String twitterContent;
		if (roomId != null && !roomId.isEmpty()) {
			twitterContent = String.format(
					context.getString(R.string.twitter_share_room_text), roomId);
		} else {
			twitterContent = context.getString(R.string.twitter_share_text);
		}
		// The link is appended to the tweet text after a single space.
		new TweetComposer.Builder(context).text(twitterContent + " " + targetUrl).show();
	}

	public static void shareToGooglePlus(Activity act, String targetUrl, String roomId) {
		try {
			String gplusTitle;
			if (roomId != null && !roomId.isEmpty()) {
				gplusTitle = String.format(
						act.getString(R.string.gplus_share_room_text), roomId);
			} else {
				gplusTitle = act.getString(R.string.gplus_share_text);
			}
			// When Play services is missing or unusable, the library's error dialog is shown in
			// place of the share screen.
			int g = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
			if (g != ConnectionResult.SUCCESS) {
				GooglePlayServicesUtil.showErrorDialogFragment(g, act, 0);
			} else {
				Intent shareIntent = new PlusShare.Builder(act).setType("text/plain")
						.setText(gplusTitle).setContentUrl(Uri.parse(targetUrl)).getIntent();
				// Uses request code 0, so any result arrives in act's onActivityResult with that
				// code.
				act.startActivityForResult(shareIntent, 0);
			}
		} catch (ActivityNotFoundException e) {
			// Raised when no activity can handle the share intent, so the user is asked to install
			// Google+.
			CommonUtil.showToastText(act,
					act.getString(R.string.install_google_plus));
		} catch (Exception e) {
			Context appContext = act.getApplicationContext();
			e.getMessage();
		}
	}

	/**
	 * Shares to QQ from an Activity context. The room id is concatenated with "", so a null id
	 * becomes the text "null" in the title.
	 */
	public static void shareToQQ(final Context context,
								 final String targetUrl, String roomId, final IUiListener listener) {
		final Bundle params = new Bundle();

		params.putInt("req_type", 6);
		params.putInt("req_type", 1);
		params.putString("title", context
				.getString(R.string.play_game_title).replace("ID", roomId + ""));
		params.putString("summary",
				context.getString(R.string.play_game_msg));
		params.putString("targetUrl", targetUrl);
		params.putString(
				"imageUrl",
				"http://cdn.example/logo/new_ic_launcher.png");// icon url
		params.putString("appName",
				context.getString(R.string.app_name));

		params.putInt("cflag", 0x02);
		Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ((Activity) context, params, listener);
	}

	/**
	 * Returns at once; ShareTask runs on the shared thread pool instead of the default serial
	 * executor, and the share starts when ShareUrlCallback receives its result.
	 */
	public static void shareRoomWithImages(Context context, String targetUrl, String roomId, ArrayList<String> imageList, IUiListener listener) {
		new ShareTask(targetUrl, new ShareUrlCallback(context, roomId, imageList, listener, targetUrl)).
				executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Same title and summary as shareToQQ, but the images are passed as a list under imageUrl; a
	 * null room id also becomes the text null here.
	 */
	public static void shareToQZone(Context context, String targetUrl, String roomId, ArrayList<String> imageList, IUiListener listener) {
		final Bundle params = new Bundle();

		params.putInt("req_type", 1);
		params.putString("title", context
				.getString(R.string.play_game_title).replace("ID", roomId + ""));
		params.putString("summary",
				context.getString(R.string.play_game_msg));
		params.putString("targetUrl", targetUrl);
		params.putStringArrayList("imageUrl", imageList);
		// Casts context to Activity, so the context held by ShareUrlCallback must be an Activity.
		Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQzone((Activity) context, params, listener);
	}

}
