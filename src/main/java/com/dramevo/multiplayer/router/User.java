/*
 * Gson-mapped user record: each field is filled from the JSON key in its annotation, e.g. "lev"
 * into Level; IsVisitor stays 0 when "vst" is absent.
 */
package com.dramevo.multiplayer.router;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public long ID;
    @SerializedName("name")
    public String NickName;
    @SerializedName("pic")
    public String PicURL;
    @SerializedName("rid")
    public long RID;
    @SerializedName("rname")
    public String RoleName;
    @SerializedName("lev")
    public int Level;
    @SerializedName("exp")
    public long Experience;
    @SerializedName("vst")
    public int IsVisitor = 0;
}
