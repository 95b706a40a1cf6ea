package com.pribevo.app.view;

/**
 * 类型301, 网页
 */
public class ActivityView301 extends ActivityView303 {

}
