/*
 * Returns the tapped country or region to the calling activity and closes that activity, using the
 * clicked position as an index into the fragment's countryList.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dramevo.multiplayer.data.entity.CountryRegion;

class CountryRegionItemClickListener implements AdapterView.OnItemClickListener {

    final CountryRegionFragment fragment;

    CountryRegionItemClickListener(CountryRegionFragment countryRegionFragment) {
        this.fragment = countryRegionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent();
        CountryRegion item = (CountryRegion)this.fragment.countryList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("countryItem", item);
        intent.putExtra("countryItem", bundle);
        // The item travels inside a Bundle under "countryItem", and that Bundle is stored under
        // the same extra key; both are sent back with result code 10086.
        this.fragment.getActivity().setResult(10086, intent);
        this.fragment.getActivity().finish();
    }

}
