/*
 * Binds one user card per CUserEntity in a list row. Each card shows the avatar, nickname, intro,
 * a formatted time, VIP and status badges, and a row of tag chips built from age, area, job,
 * height and education. Tapping the avatar opens that user's profile. Tapping the message area
 * opens a private chat when the listed user is VIP, and otherwise opens the VIP purchase screen.
 * The type given at construction only affects linearLayout3.
 */
package com.zz.soldiermarriage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.CUserEntity;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class LikeAdapter extends CommonAdapter<CUserEntity> {
    /**
     * Row mode passed in by the caller; it is read only to set the visibility of linearLayout3.
     */
    private int type;

    public LikeAdapter(int type) {
        // Starts with an empty list, so rows appear only after data is handed to the adapter.
        super(R.layout.item_see_me_layout, Lists.newArrayList());
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CUserEntity entity) {
        GlideImageLoader.getInstance().displayImage(helper.itemView.getContext(), entity.photo_s, helper.getView(R.id.image1));
        helper.setText(R.id.text1, entity.nickname)
                .setText(R.id.text4, entity.aboutus)
                .setText(com.biz.http.R.id.text2, TimeUtil.format(Utils.getLong(entity.c_time) * 1000L, "yyyy-MM-dd HH:mm"));
        ((ImageView) helper.getView(R.id.image2)).setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
        ((ImageView) helper.getView(R.id.image3)).setVisibility(TextUtils.equals(entity.status, "1") ? View.VISIBLE : View.GONE);

        TagFlowLayout flowLayout = helper.getView(R.id.flowLayout);
        List<String> list = Lists.newArrayList();
        // Age, height and education are always added, with age and height given unit suffixes.
        // Area is added only if non-empty, and job only if non-empty and its display text is not
        // "未填写" (not filled in). For example, age 25, empty area and heigh 170 give ["25岁",
        // "170cm", education].
        list.add(entity.age + "岁");
        if (!TextUtils.isEmpty(entity.area1)) {
            list.add(entity.area1);
        }
        if (!TextUtils.isEmpty(entity.job) && !entity.getJobStr().equals("未填写")) {
            list.add(entity.getJobStr());
        }
        list.add(entity.heigh + "cm");
        list.add(entity.getEduStr());
        // A fresh TagAdapter is set on every bind because recycled rows still hold the previous
        // user's chips; each chip is inflated from item_tag_view.
        flowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.item_tag_view, parent, false);
                view.setText(s);
                return view;
            }
        });
        RxUtil.click(helper.getView(R.id.image1)).subscribe(aVoid -> {
            // Casts the row's context to Activity, so the list must sit in an Activity context;
            // the profile screen receives a snapshot of the entity's fields.
            PersonalInfoFragment.startActivity((Activity) helper.itemView.getContext(), new SimpleUserEntity.Builder()
                    .setUserId(entity.uid)
                    .setAge(String.valueOf(entity.age))
                    .setGrade(entity.grade)
                    .setNickname(entity.nickname)
                    .setJob(entity.job)
                    .setPhoto_s(entity.photo_s)
                    .setStatus(entity.status)
                    .build());
        });
        RxUtil.click(helper.getView(R.id.linearLayout1)).subscribe(aVoid -> {

        });
        RxUtil.click(helper.getView(R.id.linearLayout2)).subscribe(aVoid -> {
            // The branch checks the listed user's VIP flag. If set, it opens a Rong private
            // conversation with that user's uid and nickname; otherwise it opens
            // OpeningVipFragment with KEY_TYPE 3.
            if (entity.isVip())
                ImRongHelper.getInstance().startConversation(helper.itemView.getContext(),
                        Conversation.ConversationType.PRIVATE,
                        entity.uid,
                        entity.nickname, null);
            else
                IntentBuilder.Builder().putExtra("KEY_TYPE", 3)
                        .startParentActivity((Activity) helper.itemView.getContext(), OpeningVipFragment.class);
        });
        // Only type 3 changes this row: the holder's setGone toggles linearLayout3 by whether type
        // equals 3.
        helper.setGone(R.id.linearLayout3, type == 3);
        RxUtil.click(helper.getView(R.id.linearLayout3)).subscribe(aVoid -> {

        });

    }
}
