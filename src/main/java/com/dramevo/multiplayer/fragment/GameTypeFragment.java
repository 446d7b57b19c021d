/*
 * Builds a grid of game modes from GameType.NewTypeToList; a tap stores the mode's id in
 * InfoStore, closes the dialog and notifies the callback. The callback lives only in a field set
 * by newInstance, so after recreation onCreate takes the parent fragment instead. Outside touches
 * do not close the dialog. placeUnderFilters, which GameVersionFragment also uses, pins the
 * frameless dialog to the top of the window at the given offset.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dramevo.multiplayer.adapter.GameTypeAdapter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.GameTypeItem;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.util.List;

/**
 * Drop-down under the room list's filter row that picks the game mode. A pick is saved as
 * "gameTypeId" and posts 0 to the callback; back posts 1 (GameTypeKeyListener).
 */
public class GameTypeFragment extends DialogFragment {
    private static final String ARG_TOP = "top";

    DataPostCallback callback;

    public GameTypeFragment() {
    }

    public static GameTypeFragment newInstance(DataPostCallback callback, int top) {
        GameTypeFragment fragment = new GameTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOP, top);
        fragment.setArguments(args);
        // Not stored in the arguments, so it is lost when the system recreates the fragment.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle);
        // Re-created after a restore, the dialog gets its callback back from the room list that
        // shows it.
        if (callback == null) {
            // Throws ClassCastException if the parent fragment does not implement
            // DataPostCallback, and leaves callback null when there is no parent.
            callback = (DataPostCallback) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_type, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gvGameType);
        final List<GameTypeItem> types = GameType.NewTypeToList(getActivity());
        gridView.setAdapter(new GameTypeAdapter(getActivity(), types, R.layout.list_game_type_item));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The id is written before postDate, so the callback can read the new choice back
                // from InfoStore.
                InfoStore.getInstance(getActivity()).putInt("gameTypeId", types.get(position).getGameType());
                dismiss();
                callback.postDate(0);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new GameTypeKeyListener(this));
        // Called after super.onActivityCreated, once the dialog has its window; top is the offset
        // from the window's top edge.
        placeUnderFilters(this, getArguments().getInt(ARG_TOP));
    }

    /**
     * Opens the drop-down at the top of the screen, right below the filter row.
     */
    static void placeUnderFilters(DialogFragment fragment, int top) {
        WindowManager.LayoutParams params = fragment.getDialog().getWindow().getAttributes();
        // With TOP gravity, y counts down from the top edge: top = 120 puts the full-width dialog
        // 120 pixels below it.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.y = top;
        fragment.getDialog().getWindow().setAttributes(params);
    }
}
