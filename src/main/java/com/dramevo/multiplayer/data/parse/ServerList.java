/*
 * Holds a list of GetArea entries, each with its own rooms, under the capitalized field
 * ServerList.
 */
package com.dramevo.multiplayer.data.parse;

import java.util.List;

public class ServerList {
    private List<GetArea> ServerList;

    public List<GetArea> getServerList() {
        return ServerList;
    }

    public void setServerList(List<GetArea> serverList) {
        ServerList = serverList;
    }

}
