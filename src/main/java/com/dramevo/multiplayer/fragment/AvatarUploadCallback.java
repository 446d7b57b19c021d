/*
 * Stores the uploaded avatar's URL on UpdateUserInfoFragment.picUrl once an upload completes; only
 * the response JSON is read.
 */
package com.dramevo.multiplayer.fragment;

import android.util.Log;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class AvatarUploadCallback implements UpCompletionHandler {

    final UpdateUserInfoFragment fragment;

    AvatarUploadCallback(UpdateUserInfoFragment updateUserInfoFragment) {
        this.fragment = updateUserInfoFragment;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                // The URL is the base user-picture URL plus the response "key". A missing key
                // throws and is only logged. A null response skips this step and leaves picUrl
                // unchanged.
                this.fragment.picUrl = UrlConstant.getUserPicUrl() + jSONObject.getString("key");
                Log.e("UpdateUserInfoFragment", "上传成功");
            } catch (Exception e) {
                Log.e("UpdateUserInfoFragment", "上传失败" + e.toString());
            }
        }
    }

}
