// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// an address to find.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
