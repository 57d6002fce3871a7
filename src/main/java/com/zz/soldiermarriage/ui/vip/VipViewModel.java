/*
 * Holds the list screen's results as LiveData and sends its network calls through VipModel and
 * RecommendModel using submitRequest. Most request methods post the successful payload to their
 * own LiveData and pass failures to sendError; getContactInformation instead posts the whole
 * response. memberList and memberListSearch share one LiveData, so an observer sees whichever page
 * arrives last. focus and love refuse the signed-in user's own id locally, without a request.
 */
package com.zz.soldiermarriage.ui.vip;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.http.BasePaging;
import com.biz.http.HttpResponseCode;
import com.biz.http.ResponseJson;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.ContactInformationEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.recommend.RecommendModel;

public class VipViewModel  extends BaseViewModel {
    /**
     * These carry the adapter position passed to focus and love, not a server value, so the
     * observer can refresh that row.
     */
    private MutableLiveData<Integer> focusSuccess = new MutableLiveData();
    private MutableLiveData<Integer> loveSuccess = new MutableLiveData();
    /**
     * Filled by both list queries.
     */
    private MutableLiveData<BasePaging<UserEntity>> userEntity = new MutableLiveData<>();
    /**
     * Receives every contact-information response, whether it succeeded or not, so observers must
     * check it themselves.
     */
    private MutableLiveData<ResponseJson<ContactInformationEntity>> mContactInformationEntityJson = new MutableLiveData();
    private MutableLiveData<String> urgedMessageSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getFocusSuccess() {
        return focusSuccess;
    }

    public MutableLiveData<BasePaging<UserEntity>> getUserEntity() {
        return userEntity;
    }

    /**
     * page, sex and area are passed unchanged to VipModel.memberList.
     */
    public void memberList(int page,String sex,String area){
        submitRequest(VipModel.memberList(page,sex,area),json-> {
            if (json.isOk()) userEntity.postValue(json.data);
            else sendError(json);
        });
    }

    /**
     * The self check compares against Global.getUser(), so a signed-in user is needed. is_focus is
     * forwarded as given, and position comes back only on success.
     */
    public void focus(String userid,int position,int is_focus){
        if(TextUtils.equals(Global.getUser().getUserid(),userid)){
            sendError(new ResponseJson("不能关注自己", HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        // postValue lets the callback publish from a background thread; observers receive the
        // value on the main thread.
        submitRequest(VipModel.focus(userid,is_focus),json-> {
            if (json.isOk()) focusSuccess.postValue(position);
            else sendError(json);
        });
    }
    public MutableLiveData<Integer> getLoveSuccess() {
        return loveSuccess;
    }

    /**
     * Same shape as focus: liking oneself is refused locally with a failure-code response, and
     * otherwise is_like is forwarded and position is echoed back.
     */
    public void love(String userid,int position,int is_like){
        if(TextUtils.equals(Global.getUser().getUserid(),userid)){
            sendError(new ResponseJson("不能喜欢自己", HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.love(userid,is_like),json-> {
            if (json.isOk()) loveSuccess.postValue(position);
            else sendError(json);
        });
    }

    /**
     * The search filters are forwarded untouched, and the result replaces whatever memberList last
     * posted in userEntity.
     */
    public void memberListSearch(int page, String type, String shenfen, String ageMin, String ageMax, String heightMin, String heightMax, String edu, String pay, String mingzu, String love, String area1, String area2, String area3, String area4, String content) {
        submitRequest(VipModel.memberListSearch(page,type, shenfen, ageMin, ageMax, heightMin, heightMax, edu,  pay, mingzu, love, area1, area2, area3, area4, content),json-> {
            if (json.isOk()) userEntity.postValue(json.data);
            else sendError(json);
        });
    }

    public MutableLiveData<String> getUrgedMessageSuccess() {
        return urgedMessageSuccess;
    }

    /**
     * On success only the server's msg text is posted.
     */
    public void urgedMessage(String cuid,String content,String type, String sex) {
        submitRequest(RecommendModel.urgedMessage(cuid,content,type,sex),json -> {
            if(json.isOk()) urgedMessageSuccess.postValue(json.msg);
            else sendError(json);
        });
    }
    public MutableLiveData<ResponseJson<ContactInformationEntity>> getContactInformationEntityJson() {
        return mContactInformationEntityJson;
    }

    /**
     * Posts json without checking isOk, so errors reach the observer instead of sendError.
     */
    public void getContactInformation(String cuid, int sex, String ip, String device) {
        submitRequest(RecommendModel.getContactInformation(cuid,sex,ip,device),json ->
               mContactInformationEntityJson.postValue(json));
    }

}
