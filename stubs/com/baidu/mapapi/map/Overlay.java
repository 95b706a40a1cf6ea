// Stand-in for the Baidu map overlay base.
package com.baidu.mapapi.map;

public class Overlay {
}
