package com.zz.soldiermarriage.event;

/**
 * 描述：修改密码事件
 */

public class ModifyPasswordEvent {


}
