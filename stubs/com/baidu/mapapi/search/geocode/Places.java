// Stand-in for the Baidu map SDK's geocoding server: the small table of places that the
// geocoder and the positioning stand-ins answer from.
package com.baidu.mapapi.search.geocode;

import android.location.Location;

public final class Places {
    /** How far from a place a point may be and still take its address, in metres. */
    public static final float RANGE = 3000;

    private static final Place[] TABLE = {
        new Place("玄武湖", "江苏省", "南京市", "玄武区", 320102, 32.057822, 118.799608),
        new Place("天安门", "北京市", "北京市", "东城区", 110101, 39.908722, 116.397499),
        new Place("外滩", "上海市", "上海市", "黄浦区", 310101, 31.240018, 121.490317),
        new Place("西湖", "浙江省", "杭州市", "西湖区", 330106, 30.242865, 120.148875),
        new Place("珠江新城", "广东省", "广州市", "天河区", 440106, 23.119300, 113.321500),
    };

    public static final class Place {
        public final String name, province, city, district;
        public final int adcode;
        public final double latitude, longitude;

        Place(String name, String province, String city, String district, int adcode, double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String address() {
            return province.equals(city) ? city + district + name : province + city + district + name;
        }
    }

    /** The nearest place within RANGE of the point, or null. */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        float best = RANGE;
        float[] distance = new float[1];
        for (Place place : TABLE) {
            Location.distanceBetween(latitude, longitude, place.latitude, place.longitude, distance);
            if (distance[0] <= best) {
                best = distance[0];
                nearest = place;
            }
        }
        return nearest;
    }
}
