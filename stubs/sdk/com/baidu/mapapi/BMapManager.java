// Stand-in for the Baidu map SDK's BMapManager in this project (no real service): a type only;
// the stand-in map needs no engine to be started.
package com.baidu.mapapi;

public class BMapManager {
}
