/*
 * Shows the signed-in user's profile summary and a menu of account and app settings, and sends
 * each menu tap to a screen through SpringboardLauncher. onCreateView binds the views and sets
 * this fragment as their click listener, onActivityCreated stores the context, and onResume fills
 * in the profile every time the fragment comes back into view. Some entries, such as the daily
 * tasks and profile editing, check that the user is logged in first, and logout asks for
 * confirmation in a dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.MyResourceActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

public class MeFragment extends Fragment implements View.OnClickListener
{
    private String param1;
    private String param2;
    private FragmentInteractionListener listener;
    private RoundImageView avatar;
    private TextView userIdText;
    private TextView accountText;
    private TextView growthText;
    private TextView detailText;
    private TextView focusText;
    private TextView fansText;
    private TextView friendText;
    private RelativeLayout updateInfoLayout;
    private RelativeLayout everyDayTaskLayout;
    private RelativeLayout gameSettingLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout spareLayoutS;
    private RelativeLayout spareLayoutT;
    private RelativeLayout spareLayoutU;
    private RelativeLayout myResourceLayout;
    private RelativeLayout logoutLayout;
    private RoundImageView avatarBg;
    private RelativeLayout switchVersionLayout;
    private RelativeLayout accountSettingLayout;
    private RelativeLayout spareLayoutZ;
    Context context;

    public static MeFragment newInstance(String param1, String param2)
    {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every profile view from AccountCenter when logged in, or resets the views to blanks
     * and zeros when not, so no data from an earlier session stays visible. It needs the context,
     * so it only works after onActivityCreated, which is why onResume calls it.
     */
    private void updateUserInfo()
    {
        if (AccountCenter.isLogin())
        {
            AccountCenter account = AccountCenter.getObject();
            ImageHelper.showHeadAndLevel(context, 1, account.getLevel(), avatar, avatarBg, account.getPicUrl());
            userIdText.setText(String.format(getString(R.string.userId), account.getUserId()));
            String accountString = InfoStore.getInstance(context).getAccountName();
            // Hides the account line when no account name is stored, instead of showing the format
            // string with an empty value.
            if (accountString != null && !accountString.isEmpty())
            {
                accountText.setText(String.format(getString(R.string.userAccount), accountString));
            }
            else
            {
                accountText.setVisibility(View.GONE);
            }
            growthText.setText(String.format(getString(R.string.userGrowthValue), account.getGrowth()));
            detailText.setText(account.getDetails() != null ? account.getDetails() : "");
            CacheManager mDataManager = CacheManager.getInstance(context);
            fansText.setText(String.format(getString(R.string.userInfoFans), account.getFansCount()));
            focusText.setText(String.format(getString(R.string.userInfoFocus), account.getFollowCount()));
            // The friend count comes from the local friend cache, not from the account object like
            // the fan and follow counts.
            friendText.setText(String.format(getString(R.string.userInfoFriend), mDataManager.countFriendCache()));
            changePasswordLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
            String platform = AccountCenter.NewInstance().getPlatform();
            // Account settings are offered only when the platform equals "app", compared
            // case-insensitively; a null platform hides them.
            if (platform != null && platform.equalsIgnoreCase("app"))
            {
                accountSettingLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                accountSettingLayout.setVisibility(View.GONE);
            }
            showGameSettingTip();
        }
        else
        {
            ImageHelper.loadHead(context, 0, avatar, null);
            userIdText.setText(String.format(getString(R.string.userId), ""));
            accountText.setText("");
            growthText.setText(String.format(getString(R.string.userGrowthValue), 0));
            detailText.setText("");
            fansText.setText(String.format(getString(R.string.userInfoFans), 0));
            focusText.setText(String.format(getString(R.string.userInfoFocus), 0));
            friendText.setText(String.format(getString(R.string.userInfoFriend), 0));
            accountSettingLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    private void showGameSettingTip()
    {
        // Any failure, such as a missing tip view or an error from FileUtil, is ignored and leaves
        // the current tip text in place.
        try
        {
            TextView tvSetting = (TextView) gameSettingLayout.findViewById(R.id.tvGameSettingTip);
            tvSetting.setText(FileUtil.getGameSettingTip());
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (FragmentInteractionListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v)
    {
        // Read once before the switch; only the follow, fan and friend entries use it, and there
        // it serves as both the viewer and the target user.
        final long userId = AccountCenter.NewInstance().getUserId();
        switch (v.getId())
        {
            case R.id.rlUpdateInfo:
                if (AccountCenter.isLogin())
                {
                    SpringboardLauncher.startUserActivity(context, AccountCenter.NewInstance().getNickName(), 0);
                }
                else
                {
                    CommonUtil.showToastText(context, getString(R.string.other_un_login));
                }
                break;
            case R.id.rlEveryDayTask:
                if (AccountCenter.isLogin())
                {
                    SpringboardLauncher.startSpringboard(context, 5, getString(R.string.task));
                }
                else
                {
                    CommonUtil.showToastText(context, getString(R.string.other_un_login));
                }
                break;
            case R.id.rlGameSetting:
                // Unlike the other entries, this one is started for a result.
                SpringboardLauncher.startSpringboardForResult(context, 4, getString(R.string.serverLocation));
                break;
            case R.id.rlMyResource:
                startActivity(new Intent(context, MyResourceActivity.class));
                break;
            case R.id.rlChangePassword:
                SpringboardLauncher.startSpringboard(context, 11, getString(R.string.changePassword));
                break;
            case R.id.rlSwitchVersion:
                SpringboardLauncher.startSpringboard(context, 13, getString(R.string.switchVersion));
                break;
            case R.id.rlAccountSetting:
                SpringboardLauncher.startSpringboard(context, 14, getString(R.string.accountSetting));
                break;
            case R.id.rlAboutUs:
                SpringboardLauncher.startSpringboard(context, 3, getString(R.string.aboutUs));
                break;
            case R.id.rlLogout:
                // The dialog is captured by the two button listeners below, so it must stay
                // effectively final.
                CommonDialog dialog = new CommonDialog(context, R.layout.dialog_prompt_layout);
                View contentView = dialog.getContentView();
                TextView tips = (TextView) contentView.findViewById(R.id.tvMsg);
                tips.setText(getString(R.string.logoutAccount));
                Button btnSure = (Button) contentView.findViewById(R.id.btnSure);
                btnSure.setText(R.string.dialog_yes);
                contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.getDialog().dismiss();
                    }
                });
                contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The dialog is dismissed before logout, so it closes even when
                        // AccountCenter.logout throws; that exception is ignored.
                        dialog.getDialog().dismiss();
                        try
                        {
                            AccountCenter.logout(context);
                        }
                        catch (Exception e)
                        {
                        }
                    }
                });
                dialog.getDialog().show();
                break;
            case R.id.tvFocus:
                SpringboardLauncher.startSpringboardWithTarget(context, 0, getString(R.string.me), true, userId, userId);
                break;
            case R.id.tvFans:
                SpringboardLauncher.startSpringboardWithTarget(context, 1, getString(R.string.me), true, userId, userId);
                break;
            case R.id.tvFriend:
                SpringboardLauncher.startSpringboardForFriend(context, 2, getString(R.string.me), true, userId);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        avatar = (RoundImageView) view.findViewById(R.id.ivIcon);
        avatarBg = (RoundImageView) view.findViewById(R.id.ivIconBg);
        userIdText = (TextView) view.findViewById(R.id.tvUserId);
        accountText = (TextView) view.findViewById(R.id.tvAccount);
        growthText = (TextView) view.findViewById(R.id.tvGrowthValue);
        detailText = (TextView) view.findViewById(R.id.tvDetail);
        focusText = (TextView) view.findViewById(R.id.tvFocus);
        fansText = (TextView) view.findViewById(R.id.tvFans);
        friendText = (TextView) view.findViewById(R.id.tvFriend);
        updateInfoLayout = (RelativeLayout) view.findViewById(R.id.rlUpdateInfo);
        everyDayTaskLayout = (RelativeLayout) view.findViewById(R.id.rlEveryDayTask);
        gameSettingLayout = (RelativeLayout) view.findViewById(R.id.rlGameSetting);
        changePasswordLayout = (RelativeLayout) view.findViewById(R.id.rlChangePassword);
        myResourceLayout = (RelativeLayout) view.findViewById(R.id.rlMyResource);
        logoutLayout = (RelativeLayout) view.findViewById(R.id.rlLogout);
        switchVersionLayout = (RelativeLayout) view.findViewById(R.id.rlSwitchVersion);
        accountSettingLayout = (RelativeLayout) view.findViewById(R.id.rlAccountSetting);

        focusText.setOnClickListener(this);
        fansText.setOnClickListener(this);
        friendText.setOnClickListener(this);
        updateInfoLayout.setOnClickListener(this);
        everyDayTaskLayout.setOnClickListener(this);
        gameSettingLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        myResourceLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        switchVersionLayout.setOnClickListener(this);
        accountSettingLayout.setOnClickListener(this);
        // About Us has no field because it needs no other setup, so its listener is set directly
        // on the looked-up view.
        view.findViewById(R.id.rlAboutUs).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Refreshes the profile on every resume, so changes made in screens opened from this menu,
        // such as logging in or editing the profile, show up on return.
        super.onResume();
        updateUserInfo();
    }
}
