/*
 * Binds each CircleEntity post to item_dynamic_layout: the avatar, a nickname and id line, a
 * summary of area, age and job, expandable content, location, time, like and comment counts, a
 * follow button and a three-column image grid. Avatar taps open a profile screen built from the
 * post's user fields. Taps on the row, the content text or the comment count open
 * CircleDetailFragment with the post id, the row position and this adapter's type. Like and follow
 * taps go to callbacks registered through setLikeClickAction and setAttentionClickAction; until
 * these are set, those taps do nothing. setIsShowAttentionView switches the follow button on or
 * off for every row.
 */
package com.zz.soldiermarriage.ui.circle;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.widget.ExpandableTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.adapter.PhotoAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.List;

import rx.functions.Action2;

public class CircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {

    /**
     * Passed unchanged to the detail screen as KEY_TYPE; the no-argument constructor uses 0.
     */
    private int type;
    /**
     * Receives the post cid and layout position when the like count of a not-yet-liked post is
     * tapped; while null, like taps do nothing, not even the toast.
     */
    Action2<String, Integer> mAction;
    /**
     * Receives the whole entity and its layout position when the follow button is tapped, whatever
     * its current follow state.
     */
    Action2<CircleEntity, Integer> mAttentionClickAction;

    public CircleAdapter() {
        this(0);
    }

    public CircleAdapter(int type) {
        super(R.layout.item_dynamic_layout, Lists.newArrayList());
        this.type = type;
    }

    /**
     * Only read inside convert, so a change reaches visible rows only after a rebind, which the
     * setter forces with notifyDataSetChanged.
     */
    boolean isShowAttentionView = false;

    public void setIsShowAttentionView(boolean show) {
        isShowAttentionView = show;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleEntity entity) {
        ImageView imageView = helper.getView(R.id.image1);

        RxUtil.click(imageView).subscribe(aVoid -> PersonalInfoFragment.startActivity(((Activity) imageView.getContext())
                , new SimpleUserEntity.Builder().setUserId(entity.uid).setAge(String.valueOf(entity.age))
                        .setGrade(entity.grade).setIs_focus(entity.is_focus).setNickname(entity.nickname)
                        .setJob(entity.job).setPhoto_s(entity.photo_s).setStatus(entity.status).build()));
        GlideImageLoader.getInstance().displayImage(imageView.getContext(), entity.photo_s, imageView);
        helper.setText(R.id.text1, entity.nickname + " | " + entity.ids + "号");
        {
            // Collects only the parts that are present and joins them with " | ": a blank area, an
            // age of 0 and the placeholder job text are skipped, so an entry with no area, age 28
            // and a filled job gives "28岁 | <job>".
            List<String> list = Lists.newArrayList();
            if (!TextUtils.isEmpty(entity.area1)) {
                list.add(entity.area1);
            }
            if (entity.age != 0) {
                list.add(entity.age + "岁");
            }
            if (!TextUtils.equals(entity.getJobStr(), "未填写")) {
                list.add(entity.getJobStr());
            }
            helper.setText(R.id.text2, IdsUtil.toString(list, " | "));
        }
        // BaseViewHolder.setGone(id, true) shows the view and false hides it, so image2 appears
        // only for VIP posts, image3 only when status is "1", and image4, text4 and text5 are
        // always hidden.
        helper.setGone(R.id.image2, entity.isVip());
        helper.setGone(R.id.image3, TextUtils.equals(entity.status, "1"));
        helper.setGone(R.id.image4, false);
        helper.setGone(R.id.text4, false);
        helper.setGone(R.id.text5, false);
        ((ExpandableTextView) helper.getView(R.id.expand_text_view)).setText(entity.content);

        helper.setGone(R.id.expand_text_view, !TextUtils.isEmpty(entity.content));

        // An address that IdsUtil.getList splits into exactly two parts fills text4 and text5
        // separately. Any other result puts the whole address string into text5.
        List<String> list = IdsUtil.getList(entity.address);
        if (Lists.isNotEmpty(list) && list.size() == 2) {
            helper.setText(R.id.text4, list.get(0)).setText(R.id.text5, list.get(1));
        } else {
            helper.setText(R.id.text5, entity.address);
        }
        helper.setText(R.id.text6, TimeUtil.formatCircleTime(entity.c_time));
        TextView textView = helper.getView(R.id.text7);
        // An is_like of 0 shows the plain praise icon, and any other value shows the selected
        // icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(entity.is_like == 0 ? R.mipmap.praise : R.mipmap.praise_selected, 0, 0, 0);
        helper.setText(R.id.text7, String.valueOf(entity.likes_count));
        helper.setText(R.id.text8, String.valueOf(entity.comments_count));
        TextView text9 = helper.getView(R.id.text9);
        // The follow button is shown only when the adapter flag is on and the post is not by the
        // logged-in user; this needs Global.getUser() to be non-null while rows are bound.
        text9.setVisibility(isShowAttentionView && !TextUtils.equals(entity.uid, Global.getUser().getUserid()) ? View.VISIBLE : View.GONE);
        // An is_focus of 0 means not followed and shows the red follow style. Any other value
        // shows the grey followed style with no icon.
        if (entity.is_focus == 0) {
            text9.setText("关注");
            text9.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_like_white_red, 0, 0, 0);
            text9.setBackground(text9.getResources().getDrawable(R.drawable.btn_corner17_selector));
        } else {
            text9.setText("已关注");
            text9.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            text9.setBackground(text9.getResources().getDrawable(R.drawable.shape_corner22_gray_bg2));
        }
        RxUtil.click(text9).subscribe(aVoid -> {
            if (mAttentionClickAction != null) {
                mAttentionClickAction.call(entity, helper.getLayoutPosition());
            }
            LogUtil.print("position:" + helper.getLayoutPosition() + "--->HeaderLayoutCount:" + getHeaderLayoutCount());
        });

