/*
 * Reacts to network broadcasts by asking NetworkUtil for a state code. For codes 0 and 1, it logs
 * the current user back into the IM service with their user id and token.
 */
package com.zz.soldiermarriage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.utils.NetworkUtil;

import rx.Observer;

/**
 * 网络变化监听类
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        int networkState = NetworkUtil.getNetWorkStates(context);
        // Case 0 has no break and falls into case 1, so both codes run the same login; every other
        // code is ignored.
        switch (networkState) {
            case 0:
                // 网络连接成功之后调用IM重连方法
            case 1:
                UserEntity entity = Global.getUser();
                ImRongHelper.getInstance().loginIM(entity.getUserid(), entity.token, new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed login only shows a short toast; nothing here schedules a retry.
                        ToastUtils.showShort("\u65e0\u6cd5\u8fde\u63a5\u804a\u5929\u670d\u52a1\u5668");
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The unread count is refreshed only after a successful login.
                        if (success)
                            ImRongHelper.getInstance().getUnreadMsgCount();

                    }
                });
                break;
        }
    }
}
