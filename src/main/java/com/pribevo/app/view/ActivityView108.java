package com.pribevo.app.view;

/**
 * 类型108, 简单的栅格
 */
public class ActivityView108 extends SimpleGridView {

}
