package com.zz.soldiermarriage.event;

/**
 * 描述：两端意见事件
 */

public class OpinionEvent {
}
