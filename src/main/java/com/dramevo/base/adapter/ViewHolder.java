package com.dramevo.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView row holder that caches its child views by id, the counterpart of the list
 * adapters' CommonViewHolder.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Each id is looked up in the row only once. A view that is not found is stored as null
        // and looked up again on the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's type must match the view, or the call site throws
        // ClassCastException.
        return (V) view;
    }
}
