/*
 * Lays out a titled section for list display. Position 0 is the group name and positions 1 to n
 * are the items, so a header and its rows share one index range.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;

public class Group<T> {

    private String groupName;
    private List<T> groupItem = new ArrayList<>();

    public Group(String groupName) {
        this.groupName = groupName;
    }

    public void addAll(List<T> items){
        groupItem.addAll(items);
    }

    public void addItem(T item) {
        groupItem.add(item);
    }

    public int getItemCount() {
        // Counts the header row as well, so 3 items give 4.
        return groupItem.size() + 1;
    }

    public String getGroupName(){
        return  groupName;
    }

    public Object getItem(int itemPosition) {
        // Returns Object because position 0 yields the String name and every other position yields
        // a T. For example, position 2 returns groupItem.get(1).
        return itemPosition == 0 ? groupName : groupItem.get(itemPosition - 1);
    }
}
