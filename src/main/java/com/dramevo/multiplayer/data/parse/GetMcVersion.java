/*
 * Response envelope like GetListResponse with a second list: response holds items of type T and
 * exactMatch items of a separate type K, each null until set.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.Meta;

import java.util.List;

public class GetMcVersion<T,K> {
    private Meta meta;
    private List<T> response;
    private List<K> exactMatch;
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

    public List<K> getExactMatch() {
        return exactMatch;
    }

    public void setExactMatch(List<K> exactMatch) {
        this.exactMatch = exactMatch;
    }
}
