/*
 * Feeds a RecyclerView list of game rooms with up to two advert rows mixed in and, when requested,
 * a footer row at the end. getItemCount sizes the list. getItemViewType marks rows 2 and 11 as
 * advert slots and picks out the footer row. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder shifts each game row back past earlier adverts to index gameList. Advert
 * holders request their ad as soon as they are created; closing one records the time in shared
 * preferences, clears its flag in advertState and collapses the row. Taps on games and on the
 * footer go to the constructor's listeners.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.GameData;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter
        extends RecyclerView.Adapter<ViewHolder> {
    /**
     * View type for game rows; advert slots use their own position, 2 or 11, as their view type.
     */
    private final int TYPE_GAME = 1;
    /**
     * View type for the footer row, returned by getItemViewType when isAdvertPosition is true.
     */
    private final int TYPE_FOOTER = 0;

    /**
     * Receives taps on a game row; the long-click result tells the view whether the event was
     * consumed.
     */
    public interface OnGameClickListener {
        void onGameClick(GameData data);

        boolean onGameLongClick(GameData data);
    }

    /**
     * Receives footer taps together with the adapter position stored by the last bind.
     */
    public interface OnFooterClickListener {
        void onClick(View view, int position);
    }

    /**
     * Holds the views of one game row; gameData is replaced on each bind, so a click reports the
     * room bound last.
     */
    public class GameHolder extends ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView idText;
        TextView nameText;
        TextView pingText;
        TextView versionText;
        TextView extraText;
        TextView onlineText;
        TextView maxText;
        TextView mapSizeText;
        TextView gameModeText;
        ImageView netTypeIcon;
        ImageView gameTypeIcon;
        RelativeLayout progressLayout;
        RoundProgressBar guestProgress;
        Button joinButton;
        RoundImageView iconImage;
        RoundImageView iconBackground;
        ImageView rockIcon;

        GameData gameData;

        public GameHolder(View itemView) {
            super(itemView);

            idText = (TextView) itemView.findViewById(R.id.tvId);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            pingText = (TextView) itemView.findViewById(R.id.tvPing);
            versionText = (TextView) itemView.findViewById(R.id.tvVersion);
            extraText = (TextView) itemView.findViewById(R.id.tvNetType);
            mapSizeText = (TextView) itemView.findViewById(R.id.tvMapSize);
            gameModeText = (TextView) itemView.findViewById(R.id.tvGameMode);
            onlineText = (TextView) itemView.findViewById(R.id.tvServerOnlinePlayer);
            maxText = (TextView) itemView.findViewById(R.id.tvServerMaxPlayer);
            netTypeIcon = (ImageView) itemView.findViewById(R.id.ivNetType);
            gameTypeIcon = (ImageView) itemView.findViewById(R.id.ivGameType);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.rlGamePB);
            guestProgress = (RoundProgressBar) itemView.findViewById(R.id.pbProgress);
            joinButton = (Button) itemView.findViewById(R.id.btnOther);
            iconImage = (RoundImageView) itemView.findViewById(R.id.ivIcon);
            iconBackground = (RoundImageView) itemView.findViewById(R.id.ivIconBg);
            rockIcon = (ImageView) itemView.findViewById(R.id.ivRock);

            // Listeners are attached once here, not on every bind, because they read gameData at
            // the moment of the click.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (gameClickListener != null) {
                gameClickListener.onGameClick(gameData);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false when no listener is set, leaving the long press unhandled.
            return gameClickListener != null && gameClickListener.onGameLongClick(gameData);
        }
    }

    /**
     * Advert row whose position, 2 or 11, selects the placement; constructing it starts the ad
     * load at once, so each new holder of this type sends its own request.
     */
    public class AdvertHolder extends ViewHolder {
        int position;

        RelativeLayout advertLayout;
        FrameLayout container;
        ImageView deleteButton;

        public AdvertHolder(View itemView, int position) {
            super(itemView);

            this.position = position;

            advertLayout = (RelativeLayout) itemView.findViewById(R.id.rlAdvert);
            container = (FrameLayout) itemView.findViewById(R.id.flAdvertContainer);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivAdvertDelete);

            deleteButton.setOnClickListener(new AdvertCloseClickListener(this, RecyclerAdapter.this, position));

            loadAdvert(advertLayout, container, position);
        }
    }

    public class FooterHolder extends ViewHolder implements View.OnClickListener {
        int position;

        public FooterHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (footerClickListener != null) {
                footerClickListener.onClick(view, position);
            }
        }
    }

    /**
     * Set by the constructor; when true, one extra row after the games and adverts acts as the
     * footer.
     */
    private boolean hasFooter;

    Context context;

    private List<GameData> gameList;

    private OnGameClickListener gameClickListener;

    private OnFooterClickListener footerClickListener;

    private LayoutInflater inflater;

    private SharedPreferences preferences;

    /**
     * Number of advert rows, from 0 to 2, recomputed on each getItemCount call.
     */
    public int extraCount;

    private List<AdvertHolder> adverts;
    /**
     * Marks which advert slots are due, like two bit flags: 0 none, 1 the row-2 slot, 2 the row-11
     * slot, 3 both; getItemViewType sets flags and onAdvertClosed clears them.
     */
    public int advertState;

    /**
     * True only at the index just past all games and adverts, which is the footer row; for
     * example, 12 games with a footer give index 14.
     */
    public boolean isAdvertPosition(int position) {
        return hasFooter && position == gameList.size() + extraCount;
    }

    @Override
    public int getItemCount() {
        int size;

        if (hasFooter) {
            // getItemCount also sets extraCount, which isAdvertPosition reads. Example: 12 games
            // with no footer give 2 adverts and 14 rows; with a footer, 12 + 2 + 1 = 15.
            extraCount = gameList.size() >= 10 ? 2 : (gameList.size() >= 2 ? 1 : 0);
            size = gameList.size() + 1 + extraCount;
        } else {
            // With fewer than two games no advert row is added, so 1 game gives 1 row; 2 to 9
            // games get one advert and 10 or more get two.
            extraCount = gameList.size() >= 10 ? 2 : (gameList.size() >= 2 ? 1 : 0);
            size = gameList.size() + extraCount;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the footer index gets type 0 before the advert positions are tested.
        if (isAdvertPosition(position)) {
            return 0;
        }

        // Rows 2 and 11 are advert slots whatever NewUserUtil says; that check only decides
        // whether advertState is updated.
        if (position == 2 || position == 11) {
            if (NewUserUtil.isAllowed()) {
                if (position == 2) {
                    // A slot is due once more than one day (86,400,000 ms) has passed since it was
                    // last closed; a missing key reads as 0, so a slot with no stored close time
                    // is due. Here only state 0 moves to 1.
                    if (System.currentTimeMillis() - preferences.getLong("advert3rd", 0) > 24 * 60 * 60 * 1000) {
                        if (advertState == 0) {
                            advertState = 1;
                        }
                    }

                    return 2;
                } else {
                    // For row 11 the flag is added to what row 2 set: 0 becomes 2 and 1 becomes 3,
                    // while 2 and 3 stay as they are.
                    if (System.currentTimeMillis() - preferences.getLong("advert12th", 0) > 24 * 60 * 60 * 1000) {
                        if (advertState == 0) {
                            advertState = 2;
                        } else if (advertState == 1) {
                            advertState = 3;
                        }
                    }

                    // The position itself is returned as the view type so that onCreateViewHolder
                    // can pass it on to AdvertHolder.
                    return 11;
                }
            } else {
                return position == 2 ? 2 : 11;
            }
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof GameHolder) {
            GameData data;

            // Skips the adverts above the row to find the gameList index: rows 0 and 1 map
            // directly, rows below 12 drop one (row 5 reads index 4), and later rows drop two (row
            // 12 reads index 10). If the shifted index passes the list end, position modulo the
            // list size is used instead.
            if (position < 2) {
                data = gameList.get(position);
            } else if (position < 12) {
                data = gameList.get(position - 1 >= gameList.size() ? position % gameList.size() : position - 1);
            } else {
                data = gameList.get(position - 2 >= gameList.size() ? position % gameList.size() : position - 2);
            }

            final GameHolder h = (GameHolder) holder;
            h.gameData = data;

            h.idText.setText(String.format(context.getString(R.string.roomID), data.getId()));
            h.nameText.setText(data.getName());
            h.pingText.setText(String.format(context.getString(R.string.ping), data.getPing()));
            h.versionText.setText(data.getGameVersion());
            // Holders are recycled between rows, so the hidden extra text, hidden join button and
            // visible progress layout are set again on every bind.
            h.extraText.setVisibility(View.GONE);

            ImageHelper.showNetworkIcon(context, data.getNetType(), h.netTypeIcon);

            // A non-zero pri value shows the rock icon on the row.
            if (data.getPri() != 0) {
                h.rockIcon.setVisibility(View.VISIBLE);
            } else {
                h.rockIcon.setVisibility(View.GONE);
            }

            h.mapSizeText.setText(FileSizeFormatter.formatFileSize(context, Long.valueOf(data.getMapSize())));
            h.gameModeText.setText(GameType.NewTypeToString(data.getGameType()));
            ImageHelper.setPingColor(context, h.pingText, data.getPing());
            ImageHelper.showHeadAndLevel(context, 1, data.getLevel(), h.iconImage, h.iconBackground, data.getPicUrl());
            ImageHelper.showGameTypeIcon(context, h.gameTypeIcon, data.getGameType());
            h.joinButton.setText(context.getString(R.string.joinTheGame));
            h.joinButton.setVisibility(View.GONE);
            h.progressLayout.setVisibility(View.VISIBLE);
            h.guestProgress.setMax(data.getMaxGuest());
            // A current guest count of 0 is shown as 1, in both the bar and the number; for
            // example, 0 of 8 displays as 1 of 8.
            h.guestProgress.setProgress(data.getCurGuest() == 0 ? 1 : data.getCurGuest());
            h.onlineText.setText(String.valueOf(data.getCurGuest() == 0 ? 1 : data.getCurGuest()));
            h.maxText.setText(String.valueOf(data.getMaxGuest()));

            // A new icon listener is made on each bind so that it carries this row's data.
            h.iconImage.setOnClickListener(new RoomIconClickListener(this, data));

            holder.itemView.setTag(data);
        } else if (holder instanceof FooterHolder) {
            FooterHolder h = (FooterHolder) holder;

            // Visibility is restored on each bind, and the position is kept for the footer click
            // callback.
            holder.itemView.setVisibility(View.VISIBLE);

            h.position = position;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // Any view type other than 1 or 0 is an advert slot, 2 or 11, and is passed to the holder
        // as its position.
        if (viewType == TYPE_GAME) {
            View view = inflater.inflate(R.layout.list_user_room_item, parent, false);
            holder = new GameHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.list_footer_view, parent, false);
            holder = new FooterHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_advert, parent, false);
            holder = new AdvertHolder(view, viewType);
            adverts.add((AdvertHolder) holder);
        }

        return holder;
    }

    public RecyclerAdapter(Context context, List<GameData> gameList, OnGameClickListener gameClickListener, OnFooterClickListener footerClickListener, boolean addFooter) {
        this.context = context;
        this.gameList = gameList;
        this.gameClickListener = gameClickListener;
        this.footerClickListener = footerClickListener;
        this.hasFooter = addFooter;

        inflater = LayoutInflater.from(context);
        // Mode 0 is Context.MODE_PRIVATE; this "advert" file holds the close times read in
        // getItemViewType.
        preferences = context.getSharedPreferences("advert", 0);
        adverts = new ArrayList<>();
    }

    /**
     * Records the close time under the slot's key so that the slot is not due again for a day, and
     * clears that slot's flag (3 drops to the other slot's value). It then collapses the row by
     * zeroing its height and padding instead of removing it, so the row count and the index
     * mapping in onBindViewHolder stay unchanged.
     */
    final void onAdvertClosed(int position, RelativeLayout advertLayout) {
        if (position == 2) {
            Logger.log("Ad3Closed");

            // commit writes synchronously, so the stored time is in place before the next due
            // check.
            preferences.edit().putLong("advert3rd", System.currentTimeMillis()).commit();

            if (advertState == 1) {
                advertState = 0;
            }
            if (advertState == 3) {
                advertState = 2;
            }
        } else {
            Logger.log("Ad12Closed");

            preferences.edit().putLong("advert12th", System.currentTimeMillis()).commit();

            if (advertState == 2) {
                advertState = 0;
            }
            if (advertState == 3) {
                advertState = 1;
            }
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) advertLayout.getLayoutParams();
        params.height = 0;
        advertLayout.setPadding(0, 0, 0, 0);
        advertLayout.setLayoutParams(params);
    }

    /**
     * Logs an event for the slot and asks CmAdLogic for an ad, with the placement key chosen by
     * slot: row 2 uses the 3RD key and any other row the 12TH key. AdLoadListener receives the
     * slot, the layout and the container.
     */
    private void loadAdvert(RelativeLayout advertLayout, FrameLayout container, int position) {
        if (position == 2) {
            Logger.log("Ad3Out");
        } else {
            Logger.log("Ad12Out");
        }

        CmAdLogic.loadAd(context, position == 2 ? "AD_PLACEMENT_ID_3RD" : "AD_PLACEMENT_ID_12TH", new AdLoadListener(this, position, advertLayout, container));
    }
}
