// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// suggestions for a partly typed keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
