package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's BaseReq (old com.tencent.mm.sdk.openapi layout): a request that
 * WeChat sends to the app.
 */
public abstract class BaseReq {
}
