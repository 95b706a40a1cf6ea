package com.pribevo.app.view;

/**
 * 类型106, 图文列表
 */
public class ActivityView106 extends ActivityView102 {

}
