package com.pribevo.app.view;

/**
 * 类型302, 网页
 */
public class ActivityView302 extends ActivityView303 {

}
