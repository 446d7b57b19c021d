/*
 * Holds a list of LocalItem rows; the field is spelled ServerList, capitalized, while its
 * accessors are getServerList and setServerList.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.LocalItem;

import java.util.List;

public class GetServerList {
    private List<LocalItem> ServerList;

    public List<LocalItem> getServerList() {
        return ServerList;
    }

    public void setServerList(List<LocalItem> serverList) {
        ServerList = serverList;
    }
}
