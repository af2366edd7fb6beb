// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central).
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
}
