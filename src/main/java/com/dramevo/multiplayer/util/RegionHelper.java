/*
 * Picks a server region from the country of the device's default locale. selectRegionByCountry
 * takes the region list from AreaManager, or parses the bundled regionList.json asset when
 * AreaManager returns null. It maps the country code to a region id through the fixed table from
 * getCountryRegionMap, then saves the matching Region's id and its Gson JSON back to AreaManager.
 * isSpecialRegion separately reports whether the country is one of the five that have a
 * single-country region.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.parse.RegionList;
import com.sandboxol.game.manager.AreaManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RegionHelper {

    public RegionHelper() {
    }

    /**
     * 当前国家是否有专属区服
     */
    public boolean isSpecialRegion(){
        // getCountry returns the two-letter code, or an empty string when the locale has no
        // country; an empty code falls through to false.
        String country = Locale.getDefault().getCountry();

        switch (country){
            case "RU":
            case "JP":
            case "KR":
            case "TH":
            case "TR":
                return true;
            default:
                return false;
        }
    }



    /**
     * 根据国家码选择区服
     * @return
     */
    public boolean selectRegionByCountry(){
        String countryCode = Locale.getDefault().getCountry();
        List<Region> regionList = AreaManager.getInstance(App.getAppContext()).getRegionList();
        Integer regionId;
        // Only null triggers the asset fallback; an empty list skips it, and the method then
        // returns false below.
        if(regionList == null){
            try {
                String json = ContentApi.readStream(App.getInstance().getAssets().open("regionList.json"));
                regionList = new Gson().<RegionList>fromJson(json, new RegionListTypeToken(this).getType()).getRegionList();
            }catch (Exception e){
                // An unreadable or malformed asset returns false with nothing saved.
                return false;
            }

        }
        Map<Integer,Set<String>> regionCountryMap = getCountryRegionMap();

        // 0 remains when no set contains the country; unless some region has id 0, no region
        // matches and false is returned.
        regionId = 0;

        //找到对应关系
        for(Integer key : regionCountryMap.keySet()){
            if(regionCountryMap.get(key).contains(countryCode)){
                regionId = key;
                break;
            }
        }
        //选择服务器
        Region region = null;

        for(Region item : regionList){
            // There is no break, so if several regions share the id, the last one wins.
            if(item.getId() == regionId)
                region = item;
        }

        if (region == null){
            return false;
        }

        //保存区服信息
        AreaManager.getInstance(App.getAppContext()).setAreaId(region.getId());
        AreaManager.getInstance(App.getAppContext()).setRegionJson(new Gson().toJson(region));
        return true;
    }

    /**
     * Builds a new map on every call, keyed by region id; a country missing from every set selects
     * no region. A country with its own region is left out of the broader set, e.g. RU maps only
     * to 100301 and TH only to 100402.
     */
    public HashMap<Integer,Set<String>> getCountryRegionMap(){
        HashMap<Integer,Set<String>> countryMap = new HashMap<>();

        Set<String> usRegionCountrySet = new HashSet<>();
        usRegionCountrySet.add("US");
        usRegionCountrySet.add("CA");
        usRegionCountrySet.add("MX");
        countryMap.put(1002, usRegionCountrySet);

        Set<String> euRegionCountrySet = new HashSet<>();
        euRegionCountrySet.add("ES");
        euRegionCountrySet.add("FR");
        euRegionCountrySet.add("IT");
        euRegionCountrySet.add("CZ");
        euRegionCountrySet.add("MA");
        euRegionCountrySet.add("GB");
        euRegionCountrySet.add("DK");
        euRegionCountrySet.add("AT");
        euRegionCountrySet.add("BE");
        euRegionCountrySet.add("CH");
        euRegionCountrySet.add("DE");
        euRegionCountrySet.add("LI");
        euRegionCountrySet.add("LU");
        euRegionCountrySet.add("UA");
        euRegionCountrySet.add("RO");
        euRegionCountrySet.add("KZ");
        euRegionCountrySet.add("PL");
        euRegionCountrySet.add("BY");
        euRegionCountrySet.add("IQ");
        euRegionCountrySet.add("PT");
        euRegionCountrySet.add("SA");
        euRegionCountrySet.add("NL");
        // AT is already in this set, and the HashSet keeps one copy.
        euRegionCountrySet.add("AT");
        euRegionCountrySet.add("LV");
        euRegionCountrySet.add("BG");
        euRegionCountrySet.add("LT");
        euRegionCountrySet.add("HU");
        euRegionCountrySet.add("GR");
        euRegionCountrySet.add("EE");
        euRegionCountrySet.add("IE");
        euRegionCountrySet.add("SK");
        euRegionCountrySet.add("RS");
        countryMap.put(1003, euRegionCountrySet);

        Set<String> ruRegionCountrySet = new HashSet<>();
        ruRegionCountrySet.add("RU");
        countryMap.put(100301, ruRegionCountrySet);

        Set<String> trRegionCountrySet = new HashSet<>();
        trRegionCountrySet.add("TR");
        countryMap.put(100302, trRegionCountrySet);

        Set<String> apRegionCountrySet = new HashSet<>();
        apRegionCountrySet.add("MY");
        apRegionCountrySet.add("CN");
        apRegionCountrySet.add("TW");
        apRegionCountrySet.add("PH");
        apRegionCountrySet.add("ID");
        apRegionCountrySet.add("VN");
        apRegionCountrySet.add("IN");
        apRegionCountrySet.add("AU");
        apRegionCountrySet.add("SG");
        countryMap.put(1004, apRegionCountrySet);

        Set<String> thRegionCountrySet = new HashSet<>();
        thRegionCountrySet.add("TH");
        countryMap.put(100402, thRegionCountrySet);

        Set<String> soaRegionCountrySet = new HashSet<>();
        soaRegionCountrySet.add("BR");
        soaRegionCountrySet.add("CO");
        soaRegionCountrySet.add("AR");
        soaRegionCountrySet.add("CL");
        soaRegionCountrySet.add("PE");
        soaRegionCountrySet.add("CR");
        soaRegionCountrySet.add("EC");
        soaRegionCountrySet.add("VE");
        countryMap.put(1005, soaRegionCountrySet);

        Set<String> krRegionCountrySet = new HashSet<>();
        krRegionCountrySet.add("KR");
        countryMap.put(1006, krRegionCountrySet);

        Set<String> jpRegionCountrySet = new HashSet<>();
        jpRegionCountrySet.add("JP");
        countryMap.put(1007, jpRegionCountrySet);

        return countryMap;
    }

}
