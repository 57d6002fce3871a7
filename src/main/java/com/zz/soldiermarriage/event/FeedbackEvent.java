package com.zz.soldiermarriage.event;

/**
 * 描述：意见反馈事件
 */

public class FeedbackEvent {

}
