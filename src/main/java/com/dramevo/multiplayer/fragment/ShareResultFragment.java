/*
 * Shows a dialog with the result of looking up one room id, which comes from the first argument.
 * onCreateView finds the widgets. onActivityCreated sets context, shows the id, and calls
 * fetchRoomInfo, which sends the id to WebApi.searchGame with a ShareSearchCallback that holds
 * this fragment. bindRoomInfo, which is package-private like fetchRoomInfo, draws whatever the
 * room field holds. An online room gets a details card and a join action. Anything else gets a
 * not-found message and a refresh button that runs the search again. The widget fields and context
 * must be set before bindRoomInfo runs.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

public class ShareResultFragment extends DialogFragment {
    /**
     * Argument keys. onCreate copies param1 into roomId; param2 is only stored.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from getActivity in onActivityCreated and null before then, so fetchRoomInfo and
     * bindRoomInfo cannot run earlier.
     */
    Context context;
    /**
     * Room from the last search. A null or offline value selects the not-found branch of
     * bindRoomInfo.
     */
    Search room;
    private String roomId;
    private RoundImageView iconView,iconBgView;
    private TextView roomIdText,nameText,netTypeText,pingText,idText,gameModeText,versionText,mapSizeText;
    private TextView notRoomText;
    private ImageView rockIcon,gameTypeIcon, netTypeIcon;
    private Button quitButton;
    Button refreshButton;
    private View userInfoView;
    private String argParam1,argParam2;

    private FragmentInteractionListener listener;

    public ShareResultFragment() {
        // Required empty public constructor
    }

    public static ShareResultFragment newInstance(String param1, String param2) {
        ShareResultFragment fragment = new ShareResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the search callback a reference to this fragment. The result arrives later, outside
     * this method. Called once on activity creation and again from the refresh button.
     */
    final void fetchRoomInfo() {
        WebApi.searchGame(context,roomId, new ShareSearchCallback(ShareResultFragment.this));
    }

    /**
     * Can run many times. Each run replaces the click listeners, so the button's action always
     * matches the latest room state.
     */
    final void bindRoomInfo() {

        // Set before the isAdded check, so the dialog can still be closed even when nothing else
        // is redrawn.
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        // getString needs an attached fragment. A result that arrives after detach only updates
        // the quit listener.
        if (isAdded()) {
            if (room != null && room.isOnline()) {

                userInfoView.setVisibility(View.VISIBLE);
                notRoomText.setVisibility(View.GONE);
                // Fills the roomID format string with the room's user id, not with the searched
                // roomId.
                idText.setText(String.format(getString(R.string.roomID), room.getUserId()));
                nameText.setText(room.getGameName());
                ImageHelper.setPingColor(context,pingText, room.getPing());

                ImageHelper.showHeadAndLevel(context,1,room.getLevel(),iconView,iconBgView,room.getPicUrl());

                ImageHelper.showGameTypeIcon(context,gameTypeIcon,room.getGameType());

                // The size goes through Long.valueOf and is then formatted as a file size for the
                // map.
                mapSizeText.setText(FileSizeFormatter.formatFileSize(context,Long.valueOf(room.getSize())));
                gameModeText.setText(GameType.NewTypeToString(room.getGameType()));
                versionText.setText(room.getVersion());
                // The network type is shown as an icon, and the text view stays hidden.
                netTypeText.setVisibility(View.GONE);
                netTypeIcon.setVisibility(View.VISIBLE);

                ImageHelper.showNetworkIcon(context,room.getNetType(),netTypeIcon);

                // An isPrivate of 0 hides the lock icon; any other value shows it.
                if (room.getIsPrivate() == 0) {
                    rockIcon.setVisibility(View.GONE);
                } else {
                    rockIcon.setVisibility(View.VISIBLE);
                }
                // In this branch the refresh button becomes the join button, with the same
                // background as in the offline branch.
                refreshButton.setText(getString(R.string.joinTheGame));
                refreshButton.setBackgroundResource(R.drawable.btn_join_game_selector);
                // Tapping the card or the button does the same thing: enter the game with area,
                // version, game id and privacy, then close the dialog.
                userInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        EnterGameUtils.newInstance(context).enterGame(room.getAreaId(),room.getVersion(),room.getGameId(),room.getIsPrivate());
                        dismiss();
                    }
                });

                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        EnterGameUtils.newInstance(context).enterGame(room.getAreaId(),room.getVersion(),room.getGameId(),room.getIsPrivate());
                        dismiss();
                    }
                });

            } else {
                // Shows the id that was searched, next to the not-found text.
                roomIdText.setText(roomId);
                refreshButton.setText(getString(R.string.refresh));
                refreshButton.setBackgroundResource(R.drawable.btn_join_game_selector);
                userInfoView.setVisibility(View.GONE);
                notRoomText.setVisibility(View.VISIBLE);
                // After starting a new search, disables the button so a second tap cannot send a
                // duplicate request.
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        fetchRoomInfo();
                        refreshButton.setEnabled(false);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// A transparent window background leaves only the inflated layout visible around the
		// no-frame dialog.
		getDialog().getWindow().setBackgroundDrawableResource(
		        android.R.color.transparent);
        context = getActivity();
        // Shows the id at once, before the asynchronous search returns.
        roomIdText.setText(roomId);

        fetchRoomInfo();

    }

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
            roomId = argParam1;
        }
        // Must run in onCreate, before the dialog is built, so the frameless style and dialogStyle
        // theme take effect.
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_result, container, false);

        iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
        iconBgView = (RoundImageView) view.findViewById(R.id.ivIconBg);
        roomIdText = (TextView) view.findViewById(R.id.tvRoomId);
        nameText = (TextView) view.findViewById(R.id.tvName);
        netTypeText = (TextView) view.findViewById(R.id.tvNetType);
        pingText = (TextView) view.findViewById(R.id.tvPing);
        idText = (TextView) view.findViewById(R.id.tvId);
        gameModeText = (TextView) view.findViewById(R.id.tvGameMode);
        versionText = (TextView) view.findViewById(R.id.tvVersion);
        mapSizeText = (TextView) view.findViewById(R.id.tvMapSize);
        notRoomText = (TextView) view.findViewById(R.id.tvNotRoom);

        userInfoView = view.findViewById(R.id.vUserInfo);

        rockIcon = (ImageView) view.findViewById(R.id.ivRock);
        gameTypeIcon = (ImageView) view.findViewById(R.id.ivGameType);
        netTypeIcon = (ImageView) view.findViewById(R.id.ivNetType);
        quitButton = (Button) view.findViewById(R.id.btnQuit);
        refreshButton = (Button) view.findViewById(R.id.btnRefresh);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
