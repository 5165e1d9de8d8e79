// Stand-in for the Baidu map SDK's MKTransitRouteResult in this project (no real service): a result type only.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
