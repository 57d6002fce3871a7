/*
 * Holds the LiveData that the circle, story, like and follow screens observe, together with the
 * calls that fill it. Each action method passes a request built by CircleModel, VipModel or
 * RecommendModel to submitRequest. When the response is ok, it posts the payload, a true flag or
 * the caller's list position to the LiveData for that action; otherwise it hands the response to
 * sendError. Because it uses postValue, the value reaches observers on the main thread. love and
 * focus check the target locally first, and RedMam also reports straight to a callback.
 */
package com.zz.soldiermarriage.ui.circle;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.http.BasePaging;
import com.biz.http.HttpResponseCode;
import com.biz.http.ResponseJson;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.entity.CircleTopEntity;
import com.zz.soldiermarriage.entity.RedEntity;
import com.zz.soldiermarriage.entity.StoryEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.recommend.RecommendModel;
import com.zz.soldiermarriage.ui.vip.VipModel;

public class CircleViewModel extends BaseViewModel{
    /**
     * Callback that RedMam uses to hand the result straight to its caller as well as posting it to
     * redData.
     */
    public interface RedView {
        void redSuccess(RedEntity redEntity);
    }

    private MutableLiveData<Boolean> publishSuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> getPublishSuccess() {
        return publishSuccess;
    }

    /**
     * Success is reported only as true, so observers learn that the post went through but get no
     * data about it.
     */
    public void publishCircle(String content, String imgs, String address) {
        submitRequest(CircleModel.publishCircle(content, imgs, address), item -> {
            if (item.isOk()) {
                publishSuccess.postValue(true);
            } else {
                sendError(item);
            }
        });
    }

    private MutableLiveData<RedEntity> redData = new MutableLiveData<>();

    public MutableLiveData<RedEntity> getRedData() { return redData; }

