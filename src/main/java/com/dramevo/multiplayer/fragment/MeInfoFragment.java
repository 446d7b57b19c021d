/*
 * Shows the signed-in user's profile (avatar with level frame, user id, stored account name,
 * growth value, details and a growth progress bar) and offers a button that opens an explanation
 * of growth through the springboard launcher. Views are bound in onCreateView, the context is
 * captured in onActivityCreated, and onResume refreshes every field from AccountCenter, so the
 * lifecycle order is what makes the views and context non-null when updateUserInfo runs. When
 * nobody is logged in, the same refresh blanks the fields instead.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

public class MeInfoFragment extends Fragment {
    /**
     * Raw "param1"/"param2" strings copied from the arguments bundle in onCreate; null when the
     * fragment was created without arguments.
     */
    private String firstArg;
    private String secondArg;
    /**
     * Host activity cast in onAttach and dropped in onDetach.
     */
    private FragmentInteractionListener listener;
    private RoundImageView avatarIcon, avatarBg;
    private TextView accountText, userIdText, growthValueText, detailText;
    private Button growthButton;
    private ProgressBar growthProgress;
    /**
     * Set from getActivity() in onActivityCreated; used as the context for image loading,
     * InfoStore and the springboard launch.
     */
    Context activity;

    // Maps a growth value piecewise-linearly onto the progress bar scale (up to 105).
    private int levelForGrowth(float growth){
        // Each band maps its growth range onto its own slice of the bar, using float arithmetic
        // truncated toward zero. For example, growth 10000 falls in the 5000–15000 band: 50 +
        // (int)(5000/10000*25) = 50 + (int)12.5 = 62. Growth 8 takes the final branch:
        // (int)(8/10*5) = 4. That final branch also handles zero and negative values, so zero maps
        // to 0 and negatives give negative results.
        int r;

        if(growth>50000)
            r = 105;
        else if(growth>15000 && growth<=50000)
            r = 75 + (int)((growth-15000)/35000*30);
        else if(growth>5000 && growth<=15000)
            r = 50 + (int)((growth-5000)/10000*25);
        else if(growth>1500 && growth<=5000)
            r = 30 + (int)((growth-1500)/3500*20);
        else if(growth>500 && growth<=1500)
            r = 15 + (int)((growth-500)/1000*15);
        else if(growth>10 && growth<=500)
            r = 5 + (int)((growth-10)/490 * 10);
        else
            r = (int)(growth/10*5);

        return r;
    }

    /**
     * Stores both strings under "param1"/"param2" so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static MeInfoFragment newInstance(String param1, String param2) {
        MeInfoFragment fragment = new MeInfoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on every onResume, so the screen picks up changes made elsewhere (for example a login
     * on another screen) each time it returns to the foreground.
     */
    private void updateUserInfo() {
        if(AccountCenter.isLogin()){
            AccountCenter ac = AccountCenter.getObject();

            ImageHelper.showHeadAndLevel(activity, 1, ac.getLevel(),
                    avatarIcon, avatarBg, ac.getPicUrl());

            userIdText.setText(String.format(getString(R.string.userId),
                    ac.getUserId()));


            String account = InfoStore.getInstance(activity)
                    .getAccountName();

            // An absent or empty stored account name hides the row entirely rather than showing
            // the format string with nothing in it.
            if(account != null && !account.isEmpty()) {
                accountText.setText(String.format(getString(R.string.userAccount),
                        account));
            }else
                accountText.setVisibility(View.GONE);

            growthValueText.setText(String.format(getString(R.string.userGrowthValue),
                    ac.getGrowth()));

            detailText.setText(ac.getDetails() != null ? ac.getDetails() : "");

            // The raw growth is converted with levelForGrowth because the bar works on that mapped
            // scale, not on the growth value itself.
            growthProgress.setProgress(levelForGrowth(ac.getGrowth()));
        }else{
            // When logged out the avatar is reset and the account details are cleared.
            ImageHelper.loadHead(activity, 0, avatarIcon, null);
            userIdText.setText("");
            accountText.setText("");
            growthValueText.setText("");
            detailText.setText("");
            growthProgress.setProgress(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Failing the cast is rethrown with a message naming the activity, so a host that
            // doesn't implement the listener fails as soon as it attaches.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_info, container, false);

        avatarIcon = (RoundImageView) view.findViewById(R.id.ivIcon);
        avatarBg = (RoundImageView) view.findViewById(R.id.ivIconBg);
        userIdText = (TextView) view.findViewById(R.id.tvUserId);
        accountText = (TextView) view.findViewById(R.id.tvAccount);
        growthValueText = (TextView) view.findViewById(R.id.tvGrowthValue);
        detailText = (TextView) view.findViewById(R.id.tvDetail);
        growthButton = (Button) view.findViewById(R.id.btnWhatGrowth);
        growthProgress = (ProgressBar) view.findViewById(R.id.pbGrowthValue);

        // The ivGo view is hidden and rlUpdateInfo is made unclickable, so on this screen that row
        // only displays data.
        view.findViewById(R.id.ivGo).setVisibility(View.GONE);
        view.findViewById(R.id.rlUpdateInfo).setClickable(false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The context is taken here rather than in onAttach; updateUserInfo and the click handler
        // rely on it being set before onResume.
        activity = getActivity();

        growthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens springboard type 7 with the growth-value introduction string as its
                // argument.
                SpringboardLauncher.startSpringboard(activity, 7, getString(R.string.growthValueIntroduce));
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
