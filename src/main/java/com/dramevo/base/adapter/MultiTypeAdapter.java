package com.dramevo.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list whose rows may have several view types; the layout of each type
 * comes from the MultiItemTypeSupport.
 */
public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    // Public because row listeners outside the subclass (GameAdLoadListener) read it.
    public Context mContext;
    protected List<T> mData;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    protected OnClickListener<T> mOnClickListener;

    public MultiTypeAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mData = data;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    /**
     * Called on every bind, recycled holders included, so it must set every view it changes.
     */
    public abstract void convert(ViewHolder holder, T t);

    public void setOnClickListener(OnClickListener<T> onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, but getItemViewType and the data methods need a non-null
        // list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's item is passed along, so one data class can map to several layouts.
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is what getItemViewType returned. Passing false lets RecyclerView attach the
        // row itself, while parent still supplies the layout params.
        View itemView = LayoutInflater.from(mContext)
                .inflate(mMultiItemTypeSupport.getLayoutId(viewType), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    public void changeData(T t) {
        // indexOf goes by equals, so the first equal item is the one refreshed. An item not in the
        // list is ignored.
        int position = mData.indexOf(t);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void removeData(T t) {
        int position = mData.indexOf(t);
        if (position >= 0) {
            // The item is removed before notifying, so the count already matches when RecyclerView
            // asks.
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public interface OnClickListener<T> {
        /** type is the row's view type, so one listener can tell rows from footers. */
        void onClickListener(ViewHolder holder, int type, T data);
    }
}
