// Stand-in for the Baidu map SDK (a renderer, positioning and geocoding server; not served).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
