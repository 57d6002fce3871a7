package com.zz.soldiermarriage.event;

/**
 * 描述：修改手机号码事件
 */

public class ModifyPhoneEvent {


}
