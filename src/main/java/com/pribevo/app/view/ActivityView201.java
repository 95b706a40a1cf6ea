package com.pribevo.app.view;

/**
 * 类型201页面
 */
public class ActivityView201 extends CustomDataList {

}
