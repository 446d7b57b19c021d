/*
 * Lists LocalToolsItem entries, each row with a use checkbox and a selection checkbox. mode is set
 * at construction and picks what isInUse compares the level name with: the stored map info for 0,
 * the stored skin info for 1. bindTool shows the selection checkbox only while selectable is true
 * and currentMode equals mode, else the use checkbox, and attaches ToolsCheckedListener and
 * ToolsSelectListener to them. copySkinToGame copies a skin file into the game folder.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.minecraft.mceditor.MCOption;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ToolsAdapter extends CommonAdapter {

    int mode;
    /**
     * Changed only by updateMode; compared with mode to decide which checkbox a row shows.
     */
    private int currentMode;
    private boolean selectable;

    public ToolsAdapter(Context context, List<LocalToolsItem> list, int mode, boolean selectable, int layoutId) {
        super(context, list, layoutId);
        this.mode = mode;
        this.selectable = selectable;
        this.currentMode = mode;
    }

    @Override
    public void convert(CommonViewHolder holder, Object data) {
        bindTool(holder, (LocalToolsItem) data);
    }

    public void bindTool(CommonViewHolder holder, final LocalToolsItem data) {
        TextView title = (TextView) holder.findView(R.id.tvSkinTitle);
        TextView size = (TextView) holder.findView(R.id.tvSkinSize);
        LinearLayout selectLayout = (LinearLayout) holder.findView(R.id.llSelect);
        CheckBox otherCheckBox = (CheckBox) holder.findView(R.id.cbOther);
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.cbCheck);
        RoundImageView roundImageView = (RoundImageView) holder.findView(R.id.ivIcon);
        title.setText(data.getLevelName());
        size.setText(FileSizeFormatter.formatFileSize(mContext, data.getSize()));
        // Example: an adapter built with mode 1, after updateMode(true, 0), hides the selection
        // checkbox and shows the use checkbox on every row.
        if (selectable && currentMode == mode) {
            checkBox.setVisibility(View.VISIBLE);
            otherCheckBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            otherCheckBox.setVisibility(View.VISIBLE);
        }
        ImageHelper.loadRoundHead(mContext, roundImageView, data.getPicUrl());
        otherCheckBox.setOnCheckedChangeListener(new ToolsCheckedListener(this, otherCheckBox, data));
        checkBox.setOnCheckedChangeListener(new ToolsSelectListener(this, data));
        // When not selectable the row's click listener is cleared, so a recycled row does not keep
        // one from an earlier bind.
        if (selectable) {
            selectLayout.setClickable(true);
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        } else {
            selectLayout.setOnClickListener(null);
            selectLayout.setClickable(false);
        }

        if (mode == 0) {
            otherCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setIsUse(isInUse(data.getLevelName()));
                    notifyDataSetChanged();
                }
            });
        } else {
            otherCheckBox.setOnClickListener(null);
        }
        // The listeners are attached above, before these setChecked calls, so each call runs its
        // listener whenever the recycled checkbox's state differs from this item's.
        data.setIsUse(isInUse(data.getLevelName()));
        checkBox.setChecked(data.getIsCheck());
        otherCheckBox.setChecked(data.getIsUse());
    }

    /**
     * Sets the game's skin type option, creates the target folder if needed, deletes any existing
     * custom.png and copies the given file in its place; an IOException is printed and not
     * rethrown.
     */
    public static void copySkinToGame(File folder) {
        MCOption.getInstance().setSkinTypeFull("Standard_Custom");
        File newWorldFolder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/");
        File en = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        try {
            if (!newWorldFolder.isDirectory()) {
                newWorldFolder.mkdirs();
            }
            if (en.exists()) {
                en.delete();
            }
            FileSizeFormatter.copyFile(folder, en);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isInUse(String name) {
        // Any mode other than 0 or 1 reports nothing as in use.
        if (mode == 0) {
            return name.equals(InfoStore.getInstance(mContext).getMapInfo().getName());
        } else if (mode == 1) {
            return name.equals(InfoStore.getInstance(mContext).getSkinInfo().getName());
        }
        return false;
    }

    /**
     * Rebinding every row applies the new selectable flag and mode to all visible rows.
     */
    public void updateMode(boolean selectable, int currentMode) {
        this.selectable = selectable;
        this.currentMode = currentMode;
        notifyDataSetChanged();
    }

}
