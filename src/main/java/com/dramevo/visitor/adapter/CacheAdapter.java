/*
 * Binds each VisitorCache record into a list row and offers relation actions on that record.
 * convert fills the row from the record. When getIsOnline() is 0 it shows the player's nickname
 * and id with joining disabled; otherwise it shows the room details and wires a join click to
 * EnterGameUtils. showDialog builds a menu whose labels follow the record's friend, follow and
 * black flags, and routes each button to editMsg or friendManage, focusManage, or blackManage.
 * Those methods call the server and, on success, flip the matching flag on the same VisitorCache
 * object, so later reads of the flags see the new state.
 */
package com.dramevo.visitor.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.CommonViewHolder;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class CacheAdapter extends CommonAdapter<VisitorCache> {
    public CacheAdapter(Context context, List<VisitorCache> mList, int itemId) {
        super(context, mList, itemId);
    }

    /**
     * Toggles the current flag: a cached black flag sends cancelBlackFriend, otherwise
     * blackFriend. On success the flag is set to the opposite of what it was; on error it is
     * left unchanged and only logged.
     */
    final void blackManage(final VisitorCache cache) {
        if (cache.getIsBlack()) {
            WebApi.cancelBlackFriend(mContext, cache.getGameUserId(), new ApiCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    Log.e("HistoryAdapter", String.valueOf(json));
                    cache.setIsBlack(false);
                }

                @Override
                public void onError(String message) {
                    Log.e("HistoryAdapter", message);
                }
            });
        } else {
            WebApi.blackFriend(mContext, cache.getGameUserId(), new ApiCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    Log.e("HistoryAdapter", String.valueOf(json));
                    cache.setIsBlack(true);
                }

                @Override
                public void onError(String message) {
                    Log.e("HistoryAdapter", message);
                }
            });
        }
    }

    /**
     * Opens a text dialog for the note sent with a friend request. Only the confirm button sends
     * it, passing the typed text to friendManage and then closing the dialog. Cancel closes the
     * dialog without sending anything.
     */
    final void editMsg(final VisitorCache cache) {
        final CommonDialog commonDialog = new CommonDialog(mContext, R.layout.dialog_edit_text_layout, false);
        View contentView = commonDialog.getContentView();

        final EditText text = (EditText) contentView.findViewById(R.id.etMsg);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
            }
        });

        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field still sends the request, with an empty message.
                String msg = text.getText().toString();
                friendManage(cache, msg);
                commonDialog.getDialog().dismiss();
            }
        });
        commonDialog.getDialog().show();
    }

    /**
     * Toggles the follow state through a RelationManageTask on the shared thread pool, so it can
     * run alongside other AsyncTasks instead of waiting in the serial queue. It passes 3 when the
     * record is currently followed and 2 otherwise. The flag on the record flips only inside
     * postDate; no error path is handled here.
     */
    final void focusManage(final VisitorCache cache) {
        if (cache.getIsFollow()) {
            new RelationManageTask(mContext, 3, cache.getGameUserId(), new DataPostCallback<String>() {
                @Override
                public void postDate(String data) {
                    Log.e("HistoryAdapter", data);
                    cache.setIsFollow(false);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new RelationManageTask(mContext, 2, cache.getGameUserId(), new DataPostCallback<String>() {
                @Override
                public void postDate(String data) {
                    cache.setIsFollow(true);
                    Log.e("HistoryAdapter", data);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Sends a friend request carrying msg. On success the record is marked as a friend and a toast
     * confirms that the request was sent. Neither callback logs the response body, only whether it
     * was null.
     */
    final void friendManage(final VisitorCache cache, String msg) {
        WebApi.sendFriendRequestAsync(mContext, cache.getGameUserId(), msg, new ApiCallback<String>() {
            @Override
            public void onError(String s) {
                Log.e("HistoryAdapter", s == null ? "null" : "unNull");
            }

            @Override
            public void onSuccess(String json) {
                Log.e("HistoryAdapter", json == null ? "null" : "unNull");
                cache.setIsFriend(true);
                CommonUtil.showToastText(mContext, mContext.getString(R.string.friend_manage_send_request_success));
            }
        });
    }

    /**
     * Builds the relation menu for one record. Each action button dismisses the menu before it
     * starts its action, so the edit dialog opened by editMsg does not appear over the menu.
     */
    private void showDialog(final VisitorCache cache) {
        final CommonDialog commonDialog = new CommonDialog(mContext, R.layout.dialog_friend_edit_layout);
        View view = commonDialog.getContentView();
        Button btnFocus = (Button) view.findViewById(R.id.btnFocus);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnFriend = (Button) view.findViewById(R.id.btnFriend);
        Button btnBlacklist = (Button) view.findViewById(R.id.btnBlacklist);

        // Example: a record with isFriend true, isFollow false and isBlack true shows no friend
        // button, an add-follow label and a remove-blacklist label.
        if (cache.getIsFriend()) {
            btnFriend.setVisibility(View.GONE);
        } else {
            btnFriend.setVisibility(View.VISIBLE);
            btnFriend.setText(mContext.getString(R.string.addFriend));
        }

        if (cache.getIsFollow()) {
            btnFocus.setText(mContext.getString(R.string.quitFocus));
        } else {
            btnFocus.setText(mContext.getString(R.string.addFocus));
        }

        if (cache.getIsBlack()) {
            btnBlacklist.setText(mContext.getString(R.string.removeBlacklist));
        } else {
            btnBlacklist.setText(mContext.getString(R.string.addBlacklist));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
            }
        });

        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
                focusManage(cache);
            }
        });

        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
                // A record already marked as a friend sends a request with an empty message right
                // away; otherwise the user first writes a note in editMsg.
                if (cache.getIsFriend()) {
                    friendManage(cache, "");
                } else {
                    editMsg(cache);
                }
            }
        });

        btnBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
                blackManage(cache);
            }
        });
        commonDialog.getDialog().show();
    }

    @Override
    public void convert(CommonViewHolder helper, final VisitorCache item) {
        TextView tvId = helper.findView(R.id.tvId);
        TextView tvName = helper.findView(R.id.tvName);
        TextView tvPing = helper.findView(R.id.tvPing);
        TextView tvVersion = helper.findView(R.id.tvVersion);
        TextView tvNetType = helper.findView(R.id.tvNetType);
        TextView tvMapSize = helper.findView(R.id.tvMapSize);
        TextView tvGameMode = helper.findView(R.id.tvGameMode);
        ImageView ivNetType = helper.findView(R.id.ivNetType);
        LinearLayout llJoinGame = helper.findView(R.id.llJoinGame);
        final Button btnOther = helper.findView(R.id.btnOther);
        RoundImageView ivIcon = helper.findView(R.id.ivIcon);
        RoundImageView ivIconBg = helper.findView(R.id.ivIconBg);
        ImageView ivRock = helper.findView(R.id.ivRock);
        ImageView ivGameType = helper.findView(R.id.ivGameType);

        // The roomID and ping strings are format patterns that String.format fills with the user
        // id and the ping value.
        tvId.setText(String.format(mContext.getString(R.string.roomID), item.getGameUserId()));
        tvPing.setText(String.format(mContext.getString(R.string.ping), item.getPing()));
        tvVersion.setText(item.getVersion());

        TextView tvSplitLine = helper.findView(R.id.tvSplitLine);
        final LinearLayout llRoomInfo = helper.findView(R.id.llRoomInfo);

        // The map size is turned into readable text by FileSizeFormatter, and the numeric game
        // type is turned into a mode name.
        tvMapSize.setText(FileSizeFormatter.formatFileSize(mContext, item.getSize()));
        tvGameMode.setText(GameType.NewTypeToString(item.getGameType()));
        ImageHelper.setPingColor(mContext, tvPing, item.getPing());
        ImageHelper.showGameTypeIcon(mContext, ivGameType, item.getGameType());

        if (item.getIsOnline() == 0) { //最近在线
            // In this branch the id appears in the net-type line, and no join click listener is
            // attached.
            llJoinGame.setEnabled(false);
            tvNetType.setVisibility(View.VISIBLE);
            tvSplitLine.setVisibility(View.GONE);
            ivNetType.setVisibility(View.GONE);
            tvPing.setVisibility(View.GONE);
            llRoomInfo.setVisibility(View.GONE);
            tvName.setText(item.getNickName());
            tvNetType.setText(String.format(mContext.getString(R.string.userId), item.getGameUserId()));
            ivRock.setVisibility(View.GONE);
            // Status 0 passes 1 as the first argument of showHeadAndLevel, the same value an
            // online record with getIsOnline() of 1 would pass. Any other status passes 0.
            if (item.getStatus() == 0) {
                ImageHelper.showHeadAndLevel(mContext, 1, item.getLevel(), ivIcon, ivIconBg, item.getPicUrl());
            } else {
                ImageHelper.showHeadAndLevel(mContext, 0, item.getLevel(), ivIcon, ivIconBg, item.getPicUrl());
            }
        } else {
            llJoinGame.setEnabled(true);
            llRoomInfo.setVisibility(View.VISIBLE);
            tvSplitLine.setVisibility(View.VISIBLE);
            tvPing.setVisibility(View.VISIBLE);
            tvNetType.setVisibility(View.GONE);
            ImageHelper.showNetworkIcon(mContext, item.getNetType(), ivNetType);
            ImageHelper.showHeadAndLevel(mContext, item.getIsOnline(), item.getLevel(), ivIcon, ivIconBg, item.getPicUrl());
            // getIsPrivate is boxed, and both null and 0 count as public, so the lock icon appears
            // only for a non-zero value.
            if (item.getIsPrivate() != null && item.getIsPrivate() != 0) {
                ivRock.setVisibility(View.VISIBLE);
            } else {
                ivRock.setVisibility(View.GONE);
            }
            // Copied into a final local so that the click listener can capture it; null becomes 0.
            final int privateFlag = (item.getIsPrivate() != null ? item.getIsPrivate() : 0);
            tvName.setText(item.getGameName());
            llJoinGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null area id falls back to 0 and a null version falls back to "v 0.9.0"
                    // before entering the game.
                    EnterGameUtils.newInstance(mContext).enterGame(item.getAreaId() == null ? 0 : item.getAreaId(),
                            item.getVersion() == null ? "v 0.9.0" : item.getVersion(), item.getGameId(), privateFlag);
                }
            });
        }

        // This button only shows a prompt, whatever state the record is in.
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.showPrompt(mContext, mContext.getText(R.string.logedInAddFriend).toString());
            }
        });

        // Removes any click listener from the avatar, so tapping it does nothing.
        ivIcon.setOnClickListener(null);
    }
}
