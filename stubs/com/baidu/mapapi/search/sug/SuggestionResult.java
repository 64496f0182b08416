// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug.SuggestionResult): the places
// suggested for a keyword (none from the stand-in SuggestionSearch); as the SDK, no list where none was found.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
    }

    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(ERRORNO error) {
        super(error);
        allSuggestions = error == ERRORNO.NO_ERROR ? new ArrayList<SuggestionInfo>() : null;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
