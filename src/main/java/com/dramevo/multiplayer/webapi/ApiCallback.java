/*
 * Contract for receiving either a parsed result object or an error message.
 */
package com.dramevo.multiplayer.webapi;

/**
 * http api callback
 */
public interface ApiCallback<T> {
    void onSuccess(T object);
    void onError(String message);
}
