/*
 * Shows the room's players in a floating panel with the owner's name, a player count and the
 * add-friend and other buttons. initViews reads the host id, user list and host info from
 * McController, passes this view to the list adapter, and wires the buttons and pull-to-refresh.
 * Integers posted back through postDate update the count text. The package-private fields are
 * reached by helper classes in this package; for example, FloatDataCallback toggles
 * addFriendButton. A guide overlay appears the first time the list opens, placed differently for
 * host and guest.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.UserData;

import java.util.ArrayList;
import java.util.List;

public class FloatPlayerListView extends FloatBaseView implements DataPostCallback {
    private TextView nameText;
    private TextView countText;
    private ImageView arrowImage;
    TextView addFriendButton;
    TextView otherButton;
    private ListView playerListView;
    PlayerListAdapter adapter;
    private List<UserData> players = new ArrayList<>();
    private LinearLayout hostButtons;
    SwipeRefreshLayout refreshLayout;

    public FloatPlayerListView(Context context, View view) {
        super(context, view, R.id.player_list_layout);
    }

    /**
     * When focused, the button is disabled and reads focused. Otherwise it is enabled and shows
     * the add-focus text.
     */
    void updateFocusButton(boolean isFocused) {
        if (isFocused) {
            otherButton.setEnabled(false);
            otherButton.setText(context.getString(R.string.focused));
        } else {
            otherButton.setEnabled(true);
            otherButton.setText(context.getString(R.string.addFocus));
        }
    }

    /**
     * Runs only while the stored IsFirstOpenPlayerList flag is true, which is its default when
     * unset. The flag is written false once the overlay is set up, so later calls skip it. The
     * host layout sits 50 dp lower than the guest one: the arrow is at 125 dp and the actions at
     * 150 dp, against 75 and 100 dp. The arrow keeps a 40 dp right margin in both.
     */
    private void showGuide(boolean isHost) {
        if (InfoStore.getInfoBoolean(App.getAppContext(), "IsFirstOpenPlayerList", true)) {
            //Show next guide of first open player list
            RelativeLayout rlGamingPlayerListGuide = (RelativeLayout) layout.findViewById(R.id.rlGamingPlayerListGuide);
            rlGamingPlayerListGuide.setVisibility(View.VISIBLE);

            ImageView ivArrow2 = (ImageView) rlGamingPlayerListGuide.findViewById(R.id.ivArrow2);
            LinearLayout llPlayerListAction = (LinearLayout) rlGamingPlayerListGuide.findViewById(R.id.llPlayerListAction);
            RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) ivArrow2.getLayoutParams();
            RelativeLayout.LayoutParams actionLayoutParams = (RelativeLayout.LayoutParams) llPlayerListAction.getLayoutParams();

            int arrowRightMargin = CommonUtil.dpToPx(context, 40);
            int arrowTopMargin;
            int actionTopMargin;
            if (isHost) {
                arrowTopMargin = CommonUtil.dpToPx(context, 125);
                actionTopMargin = CommonUtil.dpToPx(context, 150);
            } else {
                arrowTopMargin = CommonUtil.dpToPx(context, 75);
                actionTopMargin = CommonUtil.dpToPx(context, 100);
            }

            arrowLayoutParams.setMargins(0, arrowTopMargin, arrowRightMargin, 0);
            actionLayoutParams.setMargins(0, actionTopMargin, 0, 0);
            ivArrow2.setLayoutParams(arrowLayoutParams);
            llPlayerListAction.setLayoutParams(actionLayoutParams);

            rlGamingPlayerListGuide.findViewById(R.id.btnGuideOk).setOnClickListener(new GuideOkClickListener(this, rlGamingPlayerListGuide));
            rlGamingPlayerListGuide.setOnClickListener(new PlayerListGuideClickListener(this));
            InfoStore.setInfoBoolean(App.getAppContext(), "IsFirstOpenPlayerList", false);
        }
    }

    @Override
    public void initViews() {
        playerListView = (ListView) layout.findViewById(R.id.list_view_players);
        nameText = (TextView) layout.findViewById(R.id.txt_player_name);
        countText = (TextView) layout.findViewById(R.id.tvPlayerNum);
        addFriendButton = (TextView) layout.findViewById(R.id.btnAddFriend);
        arrowImage = (ImageView) layout.findViewById(R.id.iv_player_list_arrow);
        otherButton = (TextView) layout.findViewById(R.id.btnOther);
        hostButtons = (LinearLayout) layout.findViewById(R.id.llBtn);
        arrowImage.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        long userId = McController.NewInstance(context).getGameData().getHostId();
        players = McController.NewInstance(context).getUserList();

        adapter = new PlayerListAdapter(context, players, this);
        playerListView.setAdapter(adapter);
        nameText.setText(String.format(context.getString(R.string.Owner), McController.NewInstance(context).getHostUserInfo().getNickName()));
        // For the host, the count starts at 1 instead of the list size, and updatePlayerCount
        // later adds one to each posted count. Only guests see the guide here; the host sees it
        // when a count is posted.
        if (McController.getObject().isHost()) {
            countText.setText(String.format(context.getString(R.string.roomPlayer), 1));
        } else {
            countText.setText(String.format(context.getString(R.string.roomPlayer), players.size()));
            showGuide(false);
        }

        // Both listeners get the host id read above.
        addFriendButton.setOnClickListener(new AddFriendClick(this, userId));
        otherButton.setOnClickListener(new OtherClick(this, userId));

        // The host sees the owner marker and the llBtn row is hidden. Guests keep the row and have
        // the marker hidden.
        if (McController.NewInstance(context).isHost()) {
            layout.findViewById(R.id.vOwner).setVisibility(View.VISIBLE);
            hostButtons.setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.vOwner).setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(new FloatPlayerListRefreshListener(this));
    }

    /**
     * For the host, one is added to the posted count (a posted 3 shows 4) and the guide check
     * runs. Guests see the count as posted.
     */
    public void updatePlayerCount(Integer playerCount) {
        if (McController.NewInstance(context).isHost()) {
            countText.setText(String.format(context.getString(R.string.roomPlayer), playerCount + 1));
            showGuide(true);
        } else {
            countText.setText(String.format(context.getString(R.string.roomPlayer), playerCount));
        }
    }

    @Override
    public void postDate(Object data) {
        updatePlayerCount((Integer) data);
    }
}
