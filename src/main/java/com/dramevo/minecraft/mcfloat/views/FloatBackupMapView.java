/*
 * Manages three map-backup rows in a floating panel, each tied to a preference key built from the
 * current world name. initViews finds the views, attaches one shared click listener and calls
 * refreshSlots, which reads each row's stored value and marks rows whose world folder still exists
 * under games/com.mojang/minecraftWorlds. backupMap records or requests a backup under a numbered
 * folder name, and deleteMap removes that folder, its image and the stored value. backupSlots is
 * the in-memory list of slot numbers in use: nextFreeSlot reads it, backupMap and restoreSlotState
 * add to it, and deleteMap removes from it.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.Logger;
import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;

public class FloatBackupMapView extends FloatBaseView {

    /**
     * Display options built in initViews: a placeholder drawable while loading, memory and disk
     * caching, EXIF handling and RGB_565 bitmaps.
     */
    DisplayImageOptions imageOptions;
    /**
     * Image directory on external storage, which deleteMap clears files from by the name at index
     * 2 of a row's stored value. backupMap and restoreSlotState declare local variables with the
     * same name for world folders.
     */
    File backupDir;
    private ImageView backupImageView1, backupImageView2, backupImageView3;
    private TextView backupTimeText1, backupTimeText2, backupTimeText3;
    private TextView backupButton1, backupButton2, backupButton3;
    private TextView deleteButton1, deleteButton2, deleteButton3;
    private String worldName;
    /**
     * Slot numbers currently recorded as in use. A duplicate add is possible, and remove drops
     * only one copy.
     */
    ArrayList<Integer> backupSlots;

    // Lowest backup slot number that is not in use yet, or 3 when all are taken.
    private int nextFreeSlot() {
        // For example, with {1} in use this returns 2, and with {1, 2} or {1, 2, 3} it returns 3.
        if (!backupSlots.contains(1)) return 1;
        if (!backupSlots.contains(2)) return 2;
        return 3;
    }


    public FloatBackupMapView(Context con, View root) {
        // Passes the layout id R.id.map_backup_layout up to FloatBaseView.
        super(con, root, R.id.map_backup_layout);
    }

    /**
     * Scopes a preference key to the current world by prefixing the world name. For example, world
     * Alpha and BACKUP_MAP_KEY_1 give AlphaBACKUP_MAP_KEY_1, and a null worldName gives the prefix
     * null.
     */
    public String buildKey(String s) {
        return worldName + s;
    }

    @Override
    public void initViews() {
        // Created before refreshSlots runs, because restoreSlotState adds restored slot numbers to
        // this list.
        backupSlots = new ArrayList<Integer>();
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.float_btn_copy)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Created along with any missing parent directories if it does not exist.
        backupDir = new File(Environment.getExternalStorageDirectory(), "dramevo/backupImages");
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        // Must be read before refreshSlots, since buildKey uses it for every key. backupMap stops
        // early with a failure toast when it is null.
        worldName = WorldMapHelper.getCurrentWorldName();
        backupImageView1 = (ImageView) rootView.findViewById(R.id.backup_image_1);
        backupImageView2 = (ImageView) rootView.findViewById(R.id.backup_image_2);
        backupImageView3 = (ImageView) rootView.findViewById(R.id.backup_image_3);
        backupButton1 = (TextView) rootView.findViewById(R.id.btn_map_backup_1);
        backupButton2 = (TextView) rootView.findViewById(R.id.btn_map_backup_2);
        backupButton3 = (TextView) rootView.findViewById(R.id.btn_map_backup_3);
        deleteButton1 = (TextView) rootView.findViewById(R.id.btn_map_delete_1);
        deleteButton2 = (TextView) rootView.findViewById(R.id.btn_map_delete_2);
        deleteButton3 = (TextView) rootView.findViewById(R.id.btn_map_delete_3);
        backupTimeText1 = (TextView) rootView.findViewById(R.id.txt_backup_time_1);
        backupTimeText2 = (TextView) rootView.findViewById(R.id.txt_backup_time_2);
        backupTimeText3 = (TextView) rootView.findViewById(R.id.txt_backup_time_3);
        // A single listener instance is attached to all six buttons, and onButtonClick below tells
        // them apart by view id.
        BackupSlotClickListener l = new BackupSlotClickListener(this);
        backupButton1.setOnClickListener(l);
        backupButton2.setOnClickListener(l);
        backupButton3.setOnClickListener(l);
        deleteButton1.setOnClickListener(l);
        deleteButton2.setOnClickListener(l);
        deleteButton3.setOnClickListener(l);
        // Runs last, so every view field it passes to restoreSlotState is already assigned.
        refreshSlots();
    }

    public void onButtonClick(View v) {
        // Maps each button id to its row's image, buttons, label and key. Backup clicks are also
        // logged with the row number, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.btn_map_backup_1:
                backupMap(backupImageView1, backupButton1, deleteButton1, backupTimeText1, buildKey("BACKUP_MAP_KEY_1"));
                Logger.log("Floatmapbackup", "backup1");
                break;
            case R.id.btn_map_delete_1:
                deleteMap(backupImageView1, backupButton1, deleteButton1, backupTimeText1, buildKey("BACKUP_MAP_KEY_1"));
                break;
            case R.id.btn_map_backup_2:
                backupMap(backupImageView2, backupButton2, deleteButton2, backupTimeText2, buildKey("BACKUP_MAP_KEY_2"));
                Logger.log("Floatmapbackup", "backup2");
                break;
            case R.id.btn_map_delete_2:
                deleteMap(backupImageView2, backupButton2, deleteButton2, backupTimeText2, buildKey("BACKUP_MAP_KEY_2"));
                break;
            case R.id.btn_map_backup_3:
                backupMap(backupImageView3, backupButton3, deleteButton3, backupTimeText3, buildKey("BACKUP_MAP_KEY_3"));
                Logger.log("Floatmapbackup", "backup3");
                break;
            case R.id.btn_map_delete_3:
                deleteMap(backupImageView3, backupButton3, deleteButton3, backupTimeText3, buildKey("BACKUP_MAP_KEY_3"));
                break;
        }
    }

    public void backupMap(ImageView img, TextView btn1, TextView btn2, TextView txt, String key) {
        // Blocks repeat taps while the backup runs. Only the null-world branch makes the button
        // clickable again.
        btn1.setClickable(false);
        if (worldName != null) {
            // The number comes from backupSlots, not from the clicked row. For example, with no
            // slot in use, pressing row 3 still produces folder number 1.
            int mapNumber = nextFreeSlot();
            File worldDir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds");
            // The folder name is the world name, an underscore, the localized float_backup string
            // and the number. For example, it is Alpha_Backup2 if that string reads Backup.
            String name = worldName + "_" + context.getString(R.string.float_backup) + mapNumber;
            File backupDir = new File(worldDir, name);
            // If the folder already exists, the slot is recorded and the row is updated at once.
            // Otherwise WorldMapHelper.backupMap is called with a listener that receives the key,
            // name, number and this row's views.
            if (backupDir.exists()) {
                // restoreSlotState and deleteMap later split the stored string on & and read index
                // 1 as the folder name and index 3 as the number.
                FloatPrefs.saveCombinedValue(key, "imageName", name, "time", mapNumber);
                img.setImageResource(R.drawable.float_bg_backup);
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                txt.setVisibility(View.VISIBLE);
                txt.setText(context.getString(R.string.float_backup) + mapNumber);
                backupSlots.add(mapNumber);
                Toast.makeText(context, context.getString(R.string.float_backupmap_sccess), Toast.LENGTH_LONG).show();
            } else {
                // The context is cast to MainActivity, so this throws ClassCastException if the
                // panel was built with any other context.
                WorldMapHelper.backupMap((MainActivity) context, name, new BackupResultListener(this, key, name, mapNumber, img, btn1, btn2, txt));
            }
        } else {
            btn1.setClickable(true);
            Toast.makeText(context, context.getString(R.string.float_backupmap_failed), Toast.LENGTH_LONG).show();
        }

    }

    public void restoreSlotState(String key, ImageView image, TextView backtime, TextView backbtn, TextView delbtn, final int mapNumber) {
        String state = FloatPrefs.getString(key);
        // Without a stored value, the row shows only its backup button.
        if (null != state) {
            // The value must split into at least four &-separated parts, or indexing throws
            // ArrayIndexOutOfBoundsException.
            String[] values = state.split("&");
            String folder = values[1];
            String slot = values[3];
            File backupDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + folder);
            // Only an existing directory counts. A missing path or a plain file leads to the
            // re-backup branch.
            boolean fileexists = backupDir.isDirectory();
            if (fileexists) {
                image.setImageResource(R.drawable.float_bg_backup);
                backtime.setVisibility(View.VISIBLE);
                backtime.setText(context.getString(R.string.float_backup) + slot);
                delbtn.setVisibility(View.VISIBLE);
                backbtn.setVisibility(View.GONE);
                // Integer.valueOf throws NumberFormatException if the stored number is not
                // numeric.
                backupSlots.add(Integer.valueOf(slot));
            } else {
                // mapNumber picks which row's views backupMap updates. The folder number inside
                // backupMap still comes from nextFreeSlot.
                switch (mapNumber) {
                    case 1:
                        backupMap(backupImageView1, backupButton1, deleteButton1, backupTimeText1, buildKey("BACKUP_MAP_KEY_1"));
                        break;
                    case 2:
                        backupMap(backupImageView2, backupButton2, deleteButton2, backupTimeText2, buildKey("BACKUP_MAP_KEY_2"));
                        break;
                    case 3:
                        backupMap(backupImageView3, backupButton3, deleteButton3, backupTimeText3, buildKey("BACKUP_MAP_KEY_3"));
                        break;
                }
                // These run after backupMap returns, so they override any visibility it set
                // synchronously and leave the backup button showing.
                backbtn.setVisibility(View.VISIBLE);
                delbtn.setVisibility(View.GONE);
            }
        } else {
            backbtn.setVisibility(View.VISIBLE);
            delbtn.setVisibility(View.GONE);
        }
    }

    public void refreshSlots() {
        // Rows are restored in the order 1, 2, 3, so a row that triggers a re-backup already sees
        // earlier rows in backupSlots. For example, with row 1 restored, a missing row 2 folder is
        // backed up as number 2.
        restoreSlotState(buildKey("BACKUP_MAP_KEY_1"), backupImageView1, backupTimeText1, backupButton1, deleteButton1, 1);
        restoreSlotState(buildKey("BACKUP_MAP_KEY_2"), backupImageView2, backupTimeText2, backupButton2, deleteButton2, 2);
        restoreSlotState(buildKey("BACKUP_MAP_KEY_3"), backupImageView3, backupTimeText3, backupButton3, deleteButton3, 3);
    }

    public void deleteMap(ImageView img, TextView btn1, TextView btn2, TextView txt, String key) {
        // The delete button is disabled while files are removed and is re-enabled at the end.
        btn2.setClickable(false);
        String info = FloatPrefs.getString(key);
        // With no stored value nothing is removed from disk, but the key is still overwritten and
        // the row reset below.
        if (info != null) {
            String[] t = info.split("&");
            String name = t[1];
            String imagename = t[2];
            String numberofmap = t[3];
            // Integer.valueOf selects remove(Object), which drops the slot value. An int argument
            // would remove by list index instead.
            backupSlots.remove(Integer.valueOf(numberofmap));
            File backupDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + name);
            CommonUtil.deleteRecursive(backupDir);
            // this.backupDir is the image directory field, not the world folder deleted just
            // above.
            File back = new File(this.backupDir, imagename);
            back.delete();
        }
        // Written whether or not a value existed before.
        FloatPrefs.saveCombinedValue(key, null, null, null, -1);
        img.setImageResource(R.drawable.float_btn_copy);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.GONE);
        txt.setText("");
        txt.setVisibility(View.GONE);
        Toast.makeText(context, context.getString(R.string.float_backupmap_delete_success), Toast.LENGTH_LONG).show();
        btn2.setClickable(true);
    }
}
