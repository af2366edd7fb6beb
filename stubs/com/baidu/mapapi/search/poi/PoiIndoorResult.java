// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// the places found inside a building.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
