/*
 * Shows a frameless dialog with a date picker for choosing a birthday. onCreate reads an optional
 * initial date from the first argument and sets the dialog style, and onCreateView binds the
 * picker and buttons. onActivityCreated then sets the picker's start date and the click handlers.
 * The chosen year, month and day sit in package fields that BirthdaySureClickListener writes out,
 * and DateChangeListener is handed this fragment. Quitting closes the dialog without writing
 * anything.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

import java.util.Calendar;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 */
public class DateSelectFragment extends DialogFragment {
    private FragmentInteractionListener listener;

    private DatePicker datePicker;
    private TextView quitText;
    private Button sureButton;

    /**
     * The current choice; month runs from 0 to 11 as in Calendar.
     */
    int year;
    int month;
    int day;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Initial date from the first newInstance argument, parsed later as a list of integers for
     * year, month and day.
     */
    private String initialDate;
    private String param1;
    private String param2;

    public DateSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DateSelectFragment.
     */
    public static DateSelectFragment newInstance(String param1, String param2) {
        DateSelectFragment fragment = new DateSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    Context context;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The dialog exists by this point, so its window can be styled here, and tapping outside
        // it does not close it.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getDialog().setCanceledOnTouchOutside(false);

        // No date after the current moment can be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Today is the default, and only a parsed list of exactly three numbers replaces it; any
        // other count keeps today.
        List<Integer> birthdayList = CommonUtil.parseIntList(initialDate);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        if(birthdayList.size() == 3) {
            year = birthdayList.get(0);
            // The stored month counts from 1, the picker's from 0.
            month = birthdayList.get(1) - 1;
            day = birthdayList.get(2);
        }
        // init sets the start date and registers the change listener in a single call.
        datePicker.init(year, month, day, new DateChangeListener(this));

        //确定
        sureButton.setOnClickListener(new BirthdaySureClickListener(this));

        quitText.setOnClickListener(new BirthdayQuitClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View dateView = inflater.inflate(R.layout.fragment_date_select, container, false);
        datePicker = (DatePicker) dateView.findViewById(R.id.dpSelectDate);
        quitText = (TextView) dateView.findViewById(R.id.tvQuit);
        sureButton = (Button) dateView.findViewById(R.id.btnSure);

        return dateView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener, or attaching throws.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            initialDate = param1;
        }
        // The style is set in onCreate because DialogFragment applies it when it builds the
        // dialog, which happens after this.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.selectDateStyle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
