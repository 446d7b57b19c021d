/*
 * Generic callback that delivers a single result of type T.
 */
package com.dramevo.multiplayer.interfaces;

public interface ResultCallback<T> {
    void onResult(T result);
}
