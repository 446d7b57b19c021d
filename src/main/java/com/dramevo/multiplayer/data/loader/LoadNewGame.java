package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.visitor.data.VisitorCenter;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.manager.GameManager;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.GameListParam;
import com.sandboxol.game.entity.GameListResult;
import com.sandboxol.game.webapi.GameApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取新游戏信息
 */
public class LoadNewGame extends AsyncTaskLoader<List<GameData>> {

	/**
	 * Last result handed to the client; kept so onStartLoading can redeliver it without reloading.
	 */
	private List<GameData> mData;
	private Context mContext;

	private int gameMode;
	private String gameVersion;

	public LoadNewGame(Context context, int gameMode, String gameVersion) {
		super(context);
		mContext = context;
		this.gameMode = gameMode;
		this.gameVersion = gameVersion;
	}

	/**
	 * Runs on the UI thread
	 */
	@Override
	public void deliverResult(List<GameData> data) {
		// A result arriving after reset is released at once, since no client will use it.
		if (isReset() && data != null) {
			onReleaseResources(data);
		}
		List<GameData> oldData = mData;
		mData = data;
		if (isStarted()) {
			// If the Loader is in a started state, deliver the results to the
			// client. The superclass method does this for us.
			super.deliverResult(data);
		}
		// Invalidate the old data
		if (oldData != null) {
			// The previous result is released only after the new one has been delivered, so the
			// client never holds released data.
			onReleaseResources(oldData);
		}
	}

	/**
	 * This is where the bulk of our work is done. This function is called in a
	 * background thread and should generate a new set of data to be published
	 * by the loader.
	 */
	@Override
	public List<GameData> loadInBackground() {
		// With no context, or when the game manager is not available, an empty list is returned
		// rather than null.
		if (mContext == null) {
			return new ArrayList<GameData>();
		} else if (GameManager.getInstance(mContext).isAvailable()) {
			GameListParam param = new GameListParam();
			// The cursor saved by the previous request is sent back, and the one in the reply is
			// stored, so each call continues from where the last stopped; the list clears it to
			// start again from the first room.
			param.setiTor(InfoStore.getInstance(mContext).getString("getNewGameList", null));
			param.setGameType(gameMode);
			param.setGameVersion(gameVersion);
			int areaId = AreaManager.getInstance(mContext).getAreaId();
			GameListResult result = null;
			// Visitors authenticate with the visitor account's id and token; others use the
			// signed-in account.
			if (InfoStore.getInstance(mContext).isVisitor()) {
				result = GameApi.getGameList(param, VisitorCenter.getMe().getUserId(), VisitorCenter.getMe().getToken(), areaId);
			} else {
				result = GameApi.getGameList(param, AccountCenter.getObject().getUserId(),
						AccountCenter.getObject().getToken(), areaId);
			}
			InfoStore.getInstance(mContext).putString("getNewGameList", result.getITor());
			// A missing game list becomes an empty list, so the client always receives a non-null
			// list.
			return result.getGameList() != null ? result.getGameList() : new ArrayList<GameData>();
		} else {
			return new ArrayList<GameData>();
		}
	}

	/**
	 * Called when a load is canceled; releases the result that will not be
	 * delivered.
	 */
	@Override
	public void onCanceled(List<GameData> data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}

	/**
	 * Handles a request to completely reset the Loader.
	 */
	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		if (mData != null) {
			onReleaseResources(mData);
			mData = null;
		}

	}

	/**
	 * Handles a request to start the Loader.
	 */
	@Override
	protected void onStartLoading() {
		if (mData != null) {
			// Deliver any previously loaded data immediately.
			deliverResult(mData);
		}

		if (takeContentChanged() || mData == null) {
			// Reload when the content changed or nothing has been loaded yet.
			forceLoad();
		}

	}

	/**
	 * Handles a request to stop the Loader.
	 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	protected void onReleaseResources(List<GameData> data) {

	}

}
