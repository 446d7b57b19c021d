/*
 * Shows a single game invite in a frameless dialog and lets the user join that game or close it.
 * The invite travels as a Serializable Search in the arguments bundle from newInstance. onCreate
 * unpacks it, onCreateView looks up the views, and onActivityCreated captures the host activity
 * and calls bindInvite to fill them. The sure button passes the invite's area, version, game id
 * and private flag to EnterGameUtils and then dismisses the dialog. The host context must
 * implement FragmentInteractionListener, or onAttach throws.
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
import com.nehtener.minemultiplayer.R;

public class FloatInviteDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Invite being shown, read from the arguments in onCreate; it stays null when there are no
     * arguments, and then bindInvite fills no fields.
     */
    Search search;
    /**
     * Host activity captured in onActivityCreated; bindInvite and the sure button's click use it
     * for strings, icons and entering the game.
     */
    Context activity;

    private String paramText;
    private TextView roomIdView;
    private TextView gameNameView;
    private TextView pingView;
    private TextView versionView;
    private TextView netTypeView;
    private TextView mapSizeView;
    private TextView gameModeView;
    private TextView splitLineView;
    private TextView titleView;
    private ImageView netTypeIcon;
    private ImageView privateIcon;
    private RoundImageView iconView;
    private RoundImageView iconBgView;
    private TextView sureButton;
    private TextView cancelButton;
    private Button otherButton;
    private ImageView gameTypeIcon;


    private FragmentInteractionListener listener;

    public FloatInviteDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the invite as a Serializable and the text under fixed keys; onCreate reads them back
     * by the same keys.
     */
    public static FloatInviteDialogFragment newInstance(Search param1, String param2) {
        FloatInviteDialogFragment fragment = new FloatInviteDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onCreateView to have found every view and onActivityCreated to have set activity; its
     * only caller is onActivityCreated, which runs after both.
     */
    private void bindInvite(){
        if (search != null && getActivity() != null) {
            titleView.setText(String.format(getString(R.string.userInviteEnter),search.getNickName()));
            roomIdView.setText(String.format(activity.getString(R.string.roomID), search.getUserId()));
            gameNameView.setText(search.getGameName());
            pingView.setText(String.format(activity.getString(R.string.ping), search.getPing()));
            versionView.setText(search.getVersion());
            // The text network label is hidden; the network type is shown only through the icon
            // set on the next line.
            netTypeView.setVisibility(View.GONE);
            ImageHelper.showNetworkIcon(activity, search.getNetType(), netTypeIcon);
            ImageHelper.showGameTypeIcon( activity,gameTypeIcon,search.getGameType());
            // Any non-zero private value shows the lock icon, so 1 and 2 look the same; only 0
            // hides it.
            if (search.getIsPrivate() != 0) privateIcon.setVisibility(View.VISIBLE);
            else privateIcon.setVisibility(View.GONE);
            otherButton.setVisibility(View.GONE);
            mapSizeView.setText(FileSizeFormatter.formatFileSize(activity, search.getSize()));
            gameModeView.setText(GameType.NewTypeToString(search.getGameType()));
            ImageHelper.setPingColor(activity, pingView, search.getPing());

            ImageHelper.showHeadAndLevel(
                    activity,
                    1,
                    search.getLevel(),
                    iconView,
                    iconBgView,
                    search.getPicUrl());

            // The click reads search when pressed, starts entering that game, then dismisses so
            // the dialog does not stay open over the game.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnterGameUtils.newInstance(activity).enterGame(
                            search.getAreaId(),
                            search.getVersion(),
                            search.getGameId(),
                            search.getIsPrivate()
                    );
                    getDialog().dismiss();
                }
            });
        }

        // The cancel button works even when there is no invite to show
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the dialog window's background with transparent, so only the inflated layout
        // itself is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        // Must be set before bindInvite, which reads it for every string and icon.
        activity = getActivity();

        bindInvite();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener stops here with a RuntimeException naming
        // that context.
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
            // A bundle without these keys yields null, which leaves search null and the dialog
            // unfilled.
            search = (Search) getArguments().getSerializable(ARG_PARAM1);
            paramText = getArguments().getString(ARG_PARAM2);
        }
        // setStyle only affects a dialog that has not been created yet, which holds in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME , R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are only looked up here; filling them waits for onActivityCreated, which has the
        // host activity.
        View view = inflater.inflate(R.layout.fragment_float_invite_dialog, container,false);

        roomIdView = (TextView) view.findViewById(R.id.tvId);
        gameNameView = (TextView) view.findViewById(R.id.tvName);
        pingView = (TextView) view.findViewById(R.id.tvPing);
        versionView = (TextView) view.findViewById(R.id.tvVersion);
        netTypeView = (TextView) view.findViewById(R.id.tvNetType);
        mapSizeView = (TextView) view.findViewById(R.id.tvMapSize);
        gameModeView = (TextView) view.findViewById(R.id.tvGameMode);
        splitLineView = (TextView) view.findViewById(R.id.tvSplitLine);
        netTypeIcon = (ImageView) view.findViewById(R.id.ivNetType);
        iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
        iconBgView = (RoundImageView) view.findViewById(R.id.ivIconBg);
        privateIcon = (ImageView) view.findViewById(R.id.ivRock);
        gameTypeIcon = (ImageView) view.findViewById(R.id.ivGameType);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        sureButton = (TextView) view.findViewById(R.id.btnSure);
        cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        otherButton = (Button) view.findViewById(R.id.btnOther);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the detached activity is no longer held.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
