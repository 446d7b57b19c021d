/*
 * Binds CommonProblems items for the shared CommonAdapter: convert casts each item, and
 * bindProblems puts its answer and its question text into two format strings from resources.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class CommonProblemsAdapter extends CommonAdapter {
    public CommonProblemsAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindProblems(CommonViewHolder holder, CommonProblems problems) {
        TextView tvAnswer = (TextView) holder.findView(R.id.tvAnswer);
        TextView tvProblems = (TextView) holder.findView(R.id.tvProblems);
        // String.format with a one-element array fills the template's first placeholder; the
        // answer line and the question line each use their own template.
        tvAnswer.setText(String.format(this.mContext.getString(R.string.answer), new Object[]{problems.getAnswer()}));
        tvProblems.setText(String.format(this.mContext.getString(R.string.problems), new Object[]{problems.getProblems()}));
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        bindProblems(holder, (CommonProblems) object);
    }
}
