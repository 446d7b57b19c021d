/*
 * Callback that delivers a loaded list along with two boolean flags, more and clear.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

public interface ListPageCallback<T> {
    void onListLoaded(List<T> list, boolean more, boolean clear);
}
