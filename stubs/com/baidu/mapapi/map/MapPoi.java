// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapPoi): a point of interest of the base
// map that was tapped. The stand-in map shows none, so none is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {
}
