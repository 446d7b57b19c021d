/*
 * Updates the home screen when a radio button in its tab or sub-tab bars is checked. Each button
 * id selects a pager page, and the main tabs also set the title text, sex icon, search button and
 * the relation and game bars. Pages change through setCurrentItem(n, false), so there is no smooth
 * scroll. Unlisted ids change nothing.
 */
package com.dramevo.multiplayer.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.fragment.HistoryFragment;
import com.nehtener.minemultiplayer.R;

class HomeRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeRadioCheckListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, final int n) {
        switch (n) {
            // The game tab leaves all bar and page setup to the activity's home-bar reset.
            case R.id.rbGame:
                activity.resetToHomeBar();
                break;
            case R.id.rbTool: {
                activity.titleText.setText(activity.getString(R.string.homeTabTool));
                activity.relationBarGroup.setVisibility(View.GONE);
                activity.gameBarGroup.setVisibility(View.GONE);
                activity.searchButton.setVisibility(View.GONE);
                activity.sexIcon.setVisibility(View.GONE);
                // The Tool and Me tabs both show page 3.
                activity.pager.setCurrentItem(3, false);
                break;
            }
            case R.id.rbMe: {
                activity.gameBarGroup.setVisibility(View.GONE);
                activity.searchButton.setVisibility(View.INVISIBLE);
                activity.relationBarGroup.setVisibility(View.GONE);
                // A logged-in user sees their nickname and sex icon as the title. Otherwise the
                // generic Me label shows and the icon is hidden.
                if (AccountCenter.isLogin()) {
                    activity.sexIcon.setVisibility(View.VISIBLE);
                    activity.titleText.setText(AccountCenter.NewInstance().getNickName());
                    SexType.setSexIcon(AccountCenter.NewInstance().getSex(), activity.sexIcon, activity.context);
                } else {
                    activity.titleText.setText(activity.getString(R.string.homeTabMe));
                    activity.sexIcon.setVisibility(View.GONE);
                }
                activity.pager.setCurrentItem(3, false);
                break;
            }
            case R.id.rbRecommend:
                activity.pager.setCurrentItem(0, false);
                break;
            case R.id.rbHistory:
                activity.pager.setCurrentItem(1, false);
                ((HistoryFragment) activity.rgAdapter.getItem(1)).onRefresh();
                break;
            case R.id.rbFriend: {
                activity.titleText.setText("");
                activity.relationBarGroup.setVisibility(View.VISIBLE);
                // Under the friend tab, the search button becomes a more-menu button wired to the
                // activity's menu listener.
                activity.searchButton.setImageResource(R.drawable.btn_more_menu_selector);
                activity.searchButton.setOnClickListener(activity.searchMenuListener);
                activity.gameBarGroup.setVisibility(View.GONE);
                activity.sexIcon.setVisibility(View.GONE);
                activity.searchButton.setVisibility(View.VISIBLE);
                // Keeps the last chosen sub-tab: friends shows page 2, otherwise the focus tab is
                // checked and page 4 shown.
                if (activity.friendBarTab.isChecked()) {
                    activity.friendBarTab.setChecked(true);
                    activity.pager.setCurrentItem(2, false);
                } else {
                    activity.focusBarTab.setChecked(true);
                    activity.pager.setCurrentItem(4, false);
                }
                break;
            }
            // Sub-tab buttons only switch the page and leave the title bar as the friend tab set
            // it.
            case R.id.rbFriendBar:
                activity.pager.setCurrentItem(2, false);
                break;
            case R.id.rbFocusBar:
                activity.pager.setCurrentItem(4, false);
                break;
        }
    }
}
