/*
 * Backs an in-game player list in which each row shows a player's name, and tapping the row
 * expands an action strip for kicking or blacklisting, following, befriending and reporting that
 * player. The constructor takes the caller's player list, works out who the viewer is, and
 * registers itself as the static instance. floatGetUserRelation removes duplicate players and asks
 * the web API for follow and friend flags. getView then reads those flags on each redraw to choose
 * which buttons appear. Each notifyDataSetChanged also passes the current player count to the
 * listener, so the count stays in step with every redraw.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.VisitorCenter;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.UserData;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends BaseAdapter {
    /**
     * Holds the same list object the constructor receives, so removing duplicates in
     * floatGetUserRelation changes the caller's list in place.
     */
    List<UserData> mPlayers = new ArrayList<>();
    Context mContext;
    /**
     * Receives the player count after every notifyDataSetChanged call.
     */
    private DataPostCallback<Integer> listener;
    /**
     * Holds the most recent kick dialog; each call to dialog() replaces it, and its click handlers
     * dismiss it through this field.
     */
    Dialog dialog;
    /**
     * Stays 0 until the constructor fills it from the visitor or account store; getView compares
     * it against each row's userId to find the viewer's own row.
     */
    private long mMeId = 0;
    boolean mMeIsVisitor = false;
    /**
     * Report submissions left for this adapter instance; each accepted report lowers it by one,
     * and at 0 showReportDialog only shows a toast.
     */
    int mReportTimes = 3;

    public PlayerListAdapter(Context context, List<UserData> players, DataPostCallback<Integer> listener) {
        mContext = context;
        mPlayers = players;
        this.listener = listener;
        // The visitor flag decides which store supplies the viewer's id, and it also blocks
        // follow, friend and relation lookups further down.
        mMeIsVisitor = InfoStore.getInstance(mContext).isVisitor();
        mMeId = mMeIsVisitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
        // getInstance hands out whichever adapter was built last; before any construction it
        // returns null.
        adapter = this;
    }

    /**
     * Builds the kick dialog for one player. Confirming with the blacklist box ticked sends the
     * blacklist command, and otherwise sends a kick. Either way the dialog closes right away
     * without waiting for the web call.
     */
    final void dialog(final UserData userData) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_kick_player, null);
        //自定义dialog
        dialog = new Dialog(mContext);
        // The transparent window background lets the inflated layout's own background be the
        // visible frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        final TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
        final CheckBox cbAddBlacklist = (CheckBox) dialogView.findViewById(R.id.cbAddBlacklist);
        // Swaps the literal word "player" in the localized template for the target's nickname.
        tvMsg.setText(mContext.getString(R.string.dialog_kick).replace("player", userData.getNickName()));
        dialog.findViewById(R.id.btnQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAddBlacklist.isChecked()) {
                    // The game client command takes the getrId value, while the web API and the
                    // local record below use getUserId.
                    Client.Black(userData.getrId());
                    // On success the blacklisted player is also saved in the local SQLite
                    // blacklist; on error only a failure toast appears and nothing is stored
                    // locally.
                    WebApi.addBlacklist(mContext, userData.getUserId(), new ApiCallback<String>() {
                        @Override
                        public void onError(String error) {
                            CommonUtil.showToastText(mContext, mContext.getString(R.string.addBlacklistFailure));
                        }

                        @Override
                        public void onSuccess(String model) {

                            BlacklistManage blacklistManage = BlacklistManage.getInstance(mContext);
                            Black black = new Black();
                            black.setIsVisitor(userData.getVisitor());
                            black.setSex(2);
                            black.setId(userData.getUserId());
                            black.setNickName(userData.getNickName());
                            black.setPicUrl(userData.getPicUrl());
                            black.setLevel(userData.getLevel());
                            black.setUserId(userData.getUserId());
                            blacklistManage.addBlackItem(black);
                            CommonUtil.showToastText(mContext, mContext.getString(R.string.addBlacklistSuccessful));
                        }
                    });
                } else
                    Client.Kick(userData.getrId());
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private static PlayerListAdapter adapter;

    public static PlayerListAdapter getInstance() {
        return adapter;
    }


    /**
     * Opens the report form if submissions remain. The header shows the remaining count, for
     * example "3" on a fresh adapter.
     */
    final void showReportDialog(final UserData userData) {

        if (mReportTimes > 0) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_report_player, null);
            //自定义dialog
            final Dialog dialog = new Dialog(mContext);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);

            TextView tvReportPlayerTimes = (TextView) dialog.findViewById(R.id.tvReportPlayerTimes);
            String reportTimesStr = String.format(mContext.getString(R.string.report_times), mReportTimes);
            tvReportPlayerTimes.setText(reportTimesStr);

            final CheckBox cb1 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer1);
            final CheckBox cb2 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer2);
            final CheckBox cb3 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer3);
            final CheckBox cb4 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer4);
            final EditText etReportPlayerContent = (EditText) dialog.findViewById(R.id.etReportPlayerContent);

            dialog.findViewById(R.id.btnReportPlayerCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btnReportPlayerSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isReportContentNull = true;
                    // A report counts as non-empty when at least one of the four reasons is ticked
                    // or the free-text field has at least one character.
                    if (cb1.isChecked() || cb2.isChecked() || cb3.isChecked() || cb4.isChecked() || etReportPlayerContent.getText().length() != 0) {
                        isReportContentNull = false;
                    }
                    if (isReportContentNull) {
                        Toast.makeText(mContext, mContext.getString(R.string.report_report_content_is_null), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                        // The count drops only on an accepted submit; Cancel and empty submits
                        // leave it unchanged.
                        mReportTimes--;
                        dialog.dismiss();
                        Logger.log("Tipoff");
                    }
                }
            });
            dialog.show();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.report_out_of_times), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refreshes follow and friend flags for the listed players and always ends by clearing the
     * layout's refresh spinner, whether it returns early, fails or succeeds.
     */
    public void floatGetUserRelation(final SwipeRefreshLayout layout) {
        // With no players, or when the viewer is a visitor, no lookup is made; the list is just
        // redrawn and the spinner stopped.
        if (mPlayers.size() == 0) {
            notifyDataSetChanged();
            layout.setRefreshing(false);
            return;
        }

        if (mMeIsVisitor) {
            notifyDataSetChanged();
            layout.setRefreshing(false);
            return;
        }

        // drop duplicate players and collect the ids of non-visitor players
        List<Long> items = new ArrayList<>();
        List<UserData> temp = new ArrayList<>();
        List<Long> list = new ArrayList<>();
        // Keeps the first entry for each userId in its original order. For ids [5, 7, 5] only the
        // first 5 and the 7 remain, and only non-visitor ids go into the lookup list.
        for (UserData item : mPlayers) {
            if (!items.contains(item.getUserId())) {
                items.add(item.getUserId());
                temp.add(item);
                if(item.getVisitor() == 0) list.add(item.getUserId());
            }
        }
        mPlayers.clear();
        mPlayers.addAll(temp);
        notifyDataSetChanged();

        // Joins the ids with commas and then removes the trailing comma, so [12, 34] becomes
        // "12,34".
        StringBuilder sb = new StringBuilder();
        for (Long i : list) {
            sb.append(i);
            sb.append(",");
        }
        if (list.size() > 0) {
            sb = sb.deleteCharAt(sb.lastIndexOf(","));
        } else {
            // With no registered players the list is redrawn and the spinner cleared here, and the
            // request below is still sent with the empty id string.
            notifyDataSetChanged();
            layout.setRefreshing(false);
        }
        WebApi.floatGetUserRelationByName(mContext, sb.toString(), new ApiCallback<List<Relation>>() {

            @Override
            public void onError(String error) {
                layout.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<Relation> model) {
                // Each relation updates the first player with a matching userId. Players not in
                // the response keep their earlier follower and friend flags.
                for (Relation relation : model) {
                    for (UserData user : mPlayers) {
                        if (user.getUserId() == relation.getUserId()) {
                            user.setIsFollower(relation.isFollow());
                            user.setIsFriend(relation.isFriend());
                            break;
                        }
                    }
                }

                notifyDataSetChanged();
                layout.setRefreshing(false);
            }
        });
    }

    @Override
    public int getCount() {
        return mPlayers.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the nickname string rather than the UserData object.
        return mPlayers.get(i).getNickName();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list is reordered or
        // rebuilt.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The holder is cached in the row's tag, so recycled rows skip inflation and findViewById.
        // Because of this, every visibility and listener set below may carry over from a previous
        // player unless it is set again.
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_player, null);
            holder.txt_player_name = (TextView) view.findViewById(R.id.txt_player_name);
            holder.btnAddFriend = (TextView) view.findViewById(R.id.btnAddFriend);
            holder.btnOther = (TextView) view.findViewById(R.id.btnOther);
            holder.btnOther = (TextView) view.findViewById(R.id.btnOther);
            holder.btnReport = (TextView) view.findViewById(R.id.btnReport);
            holder.tv1VLine = (TextView) view.findViewById(R.id.tv1VLine);
            holder.tv2VLine = (TextView) view.findViewById(R.id.tv2VLine);
            holder.llBtn = (LinearLayout) view.findViewById(R.id.llBtn);
            holder.llPlayerInfo = (LinearLayout) view.findViewById(R.id.llPlayerInfo);
            holder.iv_player_list_arrow = (ImageView) view.findViewById(R.id.iv_player_list_arrow);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UserData userData = mPlayers.get(i);

        // The host's row shows the nickname from the controller's host info rather than the row's
        // own nickname.
        if (userData.getUserId() == McController.NewInstance(mContext).getGameData().getHostId()) {
            holder.txt_player_name.setText(String.format(mContext.getString(R.string.Owner), McController.NewInstance(mContext).getHostUserInfo().getNickName()));
            holder.llPlayerInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the action strip and then reads the new visibility to pick the arrow
                    // icon, collapsed when gone and selected when shown.
                    holder.llBtn.setVisibility(holder.llBtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    holder.iv_player_list_arrow.setImageResource(holder.llBtn.getVisibility() == View.GONE ? R.drawable.ic_player_arrow_normal : R.drawable.ic_player_arrow_selected);
                }
            });
            holder.btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReportDialog(userData);
                }
            });
        } else {
            // The viewer's own row gets the "myself" label and, unlike other rows, no expand or
            // report listeners are attached to it.
            if (userData.getUserId() == mMeId) {
                holder.txt_player_name.setText(String.format(mContext.getString(R.string.myself), userData.getNickName()));
            } else {
                if (userData.getVisitor() == 0)
                    holder.txt_player_name.setText(userData.getNickName());
                else
                    holder.txt_player_name.setText(String.format(mContext.getString(R.string.visitor), userData.getNickName()));
                holder.llPlayerInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.llBtn.setVisibility(holder.llBtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        holder.iv_player_list_arrow.setImageResource(holder.llBtn.getVisibility() == View.GONE ? R.drawable.ic_player_arrow_normal : R.drawable.ic_player_arrow_selected);
                    }
                });
                holder.btnReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showReportDialog(userData);
                    }
                });
            }
        }

        // For another player, a viewer who is not the host gets no action strip on visitor rows.
        // The viewer's own row always loses both the strip and the arrow.
        if (userData.getUserId() != mMeId) {
            if (!McController.NewInstance(mContext).isHost() && userData.getVisitor() != 0) {
                holder.llBtn.setVisibility(View.GONE);
            }
        } else {
            holder.llBtn.setVisibility(View.GONE);
            holder.iv_player_list_arrow.setVisibility(View.GONE);
        }

        // A host sees a kick button in place of follow. The size check skips the dialog when the
        // captured position no longer falls inside the list.
        if (McController.NewInstance(mContext).isHost()) {
            holder.btnOther.setVisibility(View.VISIBLE);
            holder.btnOther.setText(mContext.getString(R.string.kickOut));
            holder.btnOther.setBackgroundResource(R.drawable.bg_player_list_btn_selector);
            holder.btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mPlayers.isEmpty() && i < mPlayers.size()) {
                        dialog(userData);
                    }
                }
            });
        } else {

            // For viewers who are not the host, the button offers follow when the player is not
            // yet followed and a disabled "followed" label when they are.
            if (!userData.isFollower()) {
                holder.btnOther.setEnabled(true);
                holder.btnOther.setText(mContext.getString(R.string.addFocus));
                holder.btnOther.setBackgroundResource(R.drawable.bg_player_list_btn_selector);
                holder.btnOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMeIsVisitor) {
                            CommonUtil.showToastText(mContext, mContext.getString(R.string.guestNoFollowFriend));
                        } else {
                            // Disabling the button blocks repeat taps while the task runs. The
                            // callback always re-enables it, and on "OK" it marks the player
                            // followed so the redraw switches to the followed label.
                            holder.btnOther.setEnabled(false);
                            // Passes 2 as the task's type argument, while the friend request below
                            // passes 0.
                            RelationManageTask task = new RelationManageTask(mContext, 2, userData.getUserId(), new DataPostCallback<String>() {
                                @Override
                                public void postDate(String msg) {
                                    holder.btnOther.setEnabled(true);
                                    if ("OK".equals(msg)) {
                                        userData.setIsFollower(true);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            // THREAD_POOL_EXECUTOR runs the task in parallel instead of on
                            // AsyncTask's default serial queue.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            } else {
                // A followed player's button is disabled. It is enabled again when the view is
                // bound to a player not yet followed, or after a follow request completes.
                holder.btnOther.setEnabled(false);
                holder.btnOther.setText(mContext.getString(R.string.focused));
            }
        }

        // Friends and visitors get no add-friend button. A viewer who is not the host also loses
        // the follow button on visitor rows.
        if (userData.isFriend() || userData.getVisitor() != 0) {
            holder.btnAddFriend.setVisibility(View.GONE);
            holder.tv1VLine.setVisibility(View.GONE);

            if (!McController.NewInstance(mContext).isHost() && userData.getVisitor() != 0) {
                holder.btnOther.setVisibility(View.GONE);
                holder.tv2VLine.setVisibility(View.GONE);
            }
        } else {
            // Every button is made visible again here, which undoes any hiding left on a recycled
            // row from an earlier bind.
            holder.btnAddFriend.setVisibility(View.VISIBLE);
            holder.tv1VLine.setVisibility(View.VISIBLE);
            holder.btnOther.setVisibility(View.VISIBLE);
            holder.tv2VLine.setVisibility(View.VISIBLE);

            holder.btnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMeIsVisitor) {
                        CommonUtil.showToastText(mContext, mContext.getString(R.string.guestNoAddFriend));
                    } else {
                        // The button stays disabled after an "OK" reply so the request can't be
                        // sent twice. Any other reply re-enables it for a retry.
                        holder.btnAddFriend.setEnabled(false);
                        RelationManageTask task = new RelationManageTask(mContext, 0, userData.getUserId(), new DataPostCallback<String>() {
                            @Override
                            public void postDate(String msg) {
                                if ("OK".equals(msg)) {
                                    holder.btnAddFriend.setEnabled(false);
                                } else {
                                    holder.btnAddFriend.setEnabled(true);
                                }
                            }
                        });
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The listener gets the size after the base redraw. One floatGetUserRelation call can
        // trigger this several times, so the listener may receive the same count more than once.
        super.notifyDataSetChanged();
        listener.postDate(mPlayers.size());
    }

    /**
     * Caches the row's views so getView looks them up only when it inflates a new row.
     */
    class ViewHolder {
        TextView txt_player_name, btnAddFriend, btnOther, btnReport, tv1VLine, tv2VLine;
        LinearLayout llBtn, llPlayerInfo;
        ImageView iv_player_list_arrow;
    }
}
