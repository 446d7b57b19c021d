/*
 * Generic envelope like GetItemResponse, a Meta and a payload of type T, plus a separate
 * UserOtherInfo object; all three are set independently and any may be null.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.Meta;
import com.dramevo.multiplayer.data.entity.UserOtherInfo;

/**
 * @Description 获取用户信息的实体
 */
public class GetUserInfo<T> {
    private Meta meta;
    private T response;
    private UserOtherInfo userInfo;

    public Meta getMeta() {
        return meta;
    }

    public T getResponse() {
        return response;
    }

    public UserOtherInfo getUserInfo() {
        return userInfo;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public void setUserInfo(UserOtherInfo userInfo) {
        this.userInfo = userInfo;
    }
}
