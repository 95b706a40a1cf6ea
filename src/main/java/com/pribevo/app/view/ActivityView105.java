package com.pribevo.app.view;

/**
 * 类型105, 图文列表
 */
public class ActivityView105 extends ActivityView102 {

}
