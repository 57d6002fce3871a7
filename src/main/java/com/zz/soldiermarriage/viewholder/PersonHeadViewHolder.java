/*
 * Fills a member profile header from a UserEntity: photo, name and number, gender-marked time,
 * info line, VIP and status badges, a five-column album grid, and the follow and like buttons.
 * createView inflates the header into its parent. setData then binds the views and builds the grid
 * adapter, whose tiles open ImagesDetailActivity or, for the invitation tile, call the action
 * stored by setInvateClickAction. That action is read at tap time, so it may be set before or
 * after setData.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.ShowImageActivity;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.ImagesDetailActivity;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

import rx.functions.Action1;

public class PersonHeadViewHolder extends CommonViewHolder {
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text7)
    TextView mText7;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.text8)
    TextView mText8;
    @BindView(R.id.text9)
    TextView mText9;
    @BindView(R.id.attentionLayout)
    LinearLayout mAttentionLayout;
    @BindView(R.id.likeLayout)
    LinearLayout mLikeLayout;
    /**
     * Column count of the album grid; it also sets the tile size and the threshold for the "+N"
     * tile.
     */
    int spanCount = 5;

    public PersonHeadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public PersonHeadViewHolder setAttentionClickAction(Action1 action1) {
        // A null action is skipped, leaving the view without a handler from this call.
        if (action1 != null) {
            RxUtil.click(mText8).subscribe(action1);
        }
        return this;
    }

    public PersonHeadViewHolder setTimeClickAction(Action1 action1) {
        if (action1 != null) {
            RxUtil.click(mText2).subscribe(action1);
        }
        return this;
    }


    public PersonHeadViewHolder setLikeClickAction(Action1 action1) {
        if (action1 != null) {
            RxUtil.click(mText9).subscribe(action1);
        }
        return this;
    }

    public static PersonHeadViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip_person_layout, viewGroup, false);
        viewGroup.addView(view);
        return new PersonHeadViewHolder(view);
    }

    public PersonHeadViewHolder setData(UserEntity data, boolean isActivityDetail) {
        // A null entity leaves every view unchanged.
        if (data != null) {
            // Tile size is the screen width minus 134dp, split into spanCount columns, minus 5dp.
            // If widthPixels is 1080, dip2px(134) gives 402 and dip2px(5) gives 15, then (1080 -
            // 402) / 5 = 135 and imageSize is 120.
            int wholeWidth = Utils.getDisplayMetrics(mRecyclerView.getContext()).widthPixels - Utils.dip2px(134);
            int imageSize = wholeWidth / spanCount - Utils.dip2px(5);
            // The placeholder depends on sex, and "1" selects the boy image.
            GlideImageLoader.getInstance().displayCornerImage(mImage1.getContext(), data.photo_s, mImage1, TextUtils.equals(data.sex, "1") ? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl, ImageView.ScaleType.CENTER_CROP);
            mImage1.setOnClickListener(v -> {
                // Tapping the photo does nothing when there is no photo URL.
                if (TextUtils.isEmpty(data.photo_s)) return;
                ShowImageActivity.startActivity(v, data.photo_s);
            });
            setText(mText1, data.nickname + "|" + data.ids + "号");
            setText(mText2, data.hdtime);
            mText2.setCompoundDrawablesRelativeWithIntrinsicBounds(data.getSex() == 1 ? R.mipmap.gender_male : R.mipmap.gender_famale, 0, 0, 0);
            setText(mText7, "魅力值:" + data.meili);
            // Only non-empty parts join the info line, so a missing area, age or job leaves no
            // empty separator; with only an area and age 25, the line is the area, " | " and
            // "25岁".
            List<String> infoList = Lists.newArrayList();
            if (!TextUtils.isEmpty(data.area2)) {
                infoList.add(data.area2);
            }
            if (!TextUtils.isEmpty(data.age)) {
                infoList.add(data.age + "岁");
            }
            if (!TextUtils.isEmpty(data.getJobStr()) && !TextUtils.equals(data.getJobStr(), "未填写")) {
                infoList.add(data.getJobStr());
            }
            setText(mText3, IdsUtil.toString(infoList, " | "));
            // mText4 shows the charm value as styled HTML; mText7 gets the same value as plain
            // text but is hidden just below.
            Spanned spanned = Html.fromHtml("<font color='#098FFA'>" + "<u> </u>" + "</font>" + "<font color='#098FFA'>" + "魅力值：" + data.meili + "</font>");
            mText4.setText(spanned);
            mText7.setVisibility(View.GONE);
            mImage2.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
            mImage3.setVisibility(TextUtils.equals(data.status, "1") ? View.VISIBLE : View.GONE);
            // With nested scrolling off, the grid does not scroll on its own inside the header.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount));
            CommonAdapter commonAdapter = new CommonAdapter<AlbumEntity>(R.layout.item_vip_picture_layout, (viewHolder, item) -> {
                viewHolder.setGone(R.id.text1, item.isShowText);
                viewHolder.setText(R.id.text1, item.text);
                ViewGroup.LayoutParams lp = ((ImageView) viewHolder.getView(R.id.pic1)).getLayoutParams();
                // The picture and the text of each tile both get imageSize as width and height, so
                // every tile is the same square.
                lp.width = imageSize;
                lp.height = imageSize;
                ViewGroup.LayoutParams tlp = viewHolder.getView(R.id.text1).getLayoutParams();
                tlp.width = imageSize;
                tlp.height = imageSize;
                GlideImageLoader.getInstance().displayImage(mImage1.getContext(), item.url_min, viewHolder.getView(R.id.pic1), R.mipmap.ic_default_squre);
                // A picture tile opens the album at its own position. The "+N" text tile opens it
                // at the first image, and the invitation tile does nothing here.
                RxUtil.click(viewHolder.itemView).subscribe(aVoid -> {
                    if (!item.isShowText) {
                        ImagesDetailActivity.startActivity(mImage1, data.getUserid(), data.album, data, viewHolder.getLayoutPosition());
                    } else if (item.isShowText && !TextUtils.equals(item.text, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))) {
                        ImagesDetailActivity.startActivity(mImage1, data.getUserid(), data.album, data, 0);
                    }
                });
                // Taps on the tile text: the invitation passes the whole entity to mAction1 if one
                // is set, and the "+N" text opens the album at the first image.
                RxUtil.click(viewHolder.getView(R.id.text1)).subscribe(aVoid -> {
                    if (item.isShowText && TextUtils.equals(item.text, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))) {
                        if (mAction1 != null) {
                            mAction1.call(data);
                        }
                    } else if (item.isShowText && !TextUtils.equals(item.text, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))) {
                        ImagesDetailActivity.startActivity(mImage1, data.getUserid(), data.album, data, 0);
                    }
                });
            });
            mRecyclerView.setAdapter(commonAdapter);
            // 最多显示4张图片，多出的部分用"+N"表示；别人的相册不足时显示邀请上传
            List<AlbumEntity> dataList = Lists.newArrayList();
            if (Lists.isNotEmpty(data.album)) {
                dataList.addAll(data.album);
                // With five or more images, the first four are shown plus a "+N" tile, where N =
                // albumCount - spanCount + 1; with albumCount 9, N = 9 - 5 + 1 = 5, the count
                // beyond the four shown.
                if (dataList.size() >= spanCount) {
                    dataList = dataList.subList(0, 4);
                    dataList.add(new AlbumEntity(true, "+" + (data.albumCount - spanCount + 1)));
                } else if (dataList.size() < spanCount && !TextUtils.equals(Global.getUser().getUserid(), data.getUserid())) {
                    dataList.add(new AlbumEntity(true, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
                }
            } else if (!TextUtils.equals(Global.getUser().getUserid(), data.getUserid())) {
                dataList.add(new AlbumEntity(true, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
            }

            commonAdapter.setNewData(dataList);

            // is_focus and is_like equal to 1 mean followed and liked; any other value shows the
            // plain label and icon.
            mText8.setText(getFollowText(data.is_focus == 1));
            mText8.setCompoundDrawablesWithIntrinsicBounds(data.is_focus == 1 ? R.mipmap.followed : R.mipmap.add, 0, 0, 0);
            setText(mText9, data.is_like == 1 ? "已喜欢" : "喜欢");
            mText9.setCompoundDrawablesWithIntrinsicBounds(data.is_like == 1 ? R.mipmap.like_selected : R.mipmap.like, 0, 0, 0);
        }
        return this;
    }

    private CharSequence getFollowText(boolean isFollow) {
        if (isFollow) {
            return new SpannableStringBuilder("已关注");
        } else {
            return new SpannableStringBuilder("关注");
        }
    }

    /**
     * Receives the profile entity when the invitation tile's text is tapped.
     */
    Action1<UserEntity> mAction1;

    public PersonHeadViewHolder setInvateClickAction(Action1<UserEntity> action1) {
        this.mAction1 = action1;
        return this;
    }

    private void setText(TextView textView, String s) {
        textView.setText(TextUtils.isEmpty(s) ? "" : (s));
    }

    public PersonHeadViewHolder setExamVisible(boolean show) {
        return this;
    }
}
