/*
 * Binds each UserEntity to a row built from item_recommend_layout: the holder fills the views, a
 * tap on the row opens that person's info page, and the holder's invite action is forwarded to a
 * callback set from outside.
 */
package com.zz.soldiermarriage.ui.vip;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * @description 列表适配器
 */
public class UserInfoAdapter extends BaseQuickAdapter<UserEntity, UserInfoViewHolder> {

    /**
     * Read at click time, not bind time, so a callback set after rows are bound still applies;
     * while it is null, invite taps do nothing.
     */
    Action1<UserEntity> mAction1;
    Activity mActivity;

    public UserInfoAdapter(@Nullable List<UserEntity> data, Activity activity) {
        super(R.layout.item_recommend_layout, data);
        mActivity = activity;
    }

    public UserInfoAdapter(Activity activity) {
        super(R.layout.item_recommend_layout);
        mActivity = activity;
    }

    @Override
    protected void convert(UserInfoViewHolder helper, UserEntity item) {
        helper.updateData(item);
        RxUtil.click(helper.itemView).subscribe(action1 -> {
            PersonalInfoFragment.startActivity(mActivity, item);
        });
        helper.setInvateClickAction(userEntity -> {
            if (mAction1 != null) {
                mAction1.call(userEntity);
            }
        });
    }

    public void setInvateClickAction(Action1<UserEntity> action1) {
        mAction1 = action1;
    }
}