        // For a post that is already liked, the tap shows a toast instead of calling the callback,
        // and only when a callback is registered.
        RxUtil.click(textView).subscribe(aVoid -> {
            if (mAction != null) {
                if (entity.is_like == 0) {
                    mAction.call(entity.cid, helper.getLayoutPosition());
                } else {
                    ToastUtils.showLong("你已点赞，无法再次点赞");
                }
            }
        });

        // The grid is hidden when imgs is empty. A new three-column GridLayoutManager and
        // PhotoAdapter are installed on every bind so that a recycled row never shows another
        // post's images.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        if (TextUtils.isEmpty(entity.imgs)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        List<String> list1 = IdsUtil.getList(entity.imgs);

        recyclerView.setLayoutManager(new GridLayoutManager(imageView.getContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        PhotoAdapter adapter1 = new PhotoAdapter(R.layout.item_image_layout, list1);
        recyclerView.setAdapter(adapter1);

        // The row, the content text and the comment count all open the same detail screen with the
        // same extras. The comment count also adds KEY_KEY2 = true.
        RxUtil.click(helper.itemView)
                .subscribe(aVoid -> {
                    IntentBuilder.Builder().putExtra("KEY_ID", entity.cid)
                            .putExtra("KEY_TITLE", entity.nickname)
                            .putExtra("KEY_KEY1", 1)
                            .putExtra("key_position", helper.getAdapterPosition())
                            .putExtra("KEY_TYPE", type)
                            .startParentActivity((Activity) imageView.getContext(), CircleDetailFragment.class);
                });
        RxUtil.click(helper.getView(R.id.expandable_text))
                .subscribe(aVoid -> {
                    IntentBuilder.Builder().putExtra("KEY_ID", entity.cid)
                            .putExtra("KEY_TITLE", entity.nickname)
                            .putExtra("KEY_KEY1", 1)
                            .putExtra("key_position", helper.getAdapterPosition())
                            .putExtra("KEY_TYPE", type)
                            .startParentActivity((Activity) imageView.getContext(), CircleDetailFragment.class);
                });
        RxUtil.click(helper.getView(R.id.text8))
                .subscribe(aVoid -> {
                    IntentBuilder.Builder().putExtra("KEY_ID", entity.cid)
                            .putExtra("KEY_TITLE", entity.nickname)
                            .putExtra("KEY_KEY1", 1)
                            .putExtra("key_position", helper.getAdapterPosition())
                            .putExtra("KEY_TYPE", type)
                            .putExtra("KEY_KEY2", true)
                            .startParentActivity((Activity) imageView.getContext(), CircleDetailFragment.class);
                });

    }

    /**
     * Registers the handler used by like taps; it takes effect on the next tap, with no rebind
     * needed, because the click lambdas read the field.
     */
    public void setLikeClickAction(Action2<String, Integer> action2) {
        this.mAction = action2;
    }

    /**
     * Registers the handler used by follow taps. Like mAction, the field is read at tap time.
     */
    public void setAttentionClickAction(Action2<CircleEntity, Integer> action2) {
        this.mAttentionClickAction = action2;
    }


}
