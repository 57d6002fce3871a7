/*
 * Binds UserEntity rows into VipUserViewHolder and turns clicks into actions. A row tap opens the
 * profile screen, while the two buttons and the invite control call listeners that the host
 * fragment sets. The sex string chosen at construction is passed to every row's updateData.
 * Positions given to the listeners are layout positions, so hosts with header views subtract
 * getHeaderLayoutCount() before reading data.
 */
package com.zz.soldiermarriage.ui.vip;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class VipUserInfoAdapter extends BaseQuickAdapter<UserEntity, VipUserViewHolder> {
    Activity mActivity;
    /**
     * Defaults to "1"; the list-only constructor leaves it at that default.
     */
    String sex = "1";
    Action2<UserEntity, Integer> mAttentionClickAction;
    Action2<UserEntity, Integer> mLikeClickAction;
    Action1<UserEntity> mInvateClickAction;

    public VipUserInfoAdapter(Activity activity) {
        super(R.layout.item_vip_person_layout);
        mActivity = activity;
        // Picks the opposite of the logged-in user's sex: a user with "2" gives "1", and "1" or
        // any other value gives "2".
        sex = "2".equals(Global.getUser().sex) ? "1" : "2";
    }

    public VipUserInfoAdapter(Activity activity, String sex) {
        super(R.layout.item_vip_person_layout);
        mActivity = activity;
        this.sex = sex;
    }

    public VipUserInfoAdapter(@Nullable List<UserEntity> data, Activity activity) {
        super(R.layout.item_vip_person_layout, data);
        mActivity = activity;
    }

    @Override
    protected void convert(VipUserViewHolder holder, UserEntity item) {
        holder.updateData(item, false, sex);
        // The profile screen receives a SimpleUserEntity built from the row's id, age, grade,
        // nickname, album, job, photo and status, with age converted to a string.
        RxUtil.click(holder.itemView).subscribe(aVoid -> {
            PersonalInfoFragment.startActivity(mActivity, new SimpleUserEntity.Builder()
                    .setUserId(item.getUserid())
                    .setAge(String.valueOf(item.age))
                    .setGrade((item.grade))
                    .setNickname(item.nickname)
                    .setAlbum(item.album)
                    .setJob(item.job)
                    .setPhoto_s(item.photo_s)
                    .setStatus(item.status)
                    .build());
        });
        // The position is read when the click happens, not when the row is bound, so it reflects
        // where the row is now; a null listener simply skips the call.
        RxUtil.click(holder.mText8).subscribe(aVoid -> {
            if (mAttentionClickAction != null) {
                mAttentionClickAction.call(item, holder.getLayoutPosition());
            }
            LogUtil.print("position:" + holder.getLayoutPosition() + "--->HeaderLayoutCount:" + getHeaderLayoutCount());
        });
        RxUtil.click(holder.mText9).subscribe(aVoid -> {
            if (mLikeClickAction != null) {
                mLikeClickAction.call(item, holder.getLayoutPosition());
            }
            LogUtil.print("position:" + holder.getLayoutPosition() + "--->HeaderLayoutCount:" + getHeaderLayoutCount());
        });
        // Invites are forwarded with the entity the holder hands back, not the bound item, and are
        // dropped when no listener is set.
        holder.setInvateClickAction(userEntity -> {
            if (mInvateClickAction != null) {
                mInvateClickAction.call(userEntity);
            }
        });
    }

    public void setAttentionClickAction(Action2<UserEntity, Integer> mAttentionClickAction) {
        this.mAttentionClickAction = mAttentionClickAction;
    }

    public void setLikeClickAction(Action2<UserEntity, Integer> mLikeClickAction) {
        this.mLikeClickAction = mLikeClickAction;
    }

    public void setInvateClickAction(Action1<UserEntity> mInvateClickAction) {
        this.mInvateClickAction = mInvateClickAction;
    }
}
