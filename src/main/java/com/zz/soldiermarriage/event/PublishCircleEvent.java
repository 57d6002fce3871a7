package com.zz.soldiermarriage.event;

/**
 * 描述：发表动态事件
 */

public class PublishCircleEvent {


}
