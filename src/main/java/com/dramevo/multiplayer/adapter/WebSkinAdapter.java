/*
 * Shows online skins from WebSkinItem entries, each row offering download, use or open through
 * SkinDownloadClickListener. In mode 0 the list is grouped by release time: notifyDataSetChanged
 * rebuilds the distinct times and one Group per time, and getCount, getItem and getItemViewType
 * map a flat position onto those groups, with each group's first index as a header. Any other mode
 * shows the skins as a flat list. Download state comes from DownloadTracker, using the ids that
 * startDownload stores in InfoStore.
 */
package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.interfaces.TripleStringCallback;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nehtener.minemultiplayer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebSkinAdapter extends BaseAdapter {

    /**
     * The list passed in is kept, not copied, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    private List<WebSkinItem> skins;
    /**
     * Filled only by getGroups, which runs only from notifyDataSetChanged in mode 0; until the
     * first such call, getCount in mode 0 returns 0.
     */
    private ArrayList<Group> groups = new ArrayList();
    /**
     * Distinct release times, in order of first appearance in skins.
     */
    private List<String> releases = new ArrayList();
    private int mode;
    Context context;
    private DownloadManager downloadManager;
    TripleStringCallback listener;
    /**
     * Looks up the state of DownloadManager downloads by id for bindSkinView.
     */
    DownloadTracker dTracker;
    InfoStore settings;

    public WebSkinAdapter(List<WebSkinItem> skins, Context context, int mode, DownloadManager downloadManager, DownloadTracker tracker) {
        this.skins = skins;
        this.context = context;
        this.mode = mode;
        this.downloadManager = downloadManager;
        this.dTracker = tracker;
        settings=InfoStore.getInstance(context);
    }

    /**
     * Each release gets one Group holding every skin with exactly that release time, in the order
     * of skins; this takes one pass over all skins per release.
     */
    private void getGroups() {
        if (groups != null) {
            groups.clear();
        }

        for (String release : releases) {
            Group group = new Group(release);
            for (WebSkinItem skin : skins) {
                if (skin.getReleaseTime().equals(release)) {
                    group.addItem(skin);
                }
            }
            groups.add(group);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Regrouping before super.notifyDataSetChanged means the list reads the new counts and
        // positions when it rebinds; other modes read skins directly and need no regrouping.
        if (mode==0){
            getTimes();
        }
        super.notifyDataSetChanged();
    }

    private void getTimes() {
        releases.clear();
        // Example: release times A, B, A give releases [A, B]; getGroups then builds group A with
        // the first and third skins and group B with the second.
        for (WebSkinItem skin : skins) {
            if (!releases.contains(skin.getReleaseTime())) {
                releases.add(skin.getReleaseTime());
            }
        }
        getGroups();
    }

    public void setListener(TripleStringCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mode==0){
            if (groups != null) {
                // The total is the sum of each group's getItemCount, the same counts that getItem
                // and getItemViewType walk through.
                for (Group group : groups) {
                    count += group.getItemCount();
                }
            }
        }else{
            count=skins.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (mode==0){
            int subCount = 0;
            // Example: with groups of counts 3 and 2 and position 4, 4 is not below 3, so subCount
            // becomes 3; 4 - 3 = 1 is below 2, so the second group's item 1 is returned.
            if (groups != null && position >= 0 && position <= getCount()) {
                for (Group group : groups) {
                    int groupCount = group.getItemCount();
                    if (position - subCount < groupCount) {
                        return group.getItem(position - subCount);
                    } else {
                        subCount += groupCount;
                    }
                }
            }
            // A position outside the groups, including one equal to getCount, returns null.
            return null;
        }else{
            return skins.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // The first entry of each group is its header (type 0); every other entry is a skin (type 1).
    @Override
    public int getItemViewType(int position) {
        int itemType = 1;
        // In any mode other than 0, groups stays empty, so every row is type 1.
        if (groups != null && position >= 0 && position <= getCount()) {
            int subCount = 0;
            for (Group group : groups) {
                int groupCount = group.getItemCount();
                // Example: with group counts 3 and 2, positions 0 and 3 are headers; position 4
                // gives 4 - 3 = 1 and then passes the last group, so it stays type 1.
                if (position - subCount == 0) {
                    itemType = 0;
                    break;
                } else {
                    subCount += groupCount;
                }
            }
        }
        return itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mode==0){
            // Because getViewTypeCount returns 2, the list hands back only a convertView of the
            // same type, so a header never receives a skin row's view and the tag cast below
            // holds.
            switch (getItemViewType(position)) {
                case 0:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_group_item, null);
                    }
                    TextView nameTextView = (TextView) convertView.findViewById(R.id.tvGroupName);
                    // The header entry is cast to String, so a group's first item must be its
                    // title text.
                    nameTextView.setText((String) getItem(position));
                    break;
                case 1:
                    SkinViewHolder holder;
                    if (convertView == null) {
                        holder = new SkinViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_item_skin, null);
                        holder.nameView =(TextView) convertView.findViewById(R.id.tvSkinName);
                        holder.sizeView = (TextView) convertView.findViewById(R.id.tvSkinSize);
                        holder.typeView =(TextView) convertView.findViewById(R.id.tvSkinType);
                        holder.downTimesView = (TextView) convertView.findViewById(R.id.tvSkinDownTimes);
                        holder.iconView = (ImageView) convertView.findViewById(R.id.ivSkinIcon);
                        holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                        holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                        holder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);
                        holder.actionButton = (Button) convertView.findViewById(R.id.btnClick);
                        convertView.setTag(holder);
                    }
                    else {
                        holder = (SkinViewHolder) convertView.getTag();
                    }
                    WebSkinItem item=(WebSkinItem) getItem(position);
                    bindSkinView(holder,item);
                    break;
            }
        }else{
            SkinViewHolder holder;
            if (convertView == null) {
                holder = new SkinViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_skin, null);
                holder.nameView =(TextView) convertView.findViewById(R.id.tvSkinName);
                holder.sizeView = (TextView) convertView.findViewById(R.id.tvSkinSize);
                holder.typeView =(TextView) convertView.findViewById(R.id.tvSkinType);
                holder.downTimesView = (TextView) convertView.findViewById(R.id.tvSkinDownTimes);
                holder.iconView = (ImageView) convertView.findViewById(R.id.ivSkinIcon);
                holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                holder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);
                holder.actionButton = (Button) convertView.findViewById(R.id.btnClick);
                convertView.setTag(holder);
            }
            else {
                holder = (SkinViewHolder) convertView.getTag();
            }
            WebSkinItem item=skins.get(position);
            bindSkinView(holder,item);
        }

        return convertView;
    }

    private void bindSkinView(SkinViewHolder holder, final WebSkinItem skin) {
        holder.nameView.setText(skin.getName());
        holder.typeView.setText(skin.getType());
        holder.sizeView.setText(FileSizeFormatter.formatFileSize(context,skin.getSize()));
        holder.downTimesView.setText(CommonUtil.formatCount(skin.getDownTimes()));
        ImageLoader.getInstance().displayImage(skin.getPicUrl1(), holder.iconView);
        // The key is the skin id followed by its name, matching the id + filename key under which
        // startDownload stores the download id when filename is the skin name; -1 means none was
        // recorded.
        long id = settings.getLong(skin.getId()+skin.getName(), -1);
        final WebSkinItem skinInfo=settings.getSkinInfo();
        holder.actionButton.setOnClickListener(new SkinDownloadClickListener(this, skin));

        File dir = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftSkin");
        String name=skin.getName();
        File resource=new File(dir,name+".png");
        // A row counts as fetched when the file exists in the minecraftSkin folder or a download
        // id is recorded; otherwise it gets the plain download button.
        if (resource.exists()||id>0){
            if (id>0){
                int status=dTracker.getStatus(id);
                if (status==DownloadManager.STATUS_SUCCESSFUL){
                    // A finished download shows the open label when it matches the skin saved in
                    // InfoStore, compared by id and name, and the use label otherwise.
                    if (isSameSkin(skinInfo,skin)){
                        holder.actionButton.setText(context.getString(R.string.map_open));
                    }else{
                        holder.actionButton.setText(context.getString(R.string.use));
                    }
                    holder.actionButton.setEnabled(true);
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.sizeView.setVisibility(View.VISIBLE);
                }else{
                    int[] progressInfo = dTracker.getBytesAndStatus(id);
                    // DownloadTracker returns three ints: index 2 is compared with the status
                    // constants, and indexes 0 and 1 feed the percentage.
                    if(progressInfo[2] == DownloadManager.STATUS_RUNNING){
                        holder.actionButton.setEnabled(false);
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.sizeView.setVisibility(View.GONE);
                        // A negative second value shows as 0% text, while the bar still receives
                        // getPercent of both values.
                        if (progressInfo[1] < 0) {
                            holder.progressText.setText("0%");
                        } else {
                            String percent = CommonUtil.getPercentString(
                                    progressInfo[0], progressInfo[1]);
                            holder.progressText.setText(percent);
                        }
                        holder.progressBar.setProgress(CommonUtil.getPercent(progressInfo[0],
                                progressInfo[1]));
                    }else{
                        // Any status other than running or successful, such as pending, paused or
                        // failed, shows the download button again.
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setText(context.getString(R.string.map_download));
                        holder.progressLayout.setVisibility(View.GONE);
                        holder.sizeView.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(context.getString(R.string.map_download));
            }
            // The file check wins over the status: with no file in the skin folder the label is
            // reset to download even after a successful download, while the enabled state and
            // progress views set above stay.
            if (!resource.exists()){
                holder.actionButton.setText(context.getString(R.string.map_download));
            }
        }else{
            holder.actionButton.setText(context.getString(R.string.map_download));
            holder.actionButton.setEnabled(true);
            holder.progressLayout.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues the skin with DownloadManager into the public Downloads folder as id + ".png", and
     * records in InfoStore the keys that link the skin and its download id both ways.
     */
    final void startDownload(String url, String filename,String id) {
        // The last path segment of the url, passed with the url to CommonUtil.replaceEncoded to
        // build the request Uri.
        String fileLoc= url.substring(url.lastIndexOf("/") + 1);
        Uri downloadUrl = Uri.parse(CommonUtil.replaceEncoded(url,fileLoc));
        DownloadManager.Request request = new DownloadManager.Request(downloadUrl);
        String s1 = Environment.DIRECTORY_DOWNLOADS;
        request.setDestinationInExternalPublicDir(s1, id+".png");
        request.setTitle(filename);
        request.setDescription(filename);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("Image/png");
        long downloadId = downloadManager.enqueue(request);
        settings.putString("skinInfo"+filename,id+filename);
        // Example: id "12" and filename "Steve" store key "12Steve" with the download id, say 5,
        // and key "5" with 12; Long.valueOf throws NumberFormatException if id is not a number.
        settings.putLong(id+filename,downloadId);
        settings.putLong(""+downloadId,Long.valueOf(id));
        // The download type and skin name are keyed by the download id, so they can be looked up
        // from that id alone.
        settings.putString("download_type_"+downloadId, "skin");
        settings.putString("skin_download_"+downloadId,filename);
    }

    /**
     * Two skins are the same when both id and name are equal; info1 and its id must not be null,
     * or the call throws.
     */
    public static boolean isSameSkin(WebSkinItem info1, WebSkinItem info2) {
        return info1.getId().equals(info2.getId())
                && info1.getName().equals(info2.getName());
    }

    public class SkinViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView typeView;
        TextView downTimesView;
        ImageView iconView;
        RoundProgressBar progressBar;
        RelativeLayout progressLayout;
        TextView progressText;
        Button actionButton;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, header and skin, as returned by getItemViewType; the list uses this to keep
        // recycled views apart by type.
        return 2;
    }
}
