package com.zz.soldiermarriage.event;

/**
 * 描述：消息更新事件
 */

public class MessageRefreshEvent {


}
