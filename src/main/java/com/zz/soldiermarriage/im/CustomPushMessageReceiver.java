/*
 * Handles Rong push notifications. Arrival returns false and does nothing else, while a click
 * starts MainActivity and returns true.
 */
package com.zz.soldiermarriage.im;

import android.content.Context;
import android.content.Intent;

import com.zz.soldiermarriage.ui.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class CustomPushMessageReceiver extends PushMessageReceiver {
	//接收消息的时候回调
	@Override
	public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
		return false;
	}
	//点击通知时回调，启动主界面
	@Override
	public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
		Intent intent = new Intent(context, MainActivity.class);
		// The context here is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
		// start an activity from such a context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// Returning true reports the click as handled by this receiver.
		return true;
	}
}
