/*
 * Shows another user's profile in a frameless dialog and lets a non-visitor follow or unfollow
 * them. The factories put either a serialized Friend or two id strings into the arguments, and
 * onCreate turns them into userId and targetUserId. onActivityCreated starts a loader whose result
 * flows through onLoadFinished and onUserInfoLoaded into bindUserInfo, while bindFriend shows the
 * passed friend's data directly. The follow button runs RelationManageTask with followState. Its
 * reply returns through postDate to onFollowResult, which flips followState and the button label
 * on success.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.LoadUserInfo;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.TypeCount;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.ScaleUtil;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Fragment - 用户信息
 */
public class UserInfoFragment extends DialogFragment
        implements LoaderManager.LoaderCallbacks, View.OnClickListener, DataPostCallback{

    /**
     * Assigned only in onActivityCreated, from getActivity. The loader, image helpers and
     * launchers all use it after that point.
     */
    private Context context;
    private Button otherButton;
    private Button cancelButton;
    private TextView nameView;
    private TextView growthView;
    private TextView detailView;
    private TextView idView;
    private TextView focusView;
    private TextView fansView;
    private ImageView sexView;
    private RoundImageView iconView;
    private RoundImageView iconBgView;
    private RoundImageView largeGameImage;
    private RoundImageView mediumGameImage;
    private RoundImageView smallGameImage;
    private TextView largeGameView;
    private TextView mediumGameView;
    private TextView smallGameView;
    private TextView gameTimeAvgView;
    private TextView moreThanView;
    /**
     * Optional preview data from the first factory. When present, it supplies targetUserId and the
     * early bindFriend display.
     */
    private Friend friend;
    /**
     * Latest non-null loader result. While it is null, bindUserInfo shows zeroed placeholder
     * texts.
     */
    private UserInfo userInfo;
    FrameLayout adContainer;

    /**
     * Both ids stay 0 when their text cannot be parsed. targetUserId is what the loader and the
     * relation task act on; userId is only passed to the fans and focus launchers.
     */
    private long userId = 0;
    private long targetUserId = 0;
    private String userIdText;
    private String targetIdText;
    /**
     * Name passed to the fans and focus screens. It is set by whichever of bindFriend or
     * bindUserInfo ran last, and stays empty if neither has.
     */
    private String nickName = "";
    /**
     * 2 when the target is not followed (button offers add), 3 when followed (button offers quit).
     * The value is passed to RelationManageTask as the action and flips only after an OK reply.
     */
    private int followState = 2;

    /**
     * Factory for when a Friend is already at hand. The friend is serialized into the arguments
     * and no targetId is set, so onCreate takes the target from the friend.
     */
    public static UserInfoFragment newInstance(Friend friend, String userId){
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("friend_obj", friend);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for when only ids are known. Both are stored as strings and parsed in onCreate.
     */
    public static UserInfoFragment newInstance(String userId, String targetId){
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("targetId", targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // getArguments is dereferenced directly, so the fragment has to be built through one of
        // the factories.
        userIdText = getArguments().getString("userId");
        targetIdText = getArguments().getString("targetId");
        // A missing or non-numeric userId leaves userId at 0 and only prints the stack trace.
        try{
            userId = Long.parseLong(userIdText);
        }catch(Exception e){
            e.printStackTrace();
        }
        friend = (Friend) getArguments().getSerializable("friend_obj");
        // A friend in the arguments takes precedence over targetId. The second factory supplies no
        // friend, so a targetId of "42" parses to a targetUserId of 42.
        if(friend != null)
            targetUserId = friend.getUserId();
        else{
            try{
                targetUserId = Long.parseLong(targetIdText);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // No frame, styled with dialogMinWidth. The window background is made transparent later,
        // in onActivityCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogMinWidth);
    }

    /**
     * Fills the views from userInfo. When no user info has arrived, it instead resets the main
     * texts to empty and zero values and removes the fans and focus click listeners. The whole
     * body sits inside a catch, so an exception part-way leaves the remaining views as they were.
     */
    private void bindUserInfo(){
        try{
            if(userInfo != null){
                nickName = userInfo.getNickName()!=null?userInfo.getNickName():"";
                nameView.setText(userInfo.getNickName() == null?"":userInfo.getNickName());
                detailView.setText(userInfo.getDetails()==null?"":userInfo.getDetails());
                ImageHelper.showHeadAndLevel(context, 1, userInfo.getLevel(), iconView, iconBgView, userInfo.getPicUrl());
                SexType.setSexIcon(userInfo.getSex(), sexView, context);
                idView.setText(String.format(getString(R.string.roomID), userInfo.getUserId()));
                growthView.setText(String.format(getString(R.string.userGrowthValue), userInfo.getGrowth()));
               // The ad is requested on every bind while NewUserUtil allows it, and
               // PersonalInfoAdOut is logged each time.
               if(NewUserUtil.isAllowed()){
                   adContainer.setVisibility(View.VISIBLE);
                   CmAdLogic.loadAd(getContext(), "YOUR_AD_PLACEMENT_ID", new UserInfoAdListener(this));
                   Logger.log("PersonalInfoAdOut");
               }else{
                   adContainer.setVisibility(View.GONE);
               }
                // Visitors get no follow button, and this bind attaches no fans, focus or button
                // listeners for them.
                if(InfoStore.getInstance(context).isVisitor()){
                    otherButton.setVisibility(View.GONE);
                }else{
                    otherButton.setVisibility(View.VISIBLE);
                    focusView.setOnClickListener(this);
                    fansView.setOnClickListener(this);
                    otherButton.setOnClickListener(this);
                    // The loaded follow flag overrides the one set earlier by bindFriend.
                    if(userInfo.getIsFollow()){
                        followState = 3;
                        otherButton.setText(getString(R.string.quitFocus));
                    }else{
                        followState = 2;
                        otherButton.setText(getString(R.string.addFocus));
                    }
                }
                fansView.setText(String.format(getString(R.string.userInfoFans), userInfo.getFansCount()));
                focusView.setText(String.format(getString(R.string.userInfoFocus), userInfo.getFollowCount()));
                List<TypeCount> gameTypes = userInfo.getGameTypes();
                if(gameTypes != null){
                    // Only the first three game types are shown, ranked large, medium and small.
                    // Extra entries are ignored, and missing ones leave their slots unchanged.
                    for(int i = 0;i < gameTypes.size();i++){
                        if(i == 0)
                            bindLargeGameType(gameTypes.get(0).getType());
                        if(i == 1)
                            bindMediumGameType(gameTypes.get(1).getType());
                        if(i == 2)
                            bindSmallGameType(gameTypes.get(2).getType());
                    }
                }
                // The average is divided by 1000 and then by 60, turning milliseconds into
                // minutes: 150000 becomes 2.5, printed as 2.50. The #.00 pattern drops a zero
                // integer part, so 30000 prints as .50.
                Double value = userInfo.getGameTimeAvg() / 1000L / 60.0;
                DecimalFormat format = new DecimalFormat("#.00");
                gameTimeAvgView.setText(String.format(getString(R.string.minutes), format.format(value.floatValue())));
                // The moreThan text comes from ScaleUtil.logBase applied to the minute value,
                // formatted the same way.
                moreThanView.setText(String.format(getString(R.string.moreThan), format.format(ScaleUtil.logBase(value))));
            }else{
                focusView.setOnClickListener(null);
                fansView.setOnClickListener(null);
                growthView.setText(String.format(getString(R.string.userGrowthValue), 0));
                gameTimeAvgView.setText(String.format(getString(R.string.minutes), 0));
                moreThanView.setText(String.format(getString(R.string.moreThan), 0));
                nameView.setText("");
                detailView.setText("");
            }
        }catch(Exception e){
            e.getMessage();
        }
    }

    /**
     * Types 0 to 3 pick the yellow, green, blue and blue images. Any other type changes the label
     * but leaves the previous image in place.
     */
    private void bindLargeGameType(int type){
        largeGameView.setText(GameType.TypeToString(type));
        switch(type){
            case 0:
                largeGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_yellow));
                break;
            case 1:
                largeGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_green));
                break;
            case 2:
                largeGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_blue));
                break;
            case 3:
                largeGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_blue));
                break;
        }
    }

    /**
     * Same mapping as bindLargeGameType, applied to the medium slot.
     */
    private void bindMediumGameType(int type){
        mediumGameView.setText(GameType.TypeToString(type));
        switch(type){
            case 0:
                mediumGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_yellow));
                break;
            case 1:
                mediumGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_green));
                break;
            case 2:
                mediumGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_blue));
                break;
            case 3:
                mediumGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_blue));
                break;
        }
    }

    /**
     * Same mapping again. Cases 1 to 3 decode through context's resources rather than the
     * fragment's.
     */
    private void bindSmallGameType(int type){
        smallGameView.setText(GameType.TypeToString(type));
        switch(type){
            case 0:
                smallGameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_info_yellow));
                break;
            case 1:
                smallGameImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_info_green));
                break;
            case 2:
                smallGameImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_info_blue));
                break;
            case 3:
                smallGameImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_info_blue));
                break;
        }
    }

    /**
     * A null result keeps any earlier user info, so a failed reload does not blank the dialog.
     * Binding runs in either case.
     */
    public void onUserInfoLoaded(Loader<UserInfo> loader, UserInfo userInfo){
        if(userInfo != null){
            this.userInfo = userInfo;
        }
        bindUserInfo();
    }

    /**
     * Shows the friend's profile with the fans, focus and growth counts at zero, and does nothing
     * when the fragment was created without a friend. The guard checks the stored friend while the
     * values are read from the argument; onActivityCreated passes the same object for both.
     */
    public void bindFriend(Friend friend){
        if(this.friend != null){
            nickName = friend.getNickName()!=null?friend.getNickName():"";
            nameView.setText(friend.getNickName() == null?"":friend.getNickName());
            detailView.setText(friend.getDetails()==null?"":friend.getDetails());
            ImageHelper.showHeadAndLevel(context, 1, friend.getLevel(), iconView, iconBgView, friend.getPicUrl());
            SexType.setSexIcon(friend.getSex(), sexView, context);
            idView.setText(String.format(getString(R.string.roomID), friend.getUserId()));
            growthView.setText(String.format(getString(R.string.userGrowthValue), 0));
            focusView.setOnClickListener(this);
            fansView.setOnClickListener(this);
            fansView.setText(String.format(getString(R.string.userInfoFans), 0));
            focusView.setText(String.format(getString(R.string.userInfoFocus), 0));
            if(friend.isFollow()){
                followState = 3;
                otherButton.setText(getString(R.string.quitFocus));
            }else{
                followState = 2;
                otherButton.setText(getString(R.string.addFocus));
            }
        }
    }

    /**
     * 取消关注或者添加关注
     */
    private void updateFollowState(boolean success){
        // After detachment getString would fail, so a late relation result is dropped.
        if(getActivity() == null){
            return;
        }
        // The state flips only on success; a failed request leaves both followState and the label
        // as they were.
        if(success){
            if(followState == 2){
                followState = 3;
                otherButton.setText(getString(R.string.quitFocus));
            }else{
                followState = 2;
                otherButton.setText(getString(R.string.addFocus));
            }
        }
    }

    public void onFollowResult(String result){
        // Re-enables the button that onClick made unclickable while the relation task ran. Any
        // reply without OK, including null, counts as a failure.
        otherButton.setClickable(true);
        if(result != null && result.contains("OK")){
            updateFollowState(true);
        }else{
            updateFollowState(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle){
        super.onActivityCreated(bundle);
        // context is assigned here, before the loader starts, because onCreateLoader builds
        // LoadUserInfo with it.
        context = getActivity();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        // Loader 0 loads the target's profile through onCreateLoader and onLoadFinished.
        // bindFriend then shows the passed friend's data directly.
        getLoaderManager().initLoader(0, null, this);
        bindFriend(friend);
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.tvFans:
                // Fans and focus open the same launcher with 1 and 0 respectively, passing both
                // ids and the current nickName.
                SpringboardLauncher.startSpringboardWithTarget(context, 1, nickName, false, userId, targetUserId);
                break;
            case R.id.tvFocus:
                SpringboardLauncher.startSpringboardWithTarget(context, 0, nickName, false, userId, targetUserId);
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnOther:
                // The task runs on the shared thread pool and reports back through postDate. The
                // button stays unclickable until onFollowResult restores it, so a second tap
                // cannot start another request.
                new RelationManageTask(context, followState, targetUserId, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                otherButton.setClickable(false);
                break;
        }
    }

    @Override
    public void postDate(Object obj){
        // Result from RelationManageTask, cast to the reply string.
        onFollowResult((String)obj);
    }

    @Override
    public Loader<UserInfo> onCreateLoader(int id, Bundle args){
        // The id and args are ignored; every call builds a loader for targetUserId.
        return new LoadUserInfo(context, targetUserId);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data){
        onUserInfoLoaded(loader, (UserInfo) data);
    }

    @Override
    public void onLoaderReset(Loader loader){
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Only the views are looked up here, and cancel is wired at once. The fans, focus and
        // follow listeners are attached later by bindFriend or bindUserInfo.
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        nameView = (TextView) view.findViewById(R.id.tvName);
        growthView = (TextView) view.findViewById(R.id.tvGrowthValue);
        detailView = (TextView) view.findViewById(R.id.tvDetail);
        focusView = (TextView) view.findViewById(R.id.tvFocus);
        fansView = (TextView) view.findViewById(R.id.tvFans);
        otherButton = (Button) view.findViewById(R.id.btnOther);
        iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
        iconBgView = (RoundImageView) view.findViewById(R.id.ivIconBg);
        largeGameImage = (RoundImageView) view.findViewById(R.id.ivLarge);
        mediumGameImage = (RoundImageView) view.findViewById(R.id.ivMedium);
        smallGameImage = (RoundImageView) view.findViewById(R.id.ivSmall);
        gameTimeAvgView = (TextView) view.findViewById(R.id.tvGameTimeAvg);
        moreThanView = (TextView) view.findViewById(R.id.tvMoreThan);
        idView = (TextView) view.findViewById(R.id.tvId);
        largeGameView = (TextView) view.findViewById(R.id.tvLarge);
        mediumGameView = (TextView) view.findViewById(R.id.tvMedium);
        smallGameView = (TextView) view.findViewById(R.id.tvSmall);
        sexView = (ImageView) view.findViewById(R.id.ivSex);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        adContainer = (FrameLayout) view.findViewById(R.id.big_ad_container);
        // Sets the initial visibility of the ad container and follow button; bindUserInfo sets
        // them again once user info arrives.
        if(NewUserUtil.isAllowed()){
            adContainer.setVisibility(View.VISIBLE);
        }else{
            adContainer.setVisibility(View.GONE);
        }
        if(InfoStore.getInstance(context).isVisitor()){
            otherButton.setVisibility(View.GONE);
        }else{
            otherButton.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
