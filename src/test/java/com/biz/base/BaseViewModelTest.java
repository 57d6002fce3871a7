package com.biz.base;

import com.zz.soldiermarriage.AppTestCase;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.UserEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The request and error rules every job rests on: a request is signed and carries the stored
 * login (the backend checks both), a refused request reaches the screen's error with the server's
 * code and message, and a request that gets no answer reaches it as FAILURE_CODE.
 */
public class BaseViewModelTest extends AppTestCase {

    @Test
    public void signedRequestCarriesLoginAndErrorsReachTheScreen() {
        CommonViewModel model = new CommonViewModel();
        RestErrorInfo[] error = new RestErrorInfo[1];
        UserEntity[] user = new UserEntity[1];
        model.getErrorLiveData().observeForever(e -> error[0] = e);
        model.getUser().observeForever(u -> user[0] = u);

        model.getRealTimeData();
        waitFor("anonymous refusal", () -> error[0] != null);
        assertEquals("请先登录", error[0].message);

        login("13800000007", "123456");
        model.getRealTimeData();
        waitFor("own data", () -> user[0] != null);
        assertEquals("7", user[0].getUserid());

        backend().stop();
        error[0] = null;
        model.getRealTimeData();
        waitFor("transport failure", () -> error[0] != null);
        assertEquals("-1", error[0].code);
    }
}
