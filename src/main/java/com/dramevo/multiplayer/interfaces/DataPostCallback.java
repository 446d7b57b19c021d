/*
 * Generic callback that receives one data item of type T.
 */
package com.dramevo.multiplayer.interfaces;

public interface DataPostCallback<T> {
    void postDate(T data);
}
