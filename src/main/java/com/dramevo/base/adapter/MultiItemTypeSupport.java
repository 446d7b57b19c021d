package com.dramevo.base.adapter;

/**
 * Tells a MultiTypeAdapter which view type a row has and which layout builds that type.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    /**
     * The value returned here comes back as itemType to getLayoutId when a row is created.
     */
    int getItemViewType(int position, T t);
}
