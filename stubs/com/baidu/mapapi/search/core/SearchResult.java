// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; the outcome of a search (every stand-in search answers RESULT_NOT_FOUND).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
