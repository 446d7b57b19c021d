/*
 * Single-method callback that delivers a list of results of type T.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

public interface ListResultCallback<T> {
    void onListResult(List<T> data);
}
