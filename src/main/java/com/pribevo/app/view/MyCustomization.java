package com.pribevo.app.view;

/**
 * 类型100, 用户的个性设置
 */
public class MyCustomization extends CustomSetting {

}