    /**
     * It calls the callback before posting to redData, and it calls neither when the request
     * fails, so a caller that depends on redSuccess gets no signal for an error except through
     * sendError.
     */
    public void RedMam(RedView redView) {
        submitRequest(CircleModel.RedMam(), item -> {
            if (item.isOk()) {
                redView.redSuccess(item.data);
                redData.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取朋友圈列表
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<BasePaging<CircleEntity>> circlePage = new MutableLiveData<>();

    public MutableLiveData<BasePaging<CircleEntity>> getCirclePage() {
        return circlePage;
    }

    /**
     * A second channel for the same list request, so that two lists sharing this view model each
     * see only their own pages.
     */
    private MutableLiveData<BasePaging<CircleEntity>> circlePage2 = new MutableLiveData<>();

    public MutableLiveData<BasePaging<CircleEntity>> getCirclePage2() {
        return circlePage2;
    }

    /**
     * All the filters and the page number go to CircleModel unchanged, and the page that comes
     * back is posted to circlePage.
     */
    public void circleList(int type, String area, String cuid, int sex, int page) {
        submitRequest(CircleModel.circleList(type, area, cuid, sex, page), item -> {
            if (item.isOk()) {
                circlePage.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    /**
     * Sends the same request as circleList but posts the result to circlePage2, so observers of
     * circlePage are not triggered.
     */
    public void circleList2(int type, String area, String cuid, int sex, int page) {
        submitRequest(CircleModel.circleList(type, area, cuid, sex, page), item -> {
            if (item.isOk()) {
                circlePage2.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取朋友圈详情
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<CircleEntity> circle = new MutableLiveData<>();

    public MutableLiveData<CircleEntity> getCircle() {
        return circle;
    }

    /**
     * Posts the single post for id to circle.
     */
    public void circleDetail(String id) {
        submitRequest(CircleModel.circleDetail(id), item -> {
            if (item.isOk()) {
                circle.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 删除朋友圈
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Boolean> delSuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> getDelSuccess() {
        return delSuccess;
    }

    /**
     * Observers get only true, so they must already know which post they asked to delete.
     */
    public void delCircle(String id) {
        submitRequest(CircleModel.delCircle(id), item -> {
            if (item.isOk()) {
                delSuccess.postValue(true);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 删除朋友圈评论
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Boolean> delCommentSuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> getDelCommentSuccess() {
        return delCommentSuccess;
    }

    /**
     * commentId and type are passed through unchanged, and success is reported as a bare flag.
     */
    public void delComment(String commentId, int type) {
        submitRequest(CircleModel.delComment(commentId, type), item -> {
            if (item.isOk()) {
                delCommentSuccess.postValue(true);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点赞朋友圈
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Integer> likeSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getLikeSuccess() {
        return likeSuccess;
    }

    /**
     * pos is never sent to the server; it is posted back on success so the observer knows which
     * row changed. For example, liking row 3 posts 3 to likeSuccess.
     */
    public void likeCircle(String circleId, int pos) {
        submitRequest(CircleModel.likeCircle(circleId), item -> {
            if (item.isOk()) {
                likeSuccess.postValue(pos);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 评论相关
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Boolean> commentCSuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCommentCSuccess() {
        return commentCSuccess;
    }

    /**
     * cid, pid, content and type go to CircleModel as given. The posted value is only true and
     * carries no comment data.
     */
    public void commentCircle(String cid, String pid, String content, int type) {
        submitRequest(CircleModel.commentCircle(cid, pid, content, type), item -> {
            if (item.isOk()) {
                commentCSuccess.postValue(true);
            } else {
                sendError(item);
            }
        });
    }

    private MutableLiveData<BasePaging<CircleTopEntity>> circleTopPage = new MutableLiveData<>();

    public MutableLiveData<BasePaging<CircleTopEntity>> getCircleTopPage() {
        return circleTopPage;
    }

    /**
     * The arguments are in the order page then type, the reverse of storyList's callers in other
     * methods; the page of top entries is posted to circleTopPage.
     */
    public void topList(int page, int type) {
        submitRequest(CircleModel.topList(page, type), item -> {
            if (item.isOk()) {
                circleTopPage.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 老兵故事列表
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<BasePaging<StoryEntity>> storyPage = new MutableLiveData<>();

    public MutableLiveData<BasePaging<StoryEntity>> getStoryPage() {
        return storyPage;
    }

    /**
     * Posts one page of stories to storyPage.
     */
    public void storyList(int page, int type) {
        submitRequest(CircleModel.storyList(page, type), item -> {
            if (item.isOk()) {
                storyPage.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 发布老兵故事
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Boolean> addStorySuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAddStorySuccess() {
        return addStorySuccess;
    }

    /**
     * All the ids and texts go to CircleModel as given, and success is reported as true.
     */
    public void addStory(String partnerUid, int type, String title, String coverIds, String content, String imgIds) {
        submitRequest(CircleModel.addStory(partnerUid, type, title, coverIds, content, imgIds), item -> {
            if (item.isOk()) {
                addStorySuccess.postValue(true);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 老兵故事详情
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<StoryEntity> storyDetail = new MutableLiveData<>();

    public MutableLiveData<StoryEntity> getStoryDetail() {
        return storyDetail;
    }

    /**
     * Posts the story for id to storyDetail.
     */
    public void storyDetail(String id) {
        submitRequest(CircleModel.storyDetail(id), item -> {
            if (item.isOk()) {
                storyDetail.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 喜欢
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Integer> loveSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getLoveSuccess() {
        return loveSuccess;
    }

    /**
     * Compares the current user's id with userId, which needs Global.getUser() to return a user.
     * On a match it reports the failure message through sendError and never calls VipModel.
     * Otherwise, on success it echoes pos, like likeCircle does.
     */
    public void love(String userId, int pos, int type) {
        if (TextUtils.equals(Global.getUser().getUserid(), userId)) {
            sendError(new ResponseJson("不能喜欢自己", HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.love(userId, type), item -> {
            if (item.isOk()) {
                loveSuccess.postValue(pos);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 关注
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<Integer> focusSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getFocusSuccess() {
        return focusSuccess;
    }

    /**
     * Uses the same self-check as love: following yourself goes to sendError without a request,
     * and on success it echoes pos to focusSuccess.
     */
    public void focus(String userId, int pos, int type) {
        if (TextUtils.equals(Global.getUser().getUserid(), userId)) {
            sendError(new ResponseJson("不能关注自己", HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.focus(userId, type), item -> {
            if (item.isOk()) {
                focusSuccess.postValue(pos);
            } else {
                sendError(item);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 个人详情
    ///////////////////////////////////////////////////////////////////////////
    private MutableLiveData<UserEntity> userInfoDetail = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getUserInfoDetail() {
        return userInfoDetail;
    }

    /**
     * Fetches the profile through RecommendModel and posts it to userInfoDetail.
     */
    public void userDetail(String userId) {
        submitRequest(RecommendModel.userDetail(userId), item -> {
            if (item.isOk()) {
                userInfoDetail.postValue(item.data);
            } else {
                sendError(item);
            }
        });
    }
}
