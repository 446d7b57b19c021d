/*
 * Forwards a tap on a grid cell to the bag view, passing the adapter position so the bag view can
 * update its selection and button state.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.AdapterView;

class BagItemClickListener implements AdapterView.OnItemClickListener {
    final FloatMyBagView owner;

    BagItemClickListener(FloatMyBagView bagView) {
        owner = bagView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.onBagItemClick(position);
    }
}
