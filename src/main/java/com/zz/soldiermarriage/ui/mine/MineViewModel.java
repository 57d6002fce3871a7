/*
 * Backs the "mine" screens. Each public action method builds a request from the static MineModel,
 * RecommendModel, VipModel, CircleModel or UserModel helpers and hands it to the inherited
 * submitRequest together with a callback. On success the callback posts the response data, or a
 * value the caller passed in, to one MutableLiveData that the UI observes. On failure it routes
 * the response to sendError. The only state shared beyond these holders is the Global user:
 * requestPersonalData replaces it, and the savePersonalData variants patch its photo fields in
 * place.
 */
package com.zz.soldiermarriage.ui.mine;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.http.BasePaging;
import com.biz.http.HttpResponseCode;
import com.biz.http.ResponseJson;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.CUserEntity;
import com.zz.soldiermarriage.entity.CircleTopEntity;
import com.zz.soldiermarriage.entity.CommentListEntity;
import com.zz.soldiermarriage.entity.ContactInformationEntity;
import com.zz.soldiermarriage.entity.EducationEntity;
import com.zz.soldiermarriage.entity.FeedbackEntity;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.entity.HonorEntity;
import com.zz.soldiermarriage.entity.LoveStatusEntity;
import com.zz.soldiermarriage.entity.NameAuthEntity;
import com.zz.soldiermarriage.entity.ReportAndFeedbackEntity;
import com.zz.soldiermarriage.entity.SaveUserEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.entity.UserRequireEntity;
import com.zz.soldiermarriage.entity.VideoVoiceEntity;
import com.zz.soldiermarriage.ui.circle.CircleModel;
import com.zz.soldiermarriage.ui.login.UserModel;
import com.zz.soldiermarriage.ui.recommend.RecommendModel;
import com.zz.soldiermarriage.ui.vip.VipModel;

import java.util.List;

/**
 * Observers reach most result holders through getters, though a few holders are public fields.
 * Almost every holder belongs to exactly one action, so an observer can tell which request
 * finished by which holder fired. The exception is userPage, which four actions share.
 */
public class MineViewModel extends BaseViewModel {

    /**
     * Shared by myContact, applyContactMan, applyContactWomen and reviewList. Whichever response
     * arrives last overwrites the value, so a screen should run only one of these lists at a time,
     * or it cannot tell which list a page belongs to.
     */
    private MutableLiveData<BasePaging<CUserEntity>> userPage=new MutableLiveData<>();

    public MutableLiveData<BasePaging<CUserEntity>> getUserPage() {
        return userPage;
    }

    /**
     * 符合要求的
     * @param page
     */
    public void myContact(int page){
        // Same shape as nearly every method below. On isOk the payload goes to a LiveData through
        // postValue, which lets the callback run off the main thread; otherwise the whole result
        // goes to sendError. No page-number validation happens here, so the page is passed through
        // unchanged.
        submitRequest(MineModel.myContact(page),result -> {
            if (result.isOk()) {
                userPage.postValue(result.data);
            } else {
                sendError(result);
            }
        });

    }

    /**
     * 申请联系给女方
     * @param page
     */
    public void applyContactMan(int page){
        submitRequest(MineModel.applyContactMan(page), result -> {
            if (result.isOk()) {
                userPage.postValue(result.data);
            } else {
                sendError(result);
            }
        });

    }

    /**
     * Receives true after a successful offUser; failures reach only the error channel, never false
     * here.
     */
    public MutableLiveData<Boolean> delUser =new MutableLiveData<>();

