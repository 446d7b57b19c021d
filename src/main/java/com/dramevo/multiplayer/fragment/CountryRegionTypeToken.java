/*
 * Gson TypeToken that captures List<CountryRegion> so Gson can parse a JSON array of regions; it
 * also keeps the select callback given at construction.
 */
package com.dramevo.multiplayer.fragment;

import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.entity.CountryRegion;

import java.util.List;

class CountryRegionTypeToken extends TypeToken<List<CountryRegion>> {

    final CountryRegionFragment.RegionSelectCallback callback;

    CountryRegionTypeToken(CountryRegionFragment.RegionSelectCallback regionSelectCallback) {
        this.callback = regionSelectCallback;
    }

}
