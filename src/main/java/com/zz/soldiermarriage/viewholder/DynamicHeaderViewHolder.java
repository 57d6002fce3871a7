/*
 * Drives a user header panel with an avatar, a count text, and follow and like buttons whose
 * label, background and icon reflect the user's state. setData renders a UserEntity and setNum
 * sets the count. The two click setters wire actions to the follow and like texts, and every
 * setter returns the holder for chaining. createView inflates with no parent and never attaches
 * the view, so the caller must add it.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import rx.functions.Action1;

public class DynamicHeaderViewHolder extends CommonViewHolder {
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;

    /**
     * A null action is ignored and no subscription is made.
     */
    public DynamicHeaderViewHolder setAttentionClickAction(Action1 action1) {
        if (action1 != null) {
            RxUtil.click(mText3).subscribe(action1);
        }
        return this;
    }

    public DynamicHeaderViewHolder setLikeClickAction(Action1 action1) {
        if (action1 != null) {
            RxUtil.click(mText4).subscribe(action1);
        }
        return this;
    }

    public DynamicHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public DynamicHeaderViewHolder setNum(String num) {
        mText2.setText(num);
        return this;
    }


    public DynamicHeaderViewHolder setData(UserEntity userEntity) {
        // A flag of 1 shows "已关注" or "已喜欢" with the gray background. Any other value shows "关注" or
        // "喜欢" with the selector background.
        setText(mText3 , userEntity.is_focus == 1 ? "已关注" : "关注");
        setText(mText4 , userEntity.is_like == 1 ? "已喜欢" : "喜欢");

        mText3.setBackground(getDrawable(userEntity.is_focus == 1 ? R.drawable.shape_corner22_gray_bg2 : R.drawable.btn_corner17_selector));
        mText4.setBackground(getDrawable(userEntity.is_like == 1 ? R.drawable.shape_corner22_gray_bg2 : R.drawable.btn_corner17_selector));
        // The like_selected icon appears on the left only when not yet liked. Passing 0 in the
        // liked case removes the left icon.
        mText4.setCompoundDrawablesWithIntrinsicBounds(userEntity.is_like == 1 ? 0 : R.mipmap.like_selected , 0 , 0 , 0);


        // "1".equals is null-safe, so sex "1" picks the boy placeholder and anything else,
        // including null, picks the girl one.
        GlideImageLoader.getInstance().displayCornerImage(mImage1.getContext(), userEntity.photo_s, mImage1,
                "1".equals(userEntity.sex) ? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl,
                ImageView.ScaleType.CENTER_CROP);

        return this;
    }


    /**
     * Null or empty text becomes "".
     */
    private void setText(TextView view , String text){
        view.setText(TextUtils.isEmpty(text)?"":text);
    }
    public static DynamicHeaderViewHolder createView(Context context) {
        // With a null root, the layout's own root layout_ attributes are not applied until the
        // caller adds the view somewhere.
        View itemView = View.inflate(context, R.layout.view_dynamic_header_layout, null);

        DynamicHeaderViewHolder holder = new DynamicHeaderViewHolder(itemView);

        return holder;
    }
}
