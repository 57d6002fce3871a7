/*
 * Five public int fields, each starting at zero and set directly by the caller.
 */
package com.zz.soldiermarriage.event;

/**
 * 描述：刷新动态事件
 */

public class RefreshCircleEvent {
    public int like = 0;
    public int comment = 0;
    public int focus = 0;
    public int position = 0;
    public int type = 0;
}
