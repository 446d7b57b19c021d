/*
 * Generic envelope pairing a Meta with a List<T> payload, the list form of GetItemResponse;
 * response stays null until set, so check for null as well as empty.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.Meta;

import java.util.List;

public class GetListResponse<T> {
    private Meta meta;
    private List<T> response;

    public Meta getMeta() {
        return meta;
    }

    public List<T> getResponse() {
        return response;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setResponse(List<T> response) {
        this.response = response;
    }

}
