/*
 * Configuration panel of the float window. initViews finds the day/night rows, game-mode rows,
 * player toggles, script toggles and the field-of-view bar, and attaches listeners that call the
 * SDK or WorldMapHelper. When script support is present, show redraws the day/night and mode rows
 * from the world's current values. Switching to creative first saves the player's bag items, and
 * switching back to survival writes that saved list back, so the two steps must keep this order.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.BagItem;
import com.nehtener.minemultiplayer.R;

import java.util.List;
import java.util.Set;

/**
 * 配置界面视图
 *
 */
public class FloatConfigView extends FloatBaseView {

    /**
     * Created in the constructor after the base constructor has already run initViews, so it is
     * null throughout initViews.
     */
    FloatButtonController buttonController = null;
    private LinearLayout dayLayout, nightLayout, creativeLayout, survivalLayout;
    private TextView dayText, nightText, creativeText, survivalText;
    private ImageView dayImage, nightImage, creativeImage, survivalImage;
    private ToggleButton flyToggle, jumpRightToggle, autoBloodToggle, minmapToggle, nodropItemToggle, animalBloodToggle;
    private SeekBar sightBar;
    /**
     * Bag contents saved before entering creative and written back on return to survival; stays
     * null until first read when scripts are unsupported.
     */
    private List<BagItem> bagItems;

    public FloatConfigView(Context context, View rootView) {
        super(context, rootView, R.id.config_layout);
        buttonController = new FloatButtonController(context);

        sightBar = (SeekBar) rootView.findViewById(R.id.sb_sight);

    }

