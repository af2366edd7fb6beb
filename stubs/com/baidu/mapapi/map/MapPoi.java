// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// a place label of the base map; the plain map shows none.
package com.baidu.mapapi.map;

public final class MapPoi {
}
