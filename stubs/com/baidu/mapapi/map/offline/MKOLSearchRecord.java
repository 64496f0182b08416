// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.offline.MKOLSearchRecord): a city record
// of the offline map list (only made by the callers).
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {

    public int cityID;
    public String cityName;
}
