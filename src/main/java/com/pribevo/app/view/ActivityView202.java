package com.pribevo.app.view;

/**
 * 类型202页面
 */
public class ActivityView202 extends CustomDataList {

}
