/*
 * Opens ToolsCategoryActivity for the tapped studio category, passing a market type chosen from
 * the studio type and the category's name.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dramevo.multiplayer.activity.ToolsCategoryActivity;
import com.dramevo.multiplayer.data.sqlite.Studio;

class StudioItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final StudioFragment studioFragment;

    StudioItemClickListener(StudioFragment fragment)
    {
        studioFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(studioFragment.context, ToolsCategoryActivity.class);
        int i2;
        // A studio type of map selects 10086 and any other type selects 12580. equals is called on
        // studioType, so that field must not be null.
        if(studioFragment.studioType.equals("map"))
            i2 = 10086;
        else
            i2 = 12580;
        intent.putExtra("marketType", i2);
        // The row is looked up by the click's id cast to int, not by position. A null item, or one
        // whose class has exactly one public field, ends the click without starting any activity.
        if(studioFragment.adapter.getItem((int) l) == null || studioFragment.adapter.getItem((int) l).getClass().getFields().length == 1) {
            return;
        } else {
            intent.putExtra("typeCategory", ((Studio)studioFragment.adapter.getItem((int) l)).getName());
        }
        studioFragment.context.startActivity(intent);
    }
}
