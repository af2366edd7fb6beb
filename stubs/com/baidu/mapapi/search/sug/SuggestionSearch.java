// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// keyword suggestions; the app asks for none, there is nothing to answer.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }

    public void destroy() {
    }
}
