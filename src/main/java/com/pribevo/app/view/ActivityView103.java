package com.pribevo.app.view;

/**
 * 类型103, 图片栏目
 */
public class ActivityView103 extends PicActivity {

}
