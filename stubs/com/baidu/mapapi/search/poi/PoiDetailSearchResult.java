// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// the details of the places asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    private List<PoiDetailInfo> poiDetailInfoList;

    PoiDetailSearchResult(ERRORNO error) {
        super(error);
    }

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return poiDetailInfoList;
    }
}
