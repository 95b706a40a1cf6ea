package com.pribevo.app.view;

/**
 * 简单的栅格页面
 */
public class SimpleGridView extends PicActivity {

}
