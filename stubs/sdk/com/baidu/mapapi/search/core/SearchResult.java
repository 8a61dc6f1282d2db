package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu Search SDK's SearchResult: the outcome code every search result carries.
 */
public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        AMBIGUOUS_ROURE_ADDR
    }
}
