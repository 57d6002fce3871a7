package com.zz.soldiermarriage.event;

/**
 * 描述：用户反馈事件
 */

public class UserFeedbackEvent {

}
