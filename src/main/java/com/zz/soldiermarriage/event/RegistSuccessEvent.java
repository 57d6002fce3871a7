package com.zz.soldiermarriage.event;

/**
 * 描述：注册成功事件
 */

public class RegistSuccessEvent {


}
