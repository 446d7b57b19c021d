/*
 * Shows the invitation dialog for a room this device has just created, and starts the game as its
 * host. The room comes in through setHost and is kept in host, which invite, its button handlers
 * and createRoomJoinMc all read, so setHost must come first. invite fills the dialog with share
 * links and a message; the join button, or a failed show, leads to createRoomJoinMc, which passes
 * the room to the StartMc singleton. One instance is shared through static newInstance, getMe and
 * setMe.
 */
package com.dramevo.multiplayer.router;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.ShareUtil;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameResult;

public class ShareServer {
    /**
     * Shared instance; newInstance creates it only once, so later calls keep the first context
     * unless setContext or setMe replaces it.
     */
    private static ShareServer mMe;
    /**
     * Created room set by setHost; each button handler and createRoomJoinMc dereference it, so it
     * must be non-null before invite.
     */
    CreateGameResult host;
    Context mContext;

    public ShareServer(Context context) {
        mContext = null;
        mContext = context;
    }

    public static ShareServer getMe() {
        return mMe;
    }

    /**
     * Returns the existing instance untouched when there is one; the context argument is then
     * ignored.
     */
    public static ShareServer newInstance(Context context) {
        if (mMe == null) {
            mMe = new ShareServer(context);
        }
        return mMe;
    }

    public static void setMe(ShareServer m) {
        mMe = m;
    }

    /**
     * Broadcasts the creation result with the fixed extra value, then stamps the current network
     * type onto the room data before StartMc serializes it; true selects the host (new map) path
     * of enterMcPe.
     */
    public void createRoomJoinMc() {
        App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.create.result").putExtra("createGameResult", 1000005));
        StartMc mc = StartMc.NewInstance(mContext);
        host.getGameData().setNetType(NetworkUtil.getNetworkType(mContext));
        mc.setCreateGameResult(host).enterMcPe(true);
    }

    public void invite() {

        // Every occurrence of the literal "roomId" becomes the room id, e.g. id "abc" ends the
        // link with "/share/abc".
        final String s = UrlConstant.resolve("http://api.game-share.example:9800/v2/share/roomId").replace("roomId", host.getGameData().getId());
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_invitation_select_mode_oversea, null);
        final Dialog dialog = new Dialog(mContext);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Android throws if a window feature is requested after setContentView, so this call must
        // stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);

        // swallow the back key so the dialog can only be left through its buttons
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Both the press and release arrive with repeat count 0 and are consumed;
                // auto-repeats while held return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    return true;
                }

                return false;
            }
        });

        final String msg;
        // A nonzero getPri selects the template with a password: "ID" and "PW" are replaced
        // everywhere, and a missing stored "roomPassword" becomes empty text.
        if (host.getGameData().getPri() != 0) {
            msg = mContext.getString(R.string.invitationMsg).replace("ID", host.getGameData().getId()).replace("PW", InfoStore.getInstance(mContext).getString("roomPassword", ""));
        } else {
            msg = mContext.getString(R.string.invitationMsgNotPW).replace("ID", host.getGameData().getId());
        }

        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        v.findViewById(R.id.ivGPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be an Activity; the Twitter handler below takes a
                // plain Context.
                ShareUtil.shareToGooglePlus((Activity)mContext, s, host.getGameData().getId());
            }
        });
        v.findViewById(R.id.ivFacebook).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareToFacebook((Activity)mContext, s, host.getGameData().getId());
            }
        });

        v.findViewById(R.id.ivTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToTwitter(mContext, s, host.getGameData().getId());
            }
        });

        v.findViewById(R.id.btnJoinGame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the game launch begins.
                dialog.dismiss();
                createRoomJoinMc();

            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog cannot be shown, the host still enters the game directly without the
            // invitation.
            createRoomJoinMc();
            if (mContext.getString(R.string.channel_id).equals("anzhi")
                    || mContext.getString(R.string.channel_id).equals("gfan")
                    ) {
                String str = "ShareServer AnZhi Or gFan  " + mContext.getClass().getName();
            } else {
                String str = "ShareServer  " + mContext.getClass().getName();
            }
        }
    }

    public void setContext(Context context) {
        mContext = context;

    }

    /**
     * Returns this so a call like setHost(r).invite() can be chained.
     */
    public ShareServer setHost(CreateGameResult result) {
        host = result;
        return this;
    }
}
