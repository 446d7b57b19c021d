package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

import java.util.List;

/**
 * Binds the rows of the play-history list and runs that list's per-player actions. A row shows
 * either the player's room (online) or nickname and user id (offline), and wires a join click, a
 * menu button and an icon click. The icon opens an edit dialog whose follow, friend and blacklist
 * buttons lead to toggleFollow, showMessageDialog then sendFriendRequest, and toggleBlacklist.
 * Each request's callback class updates the row's flag and saves it through dataManager.
 */
public class HistoryAdapter extends CommonAdapter<HistoryInto> {
    /**
     * Field initialisers run after the CommonAdapter constructor returns, so this reads mContext
     * as that constructor left it. The callbacks save rows through this field.
     */
    CacheManager dataManager =  CacheManager.getInstance(mContext);
    public HistoryAdapter(Context context, List<HistoryInto> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    /**
     * A row that is already a friend gets no friend button. The follow and blacklist buttons are
     * labelled with the action a tap would take, based on the row's current flags. Each listener
     * keeps the dialog and the row.
     */
    final void showEditDialog(final HistoryInto historyInto) {
        final CommonDialog editDialog = new CommonDialog(mContext, R.layout.dialog_friend_edit_layout);
        View editView = editDialog.getContentView();
        Button btnFocus = (Button) editView.findViewById(R.id.btnFocus);
        Button btnCancel = (Button) editView.findViewById(R.id.btnCancel);
        Button btnFriend = (Button) editView.findViewById(R.id.btnFriend);
        Button btnBlacklist = (Button) editView.findViewById(R.id.btnBlacklist);

        if (historyInto.getIsFriend()) {
            btnFriend.setVisibility(View.GONE);
        } else {
            btnFriend.setVisibility(View.VISIBLE);
            btnFriend.setText(mContext.getString(R.string.addFriend));
        }

        if (historyInto.getIsFollow()) {
            btnFocus.setText(mContext.getString(R.string.quitFocus));
        } else {
            btnFocus.setText(mContext.getString(R.string.addFocus));
        }

        if (historyInto.getIsBlack()) {
            btnBlacklist.setText(mContext.getString(R.string.removeBlacklist));
        } else {
            btnBlacklist.setText(mContext.getString(R.string.addBlacklist));
        }
        // Listeners are set before show(), so the first tap after the dialog appears already has a
        // handler.
        btnCancel.setOnClickListener(new HistoryMenuCancelClickListener(this, editDialog));
        btnFocus.setOnClickListener(new HistoryFollowClickListener(this, editDialog, historyInto));
        btnFriend.setOnClickListener(new HistoryFriendClickListener(this, editDialog, historyInto));
        btnBlacklist.setOnClickListener(new HistoryBlacklistClickListener(this, editDialog, historyInto));
        editDialog.getDialog().show();
    }

    /**
     * The reply goes to HistoryAddFriendCallback, which marks the row as a friend, saves it and
     * shows a toast.
     */
    final void sendFriendRequest(final HistoryInto historyInto, String message) {
        WebApi.sendFriendRequestAsync(mContext, historyInto.getGameUserId(),
                message
                , new HistoryAddFriendCallback(this, historyInto));
    }

    /**
     * The send listener is handed the text field and the dialog.
     */
    final void showMessageDialog(final HistoryInto historyInto) {
        final CommonDialog messageDlg = new CommonDialog(mContext, R.layout.dialog_edit_text_layout, false);
        View messageDlgView = messageDlg.getContentView();
        final EditText etMsg = (EditText) messageDlgView.findViewById(R.id.etMsg);
        messageDlgView.findViewById(R.id.btnCancel).setOnClickListener(new HistoryMessageCancelClickListener(this, messageDlg));
        messageDlgView.findViewById(R.id.btnSure).setOnClickListener(new HistoryMessageSendClickListener(this, historyInto, etMsg, messageDlg));
        messageDlg.getDialog().show();
    }

    /**
     * A followed row starts task code 3 with UnfollowCallback, and any other row starts code 2
     * with FollowCallback. THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks rather
     * than queuing it behind them.
     */
    final void toggleFollow(final HistoryInto historyInto) {
        if (historyInto.getIsFollow()) {
            new RelationManageTask(mContext, 3, historyInto.getGameUserId(), new UnfollowCallback(this, historyInto))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new RelationManageTask(mContext, 2, historyInto.getGameUserId(), new FollowCallback(this, historyInto))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    final void toggleBlacklist(final HistoryInto historyInto) {
        // A blacklisted player is taken off the blacklist (remove callback), the others are put on
        // it (add callback).
        if (historyInto.getIsBlack()) {
            WebApi.cancelBlackFriend(mContext, historyInto.getGameUserId(), new RemoveBlacklistCallback(this, historyInto));
        } else {
            WebApi.blackFriend(mContext, historyInto.getGameUserId(), new AddBlacklistCallback(this, historyInto));
        }
    }

    /**
     * Most fields are set for every row. The isOnline value then picks the layout, because
     * recycled rows keep the visibility of their last bind.
     */
    public void bindItem(CommonViewHolder holder, final HistoryInto historyInto) {
        TextView tvId, tvVersion, tvPing, tvMapSize, tvGameMode, tvSplitLine, tvNetType, tvName;
        ImageView ivNetType, ivRock, ivGameType;
        LinearLayout llRoomInfo;
        Button btnOther;
        LinearLayout llJoinGame;
        RoundImageView ivIcon, ivIconBg;

        tvId = holder.findView(R.id.tvId);
        tvName = holder.findView(R.id.tvName);
        tvPing = holder.findView(R.id.tvPing);
        tvVersion = holder.findView(R.id.tvVersion);
        tvNetType = holder.findView(R.id.tvNetType);
        tvMapSize = holder.findView(R.id.tvMapSize);
        tvGameMode = holder.findView(R.id.tvGameMode);
        ivNetType = holder.findView(R.id.ivNetType);
        llJoinGame = holder.findView(R.id.llJoinGame);
        btnOther = holder.findView(R.id.btnOther);
        ivIcon = holder.findView(R.id.ivIcon);
        ivIconBg = holder.findView(R.id.ivIconBg);
        ivRock = holder.findView(R.id.ivRock);
        ivGameType = holder.findView(R.id.ivGameType);

        tvId.setText(String.format(mContext.getString(R.string.roomID), historyInto.getGameUserId()));
        tvPing.setText(String.format(mContext.getString(R.string.ping), historyInto.getPing()));
        tvVersion.setText(historyInto.getVersion());
        tvSplitLine = holder.findView(R.id.tvSplitLine);
        llRoomInfo = holder.findView(R.id.llRoomInfo);
        tvMapSize.setText(FileSizeFormatter.formatFileSize(mContext, historyInto.getSize()));
        tvGameMode.setText(GameType.NewTypeToString(historyInto.getGameType()));
        ImageHelper.setPingColor(mContext, tvPing, historyInto.getPing());
        ImageHelper.showGameTypeIcon(mContext, ivGameType, historyInto.getGameType());

        // An isOnline of 0 shows the offline layout: nickname, user id and no room details, with
        // the join area disabled.
        if (historyInto.getIsOnline() == 0) {
            llJoinGame.setEnabled(false);
            tvNetType.setVisibility(View.VISIBLE);
            tvSplitLine.setVisibility(View.GONE);
            ivNetType.setVisibility(View.GONE);
            tvPing.setVisibility(View.GONE);
            llRoomInfo.setVisibility(View.GONE);
            tvName.setText(historyInto.getNickName());
            tvNetType.setText(String.format(mContext.getString(R.string.userId), historyInto.getGameUserId()));
            ivRock.setVisibility(View.GONE);

            // Status 0 draws the head with 1, and any other status with 0.
            if (historyInto.getStatus() == 0) {
                ImageHelper.showHeadAndLevel(mContext, 1, historyInto.getLevel(), ivIcon, ivIconBg, historyInto.getPicUrl());
            } else {
                ImageHelper.showHeadAndLevel(mContext, 0, historyInto.getLevel(), ivIcon, ivIconBg, historyInto.getPicUrl());
            }
        } else {
            llJoinGame.setEnabled(true);
            llRoomInfo.setVisibility(View.VISIBLE);
            tvSplitLine.setVisibility(View.VISIBLE);
            tvPing.setVisibility(View.VISIBLE);
            tvNetType.setVisibility(View.GONE);

            ImageHelper.showNetworkIcon(mContext, historyInto.getNetType(), ivNetType);
            // The online branch passes isOnline itself to showHeadAndLevel.
            ImageHelper.showHeadAndLevel(mContext, historyInto.getIsOnline(), historyInto.getLevel(), ivIcon, ivIconBg, historyInto.getPicUrl());
            // A null or 0 privacy value hides the lock icon.
            if (historyInto.getIsPrivate() == null || historyInto.getIsPrivate() == 0) {
                ivRock.setVisibility(View.GONE);
            } else {
                ivRock.setVisibility(View.VISIBLE);
            }
            // The join asks for the password of a private room.
            final int isPrivate;
            // Unboxing a null Integer would throw NullPointerException, so null is mapped to 0
            // before it is kept in the final int the listener uses.
            if (historyInto.getIsPrivate() == null) {
                isPrivate = 0;
            } else {
                isPrivate = historyInto.getIsPrivate();
            }
            tvName.setText(historyInto.getGameName());
            llJoinGame.setOnClickListener(new HistoryJoinGameClickListener(this, historyInto, isPrivate));
        }

        // The menu button gets a listener on every row, online or offline.
        btnOther.setOnClickListener(new HistoryMenuClickListener(this, historyInto));

        // Tapping the head opens the edit dialog for this row.
        ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(historyInto);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, HistoryInto historyInto) {
        bindItem(holder,historyInto);
    }

}
