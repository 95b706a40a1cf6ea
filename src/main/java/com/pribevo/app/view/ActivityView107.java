package com.pribevo.app.view;

/**
 * 类型107, 图文列表
 */
public class ActivityView107 extends ActivityView102 {

}
