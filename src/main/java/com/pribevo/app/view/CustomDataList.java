package com.pribevo.app.view;

/**
 * 数据列表页面
 */
public class CustomDataList extends ActivityView102 {

}
