/*
 * Generic envelope pairing a Meta with one payload of type T; both stay null until their setters
 * run.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.Meta;

public class GetItemResponse<T> {
    private Meta meta;
    private T response;

    public Meta getMeta() {
        return meta;
    }

    public T getResponse() {
        return response;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setResponse(T response) {
        this.response = response;
    }

}
