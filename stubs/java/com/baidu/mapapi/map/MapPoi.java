/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a point of interest on the
 * base map. The stand-in has no base map, so it never reports one.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
