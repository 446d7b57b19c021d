/*
 * Wraps one inflated list row. The holder stores itself as the root view's tag, so obtain can
 * reuse it for a recycled view, and findView caches each child lookup by id.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View rootView;
    private int position;
    private Context context;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.context = context;
        // attachToRoot is false because the adapter hands the row back to the list itself; parent
        // only supplies layout parameters.
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);
    }

    /**
     * A recycled view must have been created here, since its tag is cast to CommonViewHolder; the
     * position is updated to the row being bound.
     */
    public static CommonViewHolder obtain(Context c, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(c, parent, layoutId, position);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getRootView() {
        return this.rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // SparseArray returns null both for unknown ids and for ids cached as null, so an id
        // missing from the layout is searched again on each call.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T)view;
    }

    public int getPosition() {
        return position;
    }

}