    /**
     * The public name differs from the request it sends (MineModel.delUser), so search by the
     * model call when tracing this action.
     */
    public void offUser(String userId){
        submitRequest(MineModel.delUser(userId), result -> {
            if (result.isOk()) {
                delUser.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Holds the list position passed to delContact, not any server data, so the adapter can remove
     * that row once the server confirms.
     */
    public MutableLiveData<Integer> delContactSuccess=new MutableLiveData<>();

    /**
     * The position is kept only in the callback's closure and never reaches the server. If the
     * list changes before the reply, the posted index may point at a different row.
     */
    public void delContact(String userId,int position){
        submitRequest(MineModel.delContact(userId), result -> {
            if (result.isOk()) {
                delContactSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * A list of plain strings taken from the response's list field rather than the paging object
     * itself.
     */
    public MutableLiveData<List<String>> wxList =new MutableLiveData<>();

    public void getWx(){
        submitRequest(RecommendModel.getWx(), result -> {
            if (result.isOk()) {
                // An ok response with null data becomes a local error text instead of a post. A
                // non-null data whose list is null is still posted as null, so observers must
                // handle a null list.
                if (result.data!=null) {
                    wxList.postValue(result.data.list);
                }else {
                    sendError("数据为空");
                }
            } else {
                sendError(result);
            }
        });
    }

    /**
     * B端用户申请联系的列表
     * @param page
     */
    public void applyContactWomen(int page){
        // Posts into the shared userPage, like myContact; see the note on that field.
        submitRequest(MineModel.applyContactWomen(page), result -> {
            if (result.isOk()) {
                userPage.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    /**
     *审核列表
     * @param page
     */
    public void reviewList(int page){
        // Also writes userPage, so a review screen and a contact screen sharing this ViewModel
        // would overwrite each other's pages.
        submitRequest(MineModel.reviewList(page), result -> {
            if (result.isOk()) {
                userPage.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Set to true once an honor entry is added. The imgs string is forwarded unchanged, so any
     * joining of several image paths happens in the caller.
     */
    private MutableLiveData<Boolean> addHonorSuccess =new MutableLiveData<>();

    public MutableLiveData<Boolean> getAddHonorSuccess() {
        return addHonorSuccess;
    }

    public void addHonor( String name, String imgs){
        submitRequest(MineModel.addHonor(name,imgs), result -> {
            if (result.isOk()) {
                addHonorSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Public field that shares its name with the adverts method; Java keeps them apart because one
     * is a field and one is a method.
     */
    public MutableLiveData<List<BannerEntity>> adverts =new MutableLiveData<>();

    public void adverts(int type){
        // Banner data comes from RecommendModel, not MineModel, and the type picks the banner slot
        // on the server side.
        submitRequest(RecommendModel.adverts(type), result -> {
            if (result.isOk()) {
                adverts.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Carries the deleted row's position, which comes from the caller just like delContactSuccess.
     */
    private MutableLiveData<Integer> delHonorSuccess =new MutableLiveData<>();

    public MutableLiveData<Integer> getDelHonorSuccess() {
        return delHonorSuccess;
    }

    /**
     * Only honorId is sent; position comes back unchanged on success for the adapter to drop that
     * row.
     */
    public void delHonor( String honorId,int position){
        submitRequest(MineModel.delHonor(honorId), result -> {
            if (result.isOk()) {
                delHonorSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * The field and getter are spelled "honer" while the loader is honorList; keep the getter name
     * when observing.
     */
    private MutableLiveData<List<HonorEntity>> honerList =new MutableLiveData<>();

    public MutableLiveData<List<HonorEntity>> getHonerList() {
        return honerList;
    }

    public void honorList(){
        submitRequest(MineModel.honorList(), result -> {
            if (result.isOk()) {
                honerList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<UserEntity> personalData =new MutableLiveData<>();

    public MutableLiveData<UserEntity> getPersonalData() {
        return personalData;
    }

    /**
     * Refreshes the signed-in user. The ok branch needs both result.data and the current Global
     * user to be non-null. It copies the old user's id into the new entity's uid before storing
     * it, so Global.getUser() keeps its id after the swap. The same object is then posted to
     * personalData.
     */
    public void requestPersonalData(){
        submitRequest(MineModel.getPersonalData(), result -> {
            if (result.isOk()) {
                UserEntity d=result.data;
                d.uid= Global.getUser().getUserid();
                Global.setUser(d);
                personalData.postValue(d);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> albumUploadSuccess =new MutableLiveData<>();

    public MutableLiveData<Boolean> getAlbumUploadSuccess() {
        return albumUploadSuccess;
    }

    public void albumUpload(String urlMin, String urlMax){
        // Both the small and large image URLs go in one request, and a single true marks the pair
        // saved.
        submitRequest(MineModel.albumUpload(urlMin, urlMax), result -> {
            if (result.isOk()) {
                albumUploadSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<List<AlbumEntity>> albumList =new MutableLiveData<>();


    public MutableLiveData<List<AlbumEntity>> getAlbumList() {
        return albumList;
    }

    public void albumList(){
        submitRequest(MineModel.albumList(), result -> {
            if (result.isOk()) {
                // Posts the full album list, so observers replace their data rather than append;
                // there is no page argument.
                albumList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> albumDelSuccess =new MutableLiveData<>();

    public MutableLiveData<Integer> getAlbumDelSuccess() {
        return albumDelSuccess;
    }

    /**
     * The argument order is position first, then id, unlike delHonor and delContact, which take
     * the id first; swapping them compiles only if both were strings, and here it does not.
     */
    public void albumDel(int position,String id){
        submitRequest(MineModel.albumDel(id), result -> {
            if (result.isOk()) {
                albumDelSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> savePersonalDataSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getSavePersonalDataSuccess() {
        return savePersonalDataSuccess;
    }

    /**
     * Saves profile edits, then always re-fetches the profile, even when the save failed. The
     * re-fetch is submitted before the success branch runs, so the photo patch below lands on
     * whatever user object Global holds at that moment. The later refresh result then replaces
     * that object.
     */
    public void savePersonalData(SaveUserEntity entity){
        submitRequest(MineModel.savePersonalData(entity), result -> {
            requestPersonalData();

            if (result.isOk()) {
                savePersonalDataSuccess.postValue(true);
                UserEntity userEntity=Global.getUser();
                // photo_b is copied only when photo_s is non-empty, and it is copied even if
                // photo_b itself is empty. For example, photo_s "a.jpg" with photo_b "" clears the
                // large photo locally.
                if (!TextUtils.isEmpty(entity.photo_s)){
                    userEntity.photo_b=entity.photo_b;
                    userEntity.photo_s=entity.photo_s;
                }

                // Changing the photo or nickname reuses sendError to show a "saved, awaiting
                // review" notice after the success post. An edit with only a height change shows
                // nothing, while a nickname change shows the notice. Observers of the error
                // channel therefore see this text on success too.
                if (!TextUtils.isEmpty(entity.photo_s) || !TextUtils.isEmpty(entity.nickname)){
                    sendError("修改成功，请耐心等待审核");
                }
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Identical to savePersonalData except that it never calls requestPersonalData, so the Global
     * user keeps only the photo patch and no server refresh follows.
     */
    public void savePersonalData2(SaveUserEntity entity){
        submitRequest(MineModel.savePersonalData(entity), result -> {
            if (result.isOk()) {
                savePersonalDataSuccess.postValue(true);
                UserEntity userEntity=Global.getUser();
                if (!TextUtils.isEmpty(entity.photo_s)){
                    userEntity.photo_b=entity.photo_b;
                    userEntity.photo_s=entity.photo_s;
                }

                if (!TextUtils.isEmpty(entity.photo_s) || !TextUtils.isEmpty(entity.nickname)){
                    sendError("修改成功，请耐心等待审核");
                }
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> saveCriteriaSuccess =new MutableLiveData<>();

    public MutableLiveData<Boolean> getSaveCriteriaSuccess() {
        return saveCriteriaSuccess;
    }

    /**
     * The whole criteria entity is forwarded, and only a true flag comes back; the saved values
     * are not echoed.
     */
    public void saveCriteria(UserRequireEntity entity){
        submitRequest(MineModel.saveCriteria(entity), result -> {
            if (result.isOk()) {
                saveCriteriaSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }


    private MutableLiveData<BasePaging<CUserEntity>> lookMe=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CUserEntity>> getLookMe() {
        return lookMe;
    }

    public void lookMe(int page){
        // Each of the visitor and like lists below has its own LiveData, unlike userPage, so these
        // screens can load in parallel without clobbering each other.
        submitRequest(MineModel.lookMe(page), result -> {
            if (result.isOk()) {
                lookMe.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }


    private MutableLiveData<BasePaging<CUserEntity>> meLook=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CUserEntity>> getMeLook() {
        return meLook;
    }

    public void meLook(int page){
        submitRequest(MineModel.meLook(page), result -> {
            if (result.isOk()) {
                meLook.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<BasePaging<CUserEntity>> likeMe=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CUserEntity>> getLikeMe() {
        return likeMe;
    }

    public void likeMe(int page){
        submitRequest(MineModel.likeMe(page), result -> {
            if (result.isOk()) {
                likeMe.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }


    private MutableLiveData<BasePaging<CUserEntity>> meLike=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CUserEntity>> getMeLike() {
        return meLike;
    }

    /**
     * Same pattern as likeMe but for the other direction of the relation; the two holders never
     * share pages.
     */
    public void meLike(int page){
        submitRequest(MineModel.meLike(page), result -> {
            if (result.isOk()) {
                meLike.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }


    private MutableLiveData<BasePaging<CUserEntity>> like=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CUserEntity>> getLike() {
        return like;
    }

    public void like(int page){
        // Writes to like, a holder separate from likeMe and meLike even though all three hold
        // CUserEntity pages.
        submitRequest(MineModel.like(page), result -> {
            if (result.isOk()) {
                like.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<BasePaging<CUserEntity>> focusList=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CUserEntity>> getFocusList() {
        return focusList;
    }

    public void focusList(int page){
        // The followed-users page; focus below changes follow state but does not refresh this
        // list.
        submitRequest(MineModel.focusList(page), result -> {
            if (result.isOk()) {
                focusList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<BasePaging<GiftEntity>> gifts= new MutableLiveData<>();

    public MutableLiveData<BasePaging<GiftEntity>> getGifts() {
        return gifts;
    }

    /**
     * 送出礼物和收到礼物，type为1送出，type为2收到
     * @param page
     * @param type
     */
    public void gift(int page,String type){
        // type is a String here, unlike most other type arguments in this class, which are ints.
        submitRequest(MineModel.gift(page,type), result -> {
            if (result.isOk()) {
                gifts.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> loveSuccess=new MutableLiveData<>();

    public MutableLiveData<Integer> getLoveSuccess() {
        return loveSuccess;
    }

    /**
     * Rejects liking oneself before any request by comparing the Global user's id with userId. The
     * rejection is reported as a failure-coded ResponseJson through sendError. On success only the
     * caller's list position is posted, and type is forwarded to VipModel.love.
     */
    public void love(String userId,int position,int type){
        if (TextUtils.equals(Global.getUser().getUserid(),userId)){
            sendError(new ResponseJson("不能喜欢自己",HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.love(userId,type), result -> {
            if (result.isOk()) {
                loveSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> focusSuccess=new MutableLiveData<>();

    public MutableLiveData<Integer> getFocusSuccess() {
        return focusSuccess;
    }

    /**
     * Mirrors love: the same self-check, the same failure code and the same position echo. The
     * request goes to VipModel.focus instead.
     */
    public void focus(String userId,int position,int type){
        if (TextUtils.equals(Global.getUser().getUserid(),userId)){
            sendError(new ResponseJson("不能关注自己",HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.focus(userId,type), result -> {
            if (result.isOk()) {
                focusSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<BasePaging<CommentListEntity>> commentList=new MutableLiveData<>();


    public MutableLiveData<BasePaging<CommentListEntity>> getCommentList() {
        return commentList;
    }

    /**
     * 0我点赞和评论的，1别人点赞和评论我的
     * @param page
     * @param type
     */
    public void commentList(int page,int type){
        // Two page sources share one holder, so switching type while a request is in flight can
        // show the old type's page.
        submitRequest(MineModel.commentList(page,type), result -> {
            if (result.isOk()) {
                commentList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<String> urgedMessageSuccess=new MutableLiveData<>();

    public MutableLiveData<String> getUrgedMessageSuccess() {
        return urgedMessageSuccess;
    }


    public void urgedMessage(String cuid,String content,String type,String sex){
        submitRequest(RecommendModel.urgedMessage(cuid,content,type,sex), result -> {
            if (result.isOk()) {
                // Posts the server's message text rather than any data, so observers typically
                // show it directly as feedback.
                urgedMessageSuccess.postValue(result.msg);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Holds UserEntity pages, not the CUserEntity pages used by the other user lists, so its
     * adapters take a different item type.
     */
    private MutableLiveData<BasePaging<UserEntity>> match=new MutableLiveData<>();



    public MutableLiveData<BasePaging<UserEntity>> getMatch() {
        return match;
    }

    public void match(int page){
        submitRequest(MineModel.match(page), result -> {
            if (result.isOk()) {
                match.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<BasePaging<UserEntity>> blockUserList=new MutableLiveData<>();

    public MutableLiveData<BasePaging<UserEntity>> getBlockUserList() {
        return blockUserList;
    }

    public void blockUserList(int page){
        // Loads the blocked-user page; userBlack below does not reload it, so callers remove rows
        // themselves by position.
        submitRequest(MineModel.blockUserList(page), result -> {
            if (result.isOk()) {
                blockUserList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> userBlackSuccess=new MutableLiveData<>();


    public MutableLiveData<Integer> getUserBlackSuccess() {
        return userBlackSuccess;
    }

    //1黑名单  0取消黑名单

    public void userBlack(String userId,int type,int position){
        // Only userId and type are sent. The position is echoed so the caller can remove or update
        // the row whether the user was blocked or unblocked.
        submitRequest(RecommendModel.userBlack(userId,type), result -> {
            if (result.isOk()) {
                userBlackSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }
    private MutableLiveData<BasePaging<ReportAndFeedbackEntity>> reportAndFeedback=new MutableLiveData<>();

    public MutableLiveData<BasePaging<ReportAndFeedbackEntity>> getReportAndFeedback() {
        return reportAndFeedback;
    }

    /**
     *
     * type为1代表 feedback_status    投诉处理
     * type为2代表 feedback_status    反馈处理
     * type为3代表 misreport_status   误举报    需要提交状态;
     * type为4代表 feedback_status    反馈处理
     * @param page
     * @param type
     */
    public void reportAndFeedback(int page,int type){
        // The type is forwarded unchanged, and one holder serves every type, so each screen should
        // request a single type.
        submitRequest(MineModel.reportAndFeedback(page,type), result -> {
            if (result.isOk()) {
                reportAndFeedback.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }



    private MutableLiveData<String> checkPhoneSuccess=new MutableLiveData<>();

    public MutableLiveData<String> getCheckPhoneSuccess() {
        return checkPhoneSuccess;
    }

    public void checkPhone(String phone,String yzm){
        submitRequest(MineModel.checkPhone(phone,yzm), result -> {
            if (result.isOk()) {
                // Posts back the phone string that was checked, not server data, so the next step
                // can reuse the verified number.
                checkPhoneSuccess.postValue(phone);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> setLoveStatusSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getSetLoveStatusSuccess() {
        return setLoveStatusSuccess;
    }


    public void setLoveStatus(String cuid,int type,int meet,int parents){
        // meet and parents travel as separate ints with type. Only true comes back, so observers
        // re-query getLoveStatus to see the stored values.
        submitRequest(MineModel.setLoveStatus(cuid,type,meet,parents), result -> {
            if (result.isOk()) {
                setLoveStatusSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * The field and the loader share the name getLoveStatus, which yields the doubled getter name
     * getGetLoveStatus.
     */
    private MutableLiveData<LoveStatusEntity> getLoveStatus =new MutableLiveData<>();

    public MutableLiveData<LoveStatusEntity> getGetLoveStatus() {
        return getLoveStatus;
    }

    public void getLoveStatus(){
        submitRequest(MineModel.getLoveStatus(), result -> {
            if (result.isOk()) {
                getLoveStatus.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> saveContactSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getSaveContactSuccess() {
        return saveContactSuccess;
    }


    public void saveContact(String tel2,int tel2Status,String weixin,int weixinStatus,String qq,int qqStatus,String email,int emailStatus,String contactWayStatus){
        // Each contact value is paired with its own visibility or status int in the same order.
        // contactWayStatus is a String, unlike the other status ints.
        submitRequest(MineModel.saveContact(tel2,tel2Status,weixin,weixinStatus,qq,qqStatus,email,emailStatus,contactWayStatus), result -> {
            if (result.isOk()) {
                saveContactSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> setPasswordSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getSetPasswordSuccess() {
        return setPasswordSuccess;
    }


    public void setPassword(String password,String newPassword){
        // Both the old and new passwords are forwarded; matching a confirmation entry must happen
        // before this call.
        submitRequest(MineModel.setPassword(password,newPassword), result -> {
            if (result.isOk()) {
                setPasswordSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> setPhoneSuccess=new MutableLiveData<>();

    public MutableLiveData<Integer> getSetPhoneSuccess() {
        return setPhoneSuccess;
    }

    public void setPhone(String phone,String code,int type){
        // The type argument goes to the request and is also the value posted back on success,
        // so observers receive the same int they passed in.
        submitRequest(MineModel.setPhone(phone,code,type), result -> {
            if (result.isOk()) {
                setPhoneSuccess.postValue(type);
            } else {
                sendError(result);
            }
        });
    }


    private MutableLiveData<Boolean> setUsernameSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getSetUsernameSuccess() {
        return setUsernameSuccess;
    }


    public void setUsername(String name){
        // Only a true flag returns, and the Global user is not updated here, so displayed names
        // stay stale until a refresh.
        submitRequest(MineModel.setUsername(name), result -> {
            if (result.isOk()) {
                setUsernameSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }




    //反馈意见
    private MutableLiveData<Boolean> feedbackSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getFeedbackSuccess() {
        return feedbackSuccess;
    }

    public void feedback(String content){
        // Submits the feedback content; the list loader below has its own holder, so sending does
        // not reload it.
        submitRequest(MineModel.feedback(content), result -> {
            if (result.isOk()) {
                feedbackSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    //反馈意见列表
    private MutableLiveData<BasePaging<FeedbackEntity>> feedbackList=new MutableLiveData<>();

    public MutableLiveData<BasePaging<FeedbackEntity>> getFeedbackList() {
        return feedbackList;
    }

    public void feedbackList(int page){
        // Pages of earlier feedback; each call replaces the posted page and never merges pages.
        submitRequest(MineModel.feedbackList(page), result -> {
            if (result.isOk()) {
                feedbackList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }


    //教育经历
    private MutableLiveData<Boolean> educationSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getEducationSuccess() {
        return educationSuccess;
    }

    public void education(String id,String name,String edu,String school,String number,String img){
        // One call both creates and edits: the id is forwarded with the fields, and the server
        // decides which applies.
        submitRequest(MineModel.education(id,name,edu,school,number,img), result -> {
            if (result.isOk()) {
                educationSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    //教育经历列表
    private MutableLiveData<List<EducationEntity>> educationList=new MutableLiveData<>();

    public MutableLiveData<List<EducationEntity>> getEducationList() {
        return educationList;
    }

    public void educationList(int page){
        // Takes a page number but posts a plain List, not a BasePaging, so observers cannot read
        // paging info from it.
        submitRequest(MineModel.educationList(page), result -> {
            if (result.isOk()) {
                educationList.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<BasePaging<CircleTopEntity>> circleTopPage=new MutableLiveData<>();

    public MutableLiveData<BasePaging<CircleTopEntity>> getCircleTopPage() {
        return circleTopPage;
    }

    public void topList(int page,int type){
        // Circle top posts come from CircleModel, and page and type are forwarded unchanged.
        submitRequest(CircleModel.topList(page,type), result -> {
            if (result.isOk()) {
                circleTopPage.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<UserEntity> userInfoDetail=new MutableLiveData<>();

    public MutableLiveData<UserEntity> getUserInfoDetail() {
        return userInfoDetail;
    }

    public void userDetail(String userId){
        // Loads another user's detail into userInfoDetail. Unlike requestPersonalData, it leaves
        // the Global user untouched.
        submitRequest(RecommendModel.userDetail(userId), result -> {
            if (result.isOk()) {
                userInfoDetail.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Boolean> avAddSuccess=new MutableLiveData<>();

    public MutableLiveData<Boolean> getAvAddSuccess() {
        return avAddSuccess;
    }


    public void AVAdd(String url,int type, String videoImg){
        // One call serves both video and audio via type. videoImg is forwarded even for types that
        // may not use it.
        submitRequest(MineModel.AVAdd(url,type, videoImg), result -> {
            if (result.isOk()) {
                avAddSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> avSetSuccess=new MutableLiveData<>();
    public MutableLiveData<Integer> getAvSetSuccess() {
        return avSetSuccess;
    }
    //1视频才能设置  2音频 3设置头像

    public void AVSet(int type,int status){
        // The status is sent with the request as its second argument and also echoed back on
        // success.
        submitRequest(MineModel.AVSet(type,status), result -> {
            if (result.isOk()) {
                avSetSuccess.postValue(status);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * The field starts with an uppercase letter and shares its name with the AVDetail method; the
     * getter is the only public access.
     */
    private MutableLiveData<VideoVoiceEntity> AVDetail=new MutableLiveData<>();
    public MutableLiveData<VideoVoiceEntity> getAVDetail() {
        return AVDetail;
    }

    public void AVDetail(int type){
        // The detail for the given media type replaces the previous value, so viewing video then
        // audio drops the first result.
        submitRequest(MineModel.AVDetail(type), result -> {
            if (result.isOk()) {
                AVDetail.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }


    /**
     * Public holder, written only by userAuthApp, with no getter.
     */
    public MutableLiveData<NameAuthEntity> mNameAuthEntity=new MutableLiveData<>();

    public void userAuthApp(){
        submitRequest(MineModel.userAuthApp(), result -> {
            if (result.isOk()) {
                mNameAuthEntity.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Boolean> mSaveAuthStatusSuccess=new MutableLiveData<>();
    public void saveStatusApp(String ticketId,String name,String idCard){
        // On success only true is posted; the submitted name and id card are not echoed.
        submitRequest(MineModel.saveStatusApp(ticketId,name,idCard), result -> {
            if (result.isOk()) {
                mSaveAuthStatusSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * A separate holder from the Global user: getRealTimeData posts here without calling
     * Global.setUser. Code reading Global.getUser() therefore does not see these values.
     */
    private MutableLiveData<UserEntity> user =new MutableLiveData<>();

    public MutableLiveData<UserEntity> getUser() {
        return user;
    }

    public void getRealTimeData() {
        submitRequest(UserModel.getRealTimeData(), result -> {
            if (result.isOk()) {
                user.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Integer> mSetContactStatusSuccess=new MutableLiveData<>();

    public void setContactStatus(String requestId,int status,int type){
        // Here status is sent as the second request argument, and type is not sent at all. Only
        // type is echoed back on success, so observers learn which action finished, not which row.
        submitRequest(MineModel.setContactStatus(requestId,status), result -> {
            if (result.isOk()) {
                mSetContactStatusSuccess.postValue(type);
            } else {
                sendError(result);
            }
        });
    }

    public void getMaterials(String ticketId){
        submitRequest(MineModel.getMaterials(ticketId), result -> {

        });
    }

    /**
     * Holds the whole ResponseJson instead of its data, so the observer gets the code and message
     * too.
     */
    private MutableLiveData<ResponseJson<ContactInformationEntity>> mContactInformationEntityJson =new MutableLiveData<>();

    public MutableLiveData<ResponseJson<ContactInformationEntity>> getContactInformationEntityJson() {
        return mContactInformationEntityJson;
    }

    /**
     * 查询联系方式
     * sex 1查询盟友的   2查询连麦的
     */
    public void getContactInformation(String cuid,int sex,String ip,String device){
        // Posts the response whatever its outcome, and sendError is never called. Observers must
        // check isOk on the posted ResponseJson themselves to tell success from failure.
        submitRequest(RecommendModel.getContactInformation(cuid,sex,ip,device), result -> {
            mContactInformationEntityJson.postValue(result);
        });
    }
}
