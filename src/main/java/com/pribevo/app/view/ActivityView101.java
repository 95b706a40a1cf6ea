package com.pribevo.app.view;

/**
 * 类型101, 文本列表
 */
public class ActivityView101 extends TextActivity {

}
