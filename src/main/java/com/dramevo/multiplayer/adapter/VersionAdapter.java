/*
 * Lists McVersion entries with one button per row, to switch to a downloaded version or to
 * download one. A downloaded version whose id matches InfoStore's game version shows a disabled
 * used label, and any other downloaded version gets VersionSelectClickListener. For versions not
 * yet downloaded, a boolean in InfoStore keyed by row position decides between the download button
 * and progress views that progressUpdater keeps updated.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.interfaces.ViewPairCallback;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class VersionAdapter extends CommonAdapter {

    /**
     * Receives the progress text and bar of each downloading row along with its position, so it
     * can update them while the download runs.
     */
    private ViewPairCallback<TextView, ProgressBar> progressUpdater;
    ResultCallback<String> callback;

    public VersionAdapter(Context context, List<McVersion> list, int layoutId, ViewPairCallback<TextView, ProgressBar> updaters, ResultCallback<String> callback) {
        super(context, list, layoutId);
        this.progressUpdater = updaters;
        this.callback = callback;
    }

    @Override
    public void convert(CommonViewHolder holder, Object data) {
        bindVersion(holder, (McVersion) data);
    }

    public void bindVersion(final CommonViewHolder holder, final McVersion data) {
        TextView versionNameTextView = (TextView) holder.findView(R.id.tvTitle);
        final TextView switchTextView = (TextView) holder.findView(R.id.tvState);
        TextView progressSizeTextView = (TextView) holder.findView(R.id.tvProgressSize);
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.pbDownloadValue);
        versionNameTextView.setText(data.getName());
        // Visibility is reset on every bind because rows are recycled; the branches below then
        // show only what this version needs.
        switchTextView.setVisibility(View.VISIBLE);
        progressSizeTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (data.getIsDownLoad()) {
            if (data.getId().longValue() == InfoStore.getInstance(mContext).getGameVersion()) {
                switchTextView.setText(mContext.getString(R.string.useEd));
                switchTextView.setEnabled(false);
            } else {
                switchTextView.setEnabled(true);
                switchTextView.setText(mContext.getString(R.string.switchNow));
                switchTextView.setOnClickListener(new VersionSelectClickListener(this, data));
            }
        } else {
            // The key is the row position, not the version id: the row at position 2 reads
            // "switch2", so the flag follows the position.
            boolean isDownload = InfoStore.getInstance(mContext).getBoolean("switch" + holder.getPosition(), false);
            if (isDownload) {
                switchTextView.setVisibility(View.GONE);
                progressSizeTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressUpdater.onViewPairSelected(progressSizeTextView, progressBar, holder.getPosition());
                switchTextView.setEnabled(false);
                switchTextView.setOnClickListener(null);
            } else {
                switchTextView.setEnabled(true);
                // Writes false again for this position, so the stored value stays defined until a
                // click marks it.
                InfoStore.getInstance(mContext).putBoolean("switch" + holder.getPosition(), false);
                switchTextView.setText(mContext.getString(R.string.switchNow));
                // Marks this position as downloading, so the next bind shows the progress views
                // instead of the button, and downloads the version.
                switchTextView.setOnClickListener(new VersionDownloadClickListener(this, holder, data));
            }

        }
    }


}
