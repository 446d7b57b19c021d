/*
 * Shows a list of strings, one per row, in the tvTitle text view.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

import java.util.List;

public class TitleAdapter extends CommonAdapter{


    public TitleAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, Object data) {
        bindTitle(holder,(String)data);
    }

    public void bindTitle(CommonViewHolder holder,String data) {
        TextView textView=(TextView)holder.findView(R.id.tvTitle);
        // A null item shows as an empty title, so a recycled row never keeps an older title.
        String title="";
        if (data!=null){
            title=data;
        }
        textView.setText(title);
    }
}
