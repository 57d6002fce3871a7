/*
 * Binds one user card in a member list: the profile photo, the name line, the tag line, badges,
 * follow and like labels, and a five-column strip of album thumbnails. updateData does all the
 * binding on each call. It builds a fresh grid adapter whose list can end with one extra overlay
 * tile, either a "+N" count or an invite prompt. Tapping a cell or the "+N" tile opens the profile
 * page. Tapping the invite tile instead calls the action given to setInvateClickAction, so that
 * action must be set before the card is shown.
 */
package com.zz.soldiermarriage.ui.vip;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

import rx.functions.Action1;

public class VipUserViewHolder extends BaseViewHolder {
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;
    @BindView(R.id.attentionLayout)
    LinearLayout mAttentionLayout;
    @BindView(R.id.likeLayout)
    LinearLayout mLikeLayout;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.text8)
    TextView mText8;
    @BindView(R.id.text9)
    TextView mText9;
    @BindView(R.id.text7)
    TextView mText7;
    /**
     * spanCount is used only in the cell-size formula, while the grid below is created with a
     * literal 5 columns, so both must change together.
     */
    int spanCount = 5;
    /**
     * Callback for the invite tile; while it is null, tapping that tile does nothing.
     */
    Action1<UserEntity> mAction1;

    public VipUserViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns at once on null data and leaves the views as they are; isHide only toggles mText4.
     */
    public void updateData(UserEntity mData, boolean isHide, String status) {
        if (mData == null) return;
        // side length of one album cell, derived from the screen width
        final int itemSize = (Utils.getDisplayMetrics(mRecyclerView.getContext()).widthPixels - Utils.dip2px(134)) / spanCount - Utils.dip2px(5);
        // The loading placeholder depends on sex: "1" gets the boy image and any other value gets
        // the girl image.
        GlideImageLoader.getInstance().displayCornerImage(mImage1.getContext(), mData.photo_s, mImage1, TextUtils.equals(mData.sex,"1")?R.mipmap.ic_default_recomendation_boy:R.mipmap.ic_default_recomendation_girl, ImageView.ScaleType.CENTER_CROP);
        setText(mText1, mData.nickname+" | "+mData.ids+"号");
        setText(mText2, mData.hdtime);
        setText(mText7, "魅力值:"+mData.meili);
        // Joins only the parts that are present, e.g. an area plus age 28 with the job "未填写" gives
        // "area | 28岁"; that job text is treated as absent.
        List<String> stringList = Lists.newArrayList();
        if (!TextUtils.isEmpty(mData.area2)) stringList.add(mData.area2);
        if (!TextUtils.isEmpty(mData.age)) stringList.add(mData.age + "岁");
        if (!TextUtils.equals(mData.getJobStr(), "未填写")) stringList.add(mData.getJobStr());
        setText(mText3, IdsUtil.toString(stringList," | "));
        mText4.setVisibility(isHide ? View.VISIBLE : View.GONE);
        mImage2.setVisibility(mData.isVip()? View.VISIBLE:View.GONE);
        mImage3.setVisibility(TextUtils.equals(mData.status,"1")? View.VISIBLE:View.GONE);

        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 5));
        // A new adapter is made on every bind so its lambda captures this call's mData and
        // itemSize; each picture and its overlay text are forced to an itemSize square.
        CommonAdapter<AlbumEntity> commonAdapter = new CommonAdapter<AlbumEntity>(R.layout.item_vip_picture_layout, ((helper, item) -> {
            helper.setGone(R.id.text1, item.isShowText);
            helper.setText(R.id.text1, item.text);
            ViewGroup.LayoutParams params = ((ImageView) helper.getView(R.id.pic1)).getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            ViewGroup.LayoutParams params2 = helper.getView(R.id.text1).getLayoutParams();
            params2.width = itemSize;
            params2.height = itemSize;
            GlideImageLoader.getInstance().displayImage(mImage1.getContext(), item.url_min, (ImageView) helper.getView(R.id.pic1), R.mipmap.ic_default_squre);
            // The overlay tap branches on its text: the invite string hands the user to mAction1,
            // and any other shown text (the "+N" tile) opens the profile. Taps while the overlay
            // is hidden do nothing here.
            RxUtil.click(helper.getView(R.id.text1)).subscribe(o -> {
                if(item.isShowText&&TextUtils.equals(item.text,mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))){
                    if (mAction1 != null) mAction1.call(mData);
                }else if(item.isShowText&&!TextUtils.equals(item.text,mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))){
                    if (mImage1.getContext() instanceof Activity){
                        PersonalInfoFragment.startActivity((Activity) (mImage1.getContext()),new SimpleUserEntity.Builder().setUserId(mData.getUserid()).setAge(String.valueOf(mData.age)).setGrade(mData.grade).setNickname(mData.nickname).setAlbum(mData.album).setJob(mData.job).setPhoto_s(mData.photo_s).setStatus(mData.status).build());
                    }
                }
            });
            // A tap anywhere on a cell opens the same profile page, but only when the view's
            // context is an Activity, because startActivity is given that Activity.
            RxUtil.click(helper.itemView).subscribe(o-> {
                if (mImage1.getContext() instanceof Activity){
                    PersonalInfoFragment.startActivity((Activity) (mImage1.getContext()),new SimpleUserEntity.Builder().setUserId(mData.getUserid()).setAge(String.valueOf(mData.age)).setGrade(mData.grade).setNickname(mData.nickname).setAlbum(mData.album).setJob(mData.job).setPhoto_s(mData.photo_s).setStatus(mData.status).build());
                }

            });
        }));
        mRecyclerView.setAdapter(commonAdapter);
        List<AlbumEntity> albumEntityList = Lists.newArrayList();
        if (Lists.isNotEmpty(mData.album)) {
            albumEntityList.addAll(mData.album);
            // With five or more photos in total, a "+N" tile is appended after the received
            // entries, where N is albumCount - 4; e.g. albumCount 8 gives "+4".
            if (mData.albumCount >= 5) {
                albumEntityList.add(new AlbumEntity(true, "+" + (mData.albumCount - 5 + 1)));
            } else if(albumEntityList.size()<5&&!TextUtils.equals(Global.getUser().getUserid(),mData.getUserid())){
                albumEntityList.add(new AlbumEntity(true, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
            }
        } else {
            // An empty album list shows only the invite tile for other users and nothing for
            // oneself, whatever albumCount says.
            if (!TextUtils.equals(Global.getUser().getUserid(),mData.getUserid())) albumEntityList.add(new AlbumEntity(true, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
        }
        commonAdapter.setNewData(albumEntityList);
        // Follow and like are set only when the value is 1; any other value shows the unset label
        // and icon.
        mText8.setText(getFollowText(mData.is_focus == 1));
        mText8.setCompoundDrawablesWithIntrinsicBounds(mData.is_focus == 1 ? R.mipmap.followed : R.mipmap.add, 0, 0, 0);
        setText(mText9, mData.is_like == 1 ? "已喜欢" : "喜欢");
        mText9.setCompoundDrawablesWithIntrinsicBounds(mData.is_like == 1 ? R.mipmap.like_selected : R.mipmap.like, 0, 0, 0);
    }

    private CharSequence getFollowText(boolean isFollow) {
        return isFollow ? new SpannableStringBuilder("已关注") : new SpannableStringBuilder("关注");
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public VipUserViewHolder setInvateClickAction(Action1<UserEntity> action1) {
        this.mAction1 = action1;
        return this;
    }

    /**
     * Null or empty text is written as an empty string.
     */
    private void setText(TextView textView, String text) {
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
