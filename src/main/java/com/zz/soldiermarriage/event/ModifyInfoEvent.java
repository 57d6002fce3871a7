package com.zz.soldiermarriage.event;

/**
 * 描述：修改基本信息事件
 */

public class ModifyInfoEvent {


}
