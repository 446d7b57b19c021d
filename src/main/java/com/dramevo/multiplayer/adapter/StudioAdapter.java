/*
 * Binds a grouped list of Studio entries, choosing the layout by the view type that
 * getItemViewType reports for each position.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class StudioAdapter extends GroupAdapter<Studio> {

    public StudioAdapter(Context context, List<Group<Studio>> groups, int title, int group) {
        super(context, groups, title, group);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object data) {
        // The holder's position is the one set by CommonViewHolder.obtain for this bind, so the
        // type matches the row being filled; types other than 0 and 1 leave the row unchanged.
        switch (getItemViewType(holder.getPosition())) {
            case 0:
                TextView textView = (TextView)holder.findView(R.id.tvGroupName);
                // Type 0 rows receive a String, the group name.
                textView.setText((String)data);
                break;
            case 1:
                TextView title = (TextView) holder.findView(R.id.tvName);
                TextView t2 = (TextView) holder.findView(R.id.tvSynopsis);
                RoundImageView roundImageView = (RoundImageView) holder.findView(R.id.ivIcon);
                // Type 1 rows receive a Studio, whose name, synopsis and round icon are shown.
                Studio studio = (Studio) data;
                title.setText(studio.getName());
                t2.setText(studio.getSynopsis());
                ImageHelper.loadRoundHead(mContext, roundImageView, studio.getIconUrl());
                break;
        }
    }

}
