package com.pribevo.app.view;

/**
 * 类型104, 图文列表
 */
public class ActivityView104 extends ActivityView102 {

}
