/*
 * Fills a country list from the bundled asset country_region.json. ContentApi.readStream turns the
 * file into a string, Gson parses it into CountryRegion objects, and the inner
 * RegionSelectCallback copies them into countryList and sets a new adapter. Taps go to
 * CountryRegionItemClickListener, which is given this fragment and so can reach the
 * package-private countryList.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dramevo.multiplayer.adapter.CountryRegionAdapter;
import com.dramevo.multiplayer.data.entity.CountryRegion;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.nehtener.minemultiplayer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Country and dialling-code picker of the phone screen; a tap returns the country (result 10086).
 */
public class CountryRegionFragment extends Fragment {

    /**
     * Package-private list shared by the adapter and the click listener; it is refilled in place,
     * never replaced.
     */
    List<CountryRegion> countryList = new ArrayList<>();
    private ListView listView;

    public static CountryRegionFragment newInstance(String param1, String param2) {
        CountryRegionFragment fragment = new CountryRegionFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_region, container, false);
        listView = (ListView) view.findViewById(R.id.lv);
        listView.setOnItemClickListener(new CountryRegionItemClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The asset is opened and read synchronously on the calling thread, during
            // onActivityCreated.
            new RegionSelectCallback().onRegionsLoaded(ContentApi.readStream(getActivity().getAssets().open("country_region.json")));
        } catch (IOException e) {
            // If the asset cannot be read, an empty JSON array is parsed instead, so the screen
            // shows an empty list rather than failing.
            new RegionSelectCallback().onRegionsLoaded("[]");
        }
    }

    /**
     * Takes the country list's JSON and shows it.
     */
    class RegionSelectCallback {
        void onRegionsLoaded(String json) {
            // The TypeToken subclass supplies the generic List<CountryRegion> type that Gson
            // cannot get from a plain class. The fallback "[]" yields an empty list.
            List<CountryRegion> regions = new Gson().fromJson(json, new CountryRegionTypeToken(this).getType());
            countryList.clear();
            countryList.addAll(regions);
            // A new adapter is set on every call, so the list view always shows the latest
            // contents of countryList.
            listView.setAdapter(new CountryRegionAdapter(getActivity(), countryList, R.layout.list_country_region_item));
        }
    }
}
