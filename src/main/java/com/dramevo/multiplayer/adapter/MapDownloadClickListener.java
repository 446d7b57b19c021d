/*
 * Download-or-use action on a map-list row. It looks up a download id saved in the adapter's prefs
 * under the item's id joined to its name. If that download succeeded and the file exists in the
 * worlds folder, the map is registered and opens in room creation. Otherwise a new download
 * starts, either directly or through the adapter's listener, depending on network type and
 * version. The list refreshes after every path.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;

import java.io.File;

/**
 * Reads the adapter's prefs, tracker, context and listener fields directly, so these must be set
 * before any row is clicked.
 */
class MapDownloadClickListener implements View.OnClickListener {
    final MapListAdapter adapter;
    final WebMapItem item;

    MapDownloadClickListener(MapListAdapter adapter, WebMapItem webMapItem) {
        this.adapter = adapter;
        this.item = webMapItem;
    }

    public void onClick(View v) {
        String filePath = item.getName();
        // The expected file sits in games/com.mojang/minecraftWorlds on external storage, named
        // exactly as the item.
        File worldsDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        File file = new File(worldsDir, filePath);
        try {
            // The key is the id and name joined as strings, e.g. id 42 with name "castle" gives
            // "42castle"; -1 is returned when no download was ever recorded.
            long downloadID = this.adapter.prefs.getLong(this.item.getId() + this.item.getName(), -1L);
            // Zero or a negative id counts as no prior download and falls to the last branch pair,
            // which starts a fresh download.
            if (downloadID > 0) {
                if (this.adapter.tracker.getStatus(downloadID) == DownloadManager.STATUS_SUCCESSFUL) {
                    // The tracker may report success while the file is gone, for example after the
                    // user deleted it; that case shows download_again and downloads anew.
                    if (file.exists()) {
                        // saveMapInfo must return true before the map is used; a false return only
                        // shows the use_failure toast.
                        if (this.adapter.prefs.saveMapInfo(this.item.getId().longValue(), this.item.getName(), this.item.getSize().longValue(), this.item.getType(), this.item.getVersion().longValue(), this.item.getPicUrl1())) {
                            // A visitor account only gets a prompt and returns early, so the final
                            // notifyDataSetChanged is skipped on this path.
                            if (InfoStore.getInstance(this.adapter.context).isVisitor()) {
                                CommonDialog.showPrompt(this.adapter.context, this.adapter.context.getText(R.string.logedInCreateRoom).toString());
                                return;
                            } else {
                                // Launches room creation with the map name and code 12, sets
                                // result 12580 on the hosting activity and finishes it; the
                                // context must be an Activity for these casts.
                                SpringboardLauncher.startSpringboardWithMap(this.adapter.context, 12, this.adapter.context.getString(R.string.createRoom), this.item.getName());
                                ((Activity) this.adapter.context).setResult(12580, new Intent());
                                ((Activity) this.adapter.context).finish();
                                this.adapter.notifyDataSetChanged();
                            }
                        } else {
                            CommonUtil.showToastText(this.adapter.context, this.adapter.context.getString(R.string.use_failure));
                        }
                    } else {
                        // The same network and version choice follows in three places: after a
                        // missing file, after an unsuccessful download status, and when no
                        // download id is stored.
                        CommonUtil.showToastText(this.adapter.context, this.adapter.context.getString(R.string.download_again));
                        // On network type 1 the adapter downloads itself; on any other type the
                        // work goes to the adapter's listener, and nothing happens when that
                        // listener is null.
                        if (NetworkUtil.getNetworkType(this.adapter.context) == 1) {
                            // Direct download runs when the game version contains "0.12" or the
                            // item's version is not 3; e.g. item version 3 with game version
                            // "0.13.1" instead shows the use dialog with position 0.
                            if (GameVersionUtil.getVersionWithoutBuild(this.adapter.context).contains("0.12") || this.item.getVersion().longValue() != 3) {
                                this.adapter.startDownload(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                            } else {
                                this.adapter.showUseDialog(0, this.item);
                            }
                        } else {
                            // Off network type 1, a null listener skips both the download and the
                            // dialog, leaving only the list refresh.
                            if (this.adapter.listener != null) {
                                if (GameVersionUtil.getVersionWithoutBuild(this.adapter.context).contains("0.12") || this.item.getVersion().longValue() != 3) {
                                    this.adapter.listener.onResult(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                                } else {
                                    // Position 1 tells the use dialog to route its confirm through
                                    // the listener rather than startDownload.
                                    this.adapter.showUseDialog(1, this.item);
                                }
                            }
                        }
                    }
                } else if (NetworkUtil.getNetworkType(this.adapter.context) == 1) {
                    // Reached when a download id exists but its status is not STATUS_SUCCESSFUL,
                    // so the download is started again under the same rules.
                    if (GameVersionUtil.getVersionWithoutBuild(this.adapter.context).contains("0.12") || this.item.getVersion().longValue() != 3) {
                        this.adapter.startDownload(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                    } else {
                        this.adapter.showUseDialog(0, this.item);
                    }
                } else {
                    if (this.adapter.listener != null) {
                        if (GameVersionUtil.getVersionWithoutBuild(this.adapter.context).contains("0.12") || this.item.getVersion().longValue() != 3) {
                            this.adapter.listener.onResult(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                        } else {
                            this.adapter.showUseDialog(1, this.item);
                        }
                    }
                }
            } else if (NetworkUtil.getNetworkType(this.adapter.context) == 1) {
                // Reached when no positive download id is stored: the same network and version
                // choice as above picks direct download, listener or use dialog.
                if (GameVersionUtil.getVersionWithoutBuild(this.adapter.context).contains("0.12") || this.item.getVersion().longValue() != 3) {
                    this.adapter.startDownload(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                } else {
                    this.adapter.showUseDialog(0, this.item);
                }
            } else {
                if (this.adapter.listener != null) {
                    if (GameVersionUtil.getVersionWithoutBuild(this.adapter.context).contains("0.12") || this.item.getVersion().longValue() != 3) {
                        this.adapter.listener.onResult(this.item.getDownLoadUrl(), this.item.getName(), this.item.getId().toString());
                    } else {
                        this.adapter.showUseDialog(1, this.item);
                    }
                }
            }
        } catch (Exception e2) {
        }
        // Runs after every path except the visitor return, including when the catch above
        // swallowed an exception, so rows redraw with any new download state.
        this.adapter.notifyDataSetChanged();
    }
}