    @Override
    public void initViews() {
        if(McVersion.isSupportScript()){
            bagItems = WorldMapHelper.nativeGetBagItems();
        }

        // Drawable alpha runs from 0 to 255, so 230 leaves the panel background about 90 percent
        // opaque.
        rootView.findViewById(R.id.ll_modify_container).getBackground().setAlpha(230);
        dayText = (TextView) rootView.findViewById(R.id.txt_day);
        nightText = (TextView) rootView.findViewById(R.id.txt_night);
        dayImage = (ImageView) rootView.findViewById(R.id.img_day);
        nightImage = (ImageView) rootView.findViewById(R.id.img_night);
        creativeText = (TextView) rootView.findViewById(R.id.txt_creative);
        survivalText = (TextView) rootView.findViewById(R.id.txt_survival);
        creativeImage = (ImageView) rootView.findViewById(R.id.img_creative);
        survivalImage = (ImageView) rootView.findViewById(R.id.img_survival);
        dayLayout = (LinearLayout) rootView.findViewById(R.id.ll_day);
        nightLayout = (LinearLayout) rootView.findViewById(R.id.ll_night);
        creativeLayout = (LinearLayout) rootView.findViewById(R.id.ll_creative);
        survivalLayout = (LinearLayout) rootView.findViewById(R.id.ll_survival);

        // A single listener serves every toggle and tells them apart by view id.
        CompoundButton.OnCheckedChangeListener configToggleCheckListener = new ConfigToggleListener(this);

        flyToggle = (ToggleButton) rootView.findViewById(R.id.togglebtn_fly);
        // The game's fly state is forced off directly while the listener is detached; the toggle's
        // own checked state is not changed here.
        flyToggle.setOnCheckedChangeListener(null);
        if(McVersion.isSupportScript())SDKManager.setPlayerFly(false);
        flyToggle.setOnCheckedChangeListener(configToggleCheckListener);
        jumpRightToggle = (ToggleButton) rootView.findViewById(R.id.togglebtn_jump_right);
        jumpRightToggle.setOnCheckedChangeListener(configToggleCheckListener);
        // setChecked only calls the listener when the state actually changes, so this reaches the
        // listener only if the toggle started checked.
        jumpRightToggle.setChecked(false);

        autoBloodToggle = (ToggleButton) rootView.findViewById(R.id.togglebtn_auto_blood);
        autoBloodToggle.setOnCheckedChangeListener(configToggleCheckListener);
        autoBloodToggle.setChecked(false);

        // Stays null without script support, which leaves all three script toggles hidden below.
        Set<String> toggleSet = null;
        if(McVersion.isSupportScript()){
            toggleSet = net.zhuoweizhang.mcpelauncher.t.b();
        }
        minmapToggle = (ToggleButton) rootView.findViewById(R.id.togglebtn_minmap);
        animalBloodToggle = (ToggleButton) rootView.findViewById(R.id.toggle_show_animal_blood);
        nodropItemToggle = (ToggleButton) rootView.findViewById(R.id.togglebtn_nodrop_item);
        // Hidden by default; each becomes visible only when its script file name is in the set.
        minmapToggle.setVisibility(View.GONE);
        animalBloodToggle.setVisibility(View.GONE);
        nodropItemToggle.setVisibility(View.GONE);

        if (toggleSet != null && toggleSet.size() > 0) {

            if (toggleSet.contains("minmap_0.10.js")) {
                minmapToggle.setVisibility(View.VISIBLE);
                minmapToggle.setOnCheckedChangeListener(configToggleCheckListener);
                // The minimap starts off.
                minmapToggle.setChecked(false);
            }
            if (toggleSet.contains("death_nodrop_item_0.10.js")) {
                nodropItemToggle.setVisibility(View.VISIBLE);
                nodropItemToggle.setOnCheckedChangeListener(configToggleCheckListener);
                // Starts checked, so if the toggle was unchecked the listener runs and enables the
                // script at once.
                nodropItemToggle.setChecked(true);
            }

            if (toggleSet.contains("show_animal_blood_0.10.js")) {
                animalBloodToggle.setVisibility(View.VISIBLE);
                animalBloodToggle.setOnCheckedChangeListener(configToggleCheckListener);
                animalBloodToggle.setChecked(true);
            } else {
                // When the animal-blood script is absent, its whole row is hidden, not just the
                // toggle.
                rootView.findViewById(R.id.row_show_animal_blood).setVisibility(View.GONE);
            }
        }


        // Snaps the bar to three positions and sets the field of view to match.
        SeekBar.OnSeekBarChangeListener fovBarListener = new FovSeekBarListener(this);
        sightBar = (SeekBar) rootView.findViewById(R.id.sb_sight);
        sightBar.setOnSeekBarChangeListener(fovBarListener);

        View.OnClickListener changeTimeTypeClickListener = new ChangeTimeTypeClickListener();
        dayLayout.setOnClickListener(changeTimeTypeClickListener);
        nightLayout.setOnClickListener(changeTimeTypeClickListener);

        // Creative reads the bag before changing mode so the survival inventory is kept; survival
        // sets the mode first and then writes the saved list back.
        View.OnClickListener changeModeTypeClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_creative:
                    {
                        bagItems = WorldMapHelper.nativeGetBagItems();
                        selectCreative();
                        WorldMapHelper.setGameMode(1);
                        break;
                    }
                    case R.id.ll_survival:
                    {
                        selectSurvival();
                        WorldMapHelper.setGameMode(0);
                        WorldMapHelper.manualSyncBagList(bagItems);
                        break;
                    }
                }
            }

        };

        creativeLayout.setOnClickListener(changeModeTypeClickListener);
        survivalLayout.setOnClickListener(changeModeTypeClickListener);
    }


    /**
     * Reapplies the jump button's visibility from the toggle's current state, for example after
     * the button was hidden while the panel was away.
     */
    public void syncJumpRight() {
        if (jumpRightToggle.isChecked()) {
            buttonController.showButton();
        } else {
            buttonController.hideButton();
        }
    }

    @Override
    public void show() {
        // Without script support, the day/night and mode rows keep whatever state they last drew.
        super.show();
        if(McVersion.isSupportScript()) {
            refreshTimeState();
            refreshModeState();
        }
    }

    public void hideFloatButton() {
        buttonController.hideButton();
    }

    /**
     * 刷新 时间变化
     */
    public void refreshTimeState() {
        // Time 0 is day. selectNight shows the day as chosen (day text, image and row marked,
        // night clickable) and selectDay the night, as in toggleTime and the click listener.
        int gameTime = WorldMapHelper.getGameTime();
        if (gameTime == 0) {
            selectNight();
        } else {
            selectDay();
        }
    }

    /**
     * 点击切换白天夜晚
     */
    public void toggleTime() {
        // Any time other than 0 is treated as the second state and set back to 0, so for example 1
        // becomes 0 and 0 becomes 1.
        int gameTime = WorldMapHelper.getGameTime();
        if (gameTime == 0) {
            selectDay();
            WorldMapHelper.setGameTime(1);
        } else {
            selectNight();
            WorldMapHelper.setGameTime(0);
        }
    }


    /**
     * The row being chosen becomes unclickable and the other stays clickable, so each tap can only
     * switch to the other option.
     */
    public void selectDay() {
        dayText.setTextColor(context.getResources().getColor(R.color.float_font_color));
        nightText.setTextColor(context.getResources().getColor(R.color.float_font_color_active));

        dayImage.setBackgroundResource(R.drawable.float_btn_day_nor);
        nightImage.setBackgroundResource(R.drawable.float_btn_night_pre);

        dayLayout.setClickable(true);
        nightLayout.setClickable(false);
    }

    public void selectNight() {
        dayText.setTextColor(context.getResources().getColor(R.color.float_font_color_active));
        nightText.setTextColor(context.getResources().getColor(R.color.float_font_color));

        dayImage.setBackgroundResource(R.drawable.float_btn_day_pre);
        nightImage.setBackgroundResource(R.drawable.float_btn_night_nor);

        dayLayout.setClickable(false);
        nightLayout.setClickable(true);
    }

    /**
     * 刷新 生存模式 改变
     */
    public void refreshModeState() {
        WorldMapHelper.getGameMode();
        int gameMode = WorldMapHelper.getGameMode();
        if (1 == gameMode) {
            selectCreative();
        } else {
            selectSurvival();
        }
    }

    /**
     * Mode 1 goes to survival and any other value goes to creative, keeping the same
     * save-then-restore order for the bag as the row click listener.
     */
    public void toggleGameMode() {
        int gameMode = WorldMapHelper.getGameMode();
        if (1 == gameMode) {
            selectSurvival();
            WorldMapHelper.setGameMode(0);
            WorldMapHelper.manualSyncBagList(bagItems);
        } else {
            bagItems = WorldMapHelper.nativeGetBagItems();
            selectCreative();
            WorldMapHelper.setGameMode(1);

        }
    }

    /**
     * Also forces the fly toggle on and the invincible toggle off; through the toggle listener
     * this changes the game state, but only for toggles whose state actually changes.
     */
    public void selectCreative() {
        creativeText.setTextColor(context.getResources().getColor(R.color.float_font_color_active));
        survivalText.setTextColor(context.getResources().getColor(R.color.float_font_color));

        creativeImage.setBackgroundResource(R.drawable.float_btn_heart_pre);
        survivalImage.setBackgroundResource(R.drawable.float_btn_create_nor);

        // The chosen creative row is made unclickable and survival clickable, so only a switch
        // back can be tapped.
        creativeLayout.setClickable(false);
        survivalLayout.setClickable(true);
        flyToggle.setChecked(true);
        autoBloodToggle.setChecked(false);
    }

    /**
     * Turns fly off along with the row change; invincible is turned off in both modes.
     */
    public void selectSurvival() {
        creativeText.setTextColor(context.getResources().getColor(R.color.float_font_color));
        survivalText.setTextColor(context.getResources().getColor(R.color.float_font_color_active));
        creativeImage.setBackgroundResource(R.drawable.float_btn_heart_nor);
        survivalImage.setBackgroundResource(R.drawable.float_btn_create_pre);
        creativeLayout.setClickable(true);
        survivalLayout.setClickable(false);
        flyToggle.setChecked(false);
        autoBloodToggle.setChecked(false);
    }


    /**
     * Day and night rows share this listener; only the row not currently chosen is clickable, so
     * each tap writes the other time value and redraws.
     */
    private class ChangeTimeTypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_day:
                    WorldMapHelper.setGameTime(0);
                    selectNight();
                    break;
                case R.id.ll_night:
                    WorldMapHelper.setGameTime(1);
                    selectDay();
                    break;
            }
        }
    }
}
