// Stand-in for the Baidu map SDK (a renderer, positioning and geocoding server; not served).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Without a place, error is RESULT_NOT_FOUND and the getters cannot answer, so check error first.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final Places.Place place;

    ReverseGeoCodeResult(Places.Place place) {
        this.place = place;
        error = place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public String getAddress() {
        return place.address();
    }

    public int getAdcode() {
        return place.adcode;
    }

    public AddressComponent getAddressDetail() {
        return new AddressComponent(place);
    }

    public static class AddressComponent {
        public final String province, city, district;
        public final int adcode;

        AddressComponent(Places.Place place) {
            province = place.province;
            city = place.city;
            district = place.district;
            adcode = place.adcode;
        }
    }
}
