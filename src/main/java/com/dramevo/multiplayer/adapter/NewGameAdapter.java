/*
 * Binds game room entries into rows of a CommonAdapter-based list. convert casts each item to
 * GameData and hands it to bindGameView, which finds the row's views through the holder and fills
 * them. Room id and ping use formatted resource strings. ImageHelper colors the ping text and
 * supplies the network, game type and host picture icons. The join button is always hidden and the
 * player bar always shown, filled from current and maximum guests. The icon gets a click listener
 * that does nothing.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.GameData;

public class NewGameAdapter extends CommonAdapter {
    @Override
    public void convert(CommonViewHolder helper, Object item) {
        // The cast throws ClassCastException for any item that is not a GameData.
        bindGameView(helper, (GameData) item);
    }

    public void bindGameView(final CommonViewHolder holder, final GameData PrivateGame) {
        TextView tvId = (TextView) holder.findView(R.id.tvId);
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        final TextView tvPing = (TextView) holder.findView(R.id.tvPing);
        TextView tvVersion = (TextView) holder.findView(R.id.tvVersion);
        TextView tvNetType = (TextView) holder.findView(R.id.tvNetType);
        TextView tvMapSize = (TextView) holder.findView(R.id.tvMapSize);
        TextView tvGameMode = (TextView) holder.findView(R.id.tvGameMode);
        TextView tvServerOnlinePlayer = (TextView) holder.findView(R.id.tvServerOnlinePlayer);
        TextView tvServerMaxPlayer = (TextView) holder.findView(R.id.tvServerMaxPlayer);
        ImageView ivNetType = (ImageView) holder.findView(R.id.ivNetType);//网络图标
        ImageView ivGameType=(ImageView)holder.findView(R.id.ivGameType);  //游戏模式图标
        RelativeLayout rlGamePB = (RelativeLayout) holder.findView(R.id.rlGamePB);
        RoundProgressBar pbProgress = (RoundProgressBar) holder.findView(R.id.pbProgress);
        Button btnOther = (Button) holder.findView(R.id.btnOther);
        RoundImageView ivIcon = (RoundImageView) holder.findView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.findView(R.id.ivIconBg);
        ImageView ivRock = (ImageView) holder.findView(R.id.ivRock);

        // roomID and ping are format strings filled by String.format, so each must hold a
        // placeholder matching the value passed in.
        tvId.setText(String.format(mContext.getString(R.string.roomID),PrivateGame.getId()));
        tvName.setText(PrivateGame.getName());
        tvPing.setText(String.format(mContext.getString(R.string.ping),PrivateGame.getPing()));
        tvVersion.setText(PrivateGame.getGameVersion());
        // The network type appears only as the icon set on the next line.
        tvNetType.setVisibility(View.GONE);
        ImageHelper.showNetworkIcon(mContext, PrivateGame.getNetType(), ivNetType);
        // Any nonzero pri shows ivRock; zero hides it, which also resets recycled rows.
        if (PrivateGame.getPri()!=0){
            ivRock.setVisibility(View.VISIBLE);
        }else {
            ivRock.setVisibility(View.GONE);
        }

        tvMapSize.setText(FileSizeFormatter.formatFileSize(mContext, PrivateGame.getMapSize()));//大小
        tvGameMode.setText(GameType.NewTypeToString(PrivateGame.getGameType()));//地图模式
        ImageHelper.setPingColor(mContext, tvPing, PrivateGame.getPing());
        ImageHelper.showHeadAndLevel(mContext, 1, PrivateGame.getLevel(), ivIcon, ivIconBg, PrivateGame.getPicUrl());
        ImageHelper.showGameTypeIcon(mContext, ivGameType, PrivateGame.getGameType());//地图模式图片

        // The text is set even though the button is hidden just below.
        btnOther.setText(mContext.getString(R.string.joinTheGame));

        btnOther.setVisibility(View.GONE);

        rlGamePB.setVisibility(View.VISIBLE);
        pbProgress.setMax(PrivateGame.getMaxGuest());
        // A current guest count of zero is shown as 1, on both the bar and the text: 0 of 8 shows
        // 1 of 8.
        pbProgress.setProgress(PrivateGame.getCurGuest() == 0 ? 1 : PrivateGame.getCurGuest());
        tvServerOnlinePlayer.setText(String.valueOf(PrivateGame.getCurGuest() == 0 ? 1 : PrivateGame.getCurGuest()));
        tvServerMaxPlayer.setText(String.valueOf(PrivateGame.getMaxGuest()));

        // Setting a listener makes the icon clickable, so taps are taken by it and nothing
        // happens.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Protected, so instances come only from subclasses or this package.
     */
    protected NewGameAdapter() {
        super(null, null, 0);
    }
}
