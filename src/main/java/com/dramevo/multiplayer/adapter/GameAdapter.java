/*
 * Lists games in a RecyclerView with advert rows and a trailing footer placed among them, so
 * adapter positions and indices into mData differ. getItemCount, onBindViewHolder and changeData
 * each branch on the same two InfoStore flags, and all three must agree on where the row-2 advert,
 * the row-11 advert and the footer fall. convert then binds each row by its view type and receives
 * null for advert and footer rows. getItemViewType passes no item, so the supplied
 * MultiItemTypeSupport has to derive those same types from the position alone. Clicks on game and
 * footer rows go to the inherited mOnClickListener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.GameData;

import java.util.List;

public class GameAdapter extends MultiTypeAdapter<GameData> {

    /**
     * View-type values that convert switches on; the MultiItemTypeSupport must return exactly
     * these for the matching positions.
     */
    public static final int TYPE_GAME = 1;
    public static final int TYPE_ADVERT = 2;
    public static final int TYPE_FOOTER_VIEW = 3;

    public GameAdapter(Context context, List<GameData> results, MultiItemTypeSupport<GameData> mMultiItemTypeSupport) {
        super(context, results, mMultiItemTypeSupport);
    }

    @Override
    public void convert(final ViewHolder holder, final GameData gameData) {
        // gameData is null for advert and footer rows, so only the game branch reads it; the
        // footer listener simply forwards that null.
        switch (holder.getItemViewType()) {
            case TYPE_FOOTER_VIEW:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClickListener(holder, TYPE_FOOTER_VIEW, gameData);
                        }
                    }
                });
                // Top padding of 10 dp, converted to pixels for the device density, separates the
                // footer from the last row above it.
                holder.itemView.setPadding(0, CommonUtil.dpToPx(mContext, 10), 0, 0);
                break;
            case TYPE_ADVERT:
                final ImageView ivAdvertDelete = holder.getView(R.id.ivAdvertDelete);
                final FrameLayout flAdvertContainer = holder.getView(R.id.flAdvertContainer);
                final RelativeLayout rlAdvert = holder.getView(R.id.rlAdvert);
                // Row 2 is the first advert slot; any other advert row is the later one, which
                // gets its own log label, placement id and close key.
                if (holder.getAdapterPosition() == 2) {
                    Logger.log("Ad3Out");
                } else {
                    Logger.log("Ad12Out");
                }
                // The load result is handed to GameAdLoadListener together with this adapter, the
                // holder and the advert views it fills.
                CmAdLogic.loadAd(mContext, holder.getAdapterPosition() == 2 ? "YOUR_AD_PLACEMENT_ID_1" : "YOUR_AD_PLACEMENT_ID_2",
                        new GameAdLoadListener(this,holder, rlAdvert, flAdvertContainer));
                ivAdvertDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() == 2) {
                            Logger.log("Ad3Closed");
                            // The close time is stored under a key that depends on which slot was
                            // closed, so each advert slot keeps its own timestamp in InfoStore.
                            InfoStore.getInstance(mContext).putLong("advert3rd", System.currentTimeMillis());
                        } else {
                            Logger.log("Ad12Closed");
                            InfoStore.getInstance(mContext).putLong("advert12th", System.currentTimeMillis());
                        }
                        // Only the row is dropped from the view; mData is untouched because advert
                        // rows have no entry in it.
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                });
                break;
            case TYPE_GAME:
                final TextView tvId = holder.getView(R.id.tvId);
                final TextView tvName = holder.getView(R.id.tvName);
                final TextView tvPing = holder.getView(R.id.tvPing);
                final TextView tvVersion = holder.getView(R.id.tvVersion);
                final TextView tvNetType = holder.getView(R.id.tvNetType);
                final TextView tvMapSize = holder.getView(R.id.tvMapSize);
                final TextView tvGameMode = holder.getView(R.id.tvGameMode);
                final TextView tvServerOnlinePlayer = holder.getView(R.id.tvServerOnlinePlayer);
                final TextView tvServerMaxPlayer = holder.getView(R.id.tvServerMaxPlayer);
                final ImageView ivNetType = holder.getView(R.id.ivNetType);
                final ImageView ivGameType = holder.getView(R.id.ivGameType);
                final RelativeLayout rlGamePB = holder.getView(R.id.rlGamePB);
                final RoundProgressBar pbProgress = holder.getView(R.id.pbProgress);
                final Button btnOther = holder.getView(R.id.btnOther);
                final RoundImageView ivIcon = holder.getView(R.id.ivIcon);
                final RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
                final ImageView ivRock = holder.getView(R.id.ivRock);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClickListener(holder, TYPE_GAME, gameData);
                        }
                    }
                });

                // The id and ping labels come from format strings in resources, with the game's
                // values filled in.
                tvId.setText(String.format(mContext.getString(R.string.userId), gameData.getId()));
                tvName.setText(gameData.getName());
                tvPing.setText(String.format(mContext.getString(R.string.ping), gameData.getPing()));
                tvVersion.setText(gameData.getGameVersion());
                tvNetType.setVisibility(View.GONE);
                ImageHelper.showNetworkIcon(mContext, gameData.getNetType(), ivNetType);
                // A non-zero getPri shows ivRock; zero hides it, and hiding is needed because the
                // holder may be recycled from a row that showed it.
                if (gameData.getPri() != 0) {
                    ivRock.setVisibility(View.VISIBLE);
                } else {
                    ivRock.setVisibility(View.GONE);
                }

                tvMapSize.setText(FileSizeFormatter.formatFileSize(mContext, gameData.getMapSize()));
                tvGameMode.setText(GameType.NewTypeToString(gameData.getGameType()));
                ImageHelper.setPingColor(mContext, tvPing, gameData.getPing());
                ImageHelper.showHeadAndLevel(mContext, 1, gameData.getLevel(), ivIcon, ivIconBg, gameData.getPicUrl());
                ImageHelper.showGameTypeIcon(mContext, ivGameType, gameData.getGameType());
                // The join button is given its text but kept hidden; the player-count block is
                // shown in its place.
                btnOther.setText(mContext.getString(R.string.joinTheGame));
                btnOther.setVisibility(View.GONE);
                rlGamePB.setVisibility(View.VISIBLE);
                pbProgress.setMax(gameData.getMaxGuest());
                // A current count of zero is shown as one in both the bar and the text; for
                // example curGuest 0 and maxGuest 8 show "1" and fill the bar to 1/8.
                pbProgress.setProgress(gameData.getCurGuest() == 0 ? 1 : gameData.getCurGuest());
                tvServerOnlinePlayer.setText(String.valueOf(gameData.getCurGuest() == 0 ? 1 : gameData.getCurGuest()));
                tvServerMaxPlayer.setText(String.valueOf(gameData.getMaxGuest()));
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires mContext to be an AppCompatActivity, and any other
                        // Context throws ClassCastException on click. The dialog gets the
                        // signed-in user's id and the game's id as strings and is tagged with the
                        // game id.
                        UserInfoFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", gameData.getId() + "").
                                show(((AppCompatActivity) mContext).getSupportFragmentManager(),
                                        String.valueOf(gameData.getId()));
                    }
                });
                break;
        }
    }

    // Adds slots for the adverts at positions 2 and 11 and for the footer, depending on which adverts are shown
    @Override
    public int getItemCount() {

        int itemCount = mData.size();
        // With both adverts, row 2 exists from 2 games, the footer from 5 and row 11 from 10. For
        // example, 10 games give 13 rows: games at 0–1 and 3–10, adverts at 2 and 11, and the
        // footer at 12.
        if (InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
            if (itemCount >= 2 && itemCount <= 4) {
                itemCount += 1;
            } else if (itemCount > 4 && itemCount < 10) {
                itemCount += 2;
            } else if (itemCount >= 10){
                itemCount += 3;
            } else {
                // With fewer than 2 games nothing is inserted, and the base adapter's count is
                // used.
                itemCount = super.getItemCount();
            }
        } else if (InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                !InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
            // With only the row-2 advert, 2 to 4 games add just the advert, and above 4 the footer
            // is added as well.
            if (itemCount >= 2 && itemCount <= 4) {
                itemCount += 1;
            } else if (itemCount > 4){
                itemCount += 2;
            } else {
                itemCount = super.getItemCount();
            }
        } else if (!InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                InfoStore.getInstance(mContext).shouldShowAdvert12th()){
            // With only the row-11 advert, the footer appears from 5 games and the advert from 11.
            // For example, 11 games give 13 rows: games at 0–10, the advert at 11 and the footer
            // at 12.
            if (itemCount > 4 && itemCount < 11) {
                itemCount += 1;
            } else if (itemCount >= 11) {
                itemCount += 2;
            } else {
                itemCount = super.getItemCount();
            }
        } else {
            // With no adverts, only the footer is added, and only above 4 games.
            if (itemCount > 4) {
                itemCount += 1;
            } else {
                itemCount = super.getItemCount();
            }

        }
        return itemCount;

    }

    @Override
    public int getItemViewType(int position) {
        // No item is passed, so the type must follow purely from the position and the same advert
        // flags.
        return mMultiItemTypeSupport.getItemViewType(position, null);
    }

    // Maps adapter positions to data indices; advert and footer slots are bound with null
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // oriCount identifies the footer row, which sits right after the last game once the
        // inserted rows are counted.
        int oriCount = mData.size();
        if (InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
            // Rows 0–1 map straight, row 2 is an advert, rows 3–10 read one index back, row 11 is
            // an advert and later rows read two back.
            if (position < 2) {
                convert(holder, mData.get(position));
            } else if (position == 2) {
                convert(holder, null);
            } else if (position > 2 && position < 4) {
                convert(holder, mData.get(position - 1));
            } else if (position >= 4 && position < 11) {
                // For example, with 7 games the footer is row 8 = oriCount + 1, and row 7 shows
                // mData.get(6).
                convert(holder, position == (oriCount + 1) ? null : mData.get(position - 1));
            }else if  (position == 11) {
                convert(holder, null);
            } else if (position > 11) {
                // For example, with 12 games row 13 shows mData.get(11) and the footer is row 14 =
                // oriCount + 2.
                convert(holder, position == (oriCount + 2) ? null : mData.get(position - 2));
            }
        } else if (InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                !InfoStore.getInstance(mContext).shouldShowAdvert12th()){
            if (position < 2) {
                convert(holder, mData.get(position));
            } else if (position == 2) {
                convert(holder, null);
            } else if (position > 2 && position < 4) {
                convert(holder, mData.get(position - 1));
            } else if (position >= 4) {
                convert(holder, position == (oriCount + 1) ? null : mData.get(position - 1));
            }
        } else if (!InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
            // Rows below 11 map straight, and rows after the row-11 advert read one index back;
            // with 6 games the footer is row 6 = oriCount.
            if (position < 4) {
                convert(holder, mData.get(position));
            } else if (position >= 4 && position < 11) {
                convert(holder, position == oriCount ? null : mData.get(position));
            } else if (position == 11) {
                convert(holder, null);
            } else if (position > 11) {
                convert(holder, position == (oriCount + 1) ? null : mData.get(position - 1));
            }
        } else {
            // Without adverts, positions equal data indices, and row oriCount is the footer.
            convert(holder, position == oriCount ? null : mData.get(position));
        }
    }

    @Override
    public void changeData(GameData gameData) {
        // Locks on the adapter, as removeData does, so a lookup and its notification cannot
        // interleave with a removal made through these methods.
        synchronized (this) {
            // indexOf matches by equals; a game not in the list is ignored.
            int position = mData.indexOf(gameData);
            if (position >= 0) {
                Log.e("notifyItem", " changeData " + position);
                if (InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                        InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
                    // Converts the data index to its row with the same shifts as onBindViewHolder.
                    // For example, index 9 is row 10, while index 10 skips advert row 11 and lands
                    // on row 12.
                    if (position < 2) {
                        notifyItemChanged(position);
                    } else if (position >= 2 && position < 10) {
                        notifyItemChanged(position + 1);
                    } else {
                        notifyItemChanged(position + 2);
                    }
                    Log.e("notifyItem", " changeData " + position);
                } else if (InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                        !InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
                    // Only the row-2 advert is present, so every index from 2 onward moves down
                    // one row.
                    if (position < 2) {
                        notifyItemChanged(position);
                    } else {
                        notifyItemChanged(position + 1);
                    }
                } else if (!InfoStore.getInstance(mContext).shouldShowAdvert3rd() &&
                        InfoStore.getInstance(mContext).shouldShowAdvert12th()) {
                    // Indices up to 10 are not shifted; the advert takes row 11.
                    if (position < 11) {
                        notifyItemChanged(position);
                    } else {
                        notifyItemChanged(position + 1);
                    }
                } else {
                    // With no adverts, the data index is the row.
                    notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void removeData(GameData gameData) {
        synchronized (this) {
            int position = mData.indexOf(gameData);
            if (position >= 0) {
                mData.remove(gameData);
                // A full refresh is used because removing one game shifts the advert and footer
                // rows and can change which of them exist at all.
                notifyDataSetChanged();
                Log.e("notifyItem", " removeData " + position);
            }
        }
    }
}
