// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// a city where an ambiguous keyword has results.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
