/*
 * Renders a recommended user's header card: avatar, VIP and status badges, name line, a tag row
 * for height and pay, and a 5-column photo grid. createView builds the holder; updateData fills
 * every view from a UserEntity and keeps it for later clicks. Item clicks pass the stored user to
 * the action given to setItemClickAction. Taps on the invite tile call the action from
 * setInvateClickAction, which is read at tap time, so it may be set before or after updateData.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.blankj.utilcode.util.SizeUtils;
import com.sinata.hyy.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

import rx.functions.Action1;

public class RecommendHeader2ViewHolder extends CommonViewHolder {
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;
    @BindView(R.id.image4)
    ImageView mImage4;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Number of grid columns. It also divides the available width when the tile size is computed.
     */
    private int spanCount = 5;

    public RecommendHeader2ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The user passed on is the one from the latest updateData, or null if none has run yet.
     */
    public RecommendHeader2ViewHolder setItemClickAction(Action1<UserEntity> action) {
        RxUtil.click(itemView).subscribe(aVoid -> {
            if (action != null) action.call(item);
        });
        return this;
    }

    /**
     * Inflated with no parent, so the caller must attach the view and give it layout params.
     */
    public static RecommendHeader2ViewHolder createView(Context context) {
        View itemView = View.inflate(context, R.layout.item_recommend_header2_layout, null);
        return new RecommendHeader2ViewHolder(itemView);
    }

    UserEntity item;

    /**
     * A null user leaves the card unchanged and keeps the previous item.
     */
    public void updateData(UserEntity item) {
        if (item == null) return;
        this.item = item;
        GlideImageLoader.getInstance().displayImage(mImage1.getContext(), item.photo_s, mImage1, com.biz.http.R.mipmap.ic_default_recomendation);
        // Two tags, for example "170cm" and the pay text, each drawn with a bordered rounded
        // background.
        List<String> strings = Lists.newArrayList(item.heigh + "cm", item.getPayStr());
        TagAdapter tagAdapter = new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_view, parent, false);
                tv.setBackgroundResource(R.drawable.shape_corner4_white_background_primary_border);
                tv.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(3), SizeUtils.dp2px(5), SizeUtils.dp2px(3));
                tv.setText(o);
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        setText(mText1, item.nickname);
        // Joins region, age and education with " | "; null parts appear as the text "null".
        setText(mText2, item.area2 + " | " + item.age + "岁 | " + item.getEduStr());
        mImage2.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        // The status badge shows only when status equals "1".
        mImage3.setVisibility(TextUtils.equals(item.status, "1") ? View.VISIBLE : View.GONE);
        // For a 1080 px wide screen at density 3, w = 1080 - 432 = 648 and size = 648 / 5 - 15 =
        // 114 px per tile.
        int w = Utils.getDisplayMetrics(mRecyclerView.getContext()).widthPixels - Utils.dip2px(144);
        int size = w / spanCount - Utils.dip2px(5);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount));
        // Each cell makes both the image and its text overlay size×size squares, so the text
        // covers the picture.
        CommonAdapter<AlbumEntity> adapter = new CommonAdapter<>(R.layout.item_picture_layout, (helper , entity) -> {
            helper.setGone(R.id.text1, entity.isShowText);
            helper.setText(R.id.text1, entity.text);
            ImageView imageView1 = helper.getView(R.id.pic1);
            ViewGroup.LayoutParams params = imageView1.getLayoutParams();
            params.width = size;
            params.height = size;
            ViewGroup.LayoutParams params2 = helper.getView(R.id.text1).getLayoutParams();
            params2.width = size;
            params2.height = size;
            GlideImageLoader.getInstance().displayImage(mImage1.getContext(), entity.url_min, imageView1, R.mipmap.ic_default_squre);
            // Only a visible tile whose text matches the invite string reacts; "+N" tiles ignore
            // taps.
            RxUtil.click(helper.getView(R.id.text1)).subscribe(aVoid -> {
                if (entity.isShowText && TextUtils.equals(entity.text, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))) {
                    if (mAction1 != null) mAction1.call(item);
                }
            });
        });
        mRecyclerView.setAdapter(adapter);
        List<AlbumEntity> list = Lists.newArrayList();
        // Builds the tiles: all album photos, then one extra tile. With albumCount 8 the extra
        // tile reads "+4". If albumCount is below 5 and fewer than 5 photos are listed, the extra
        // tile is the invite tile. An empty album gives only the invite tile.
        if (Lists.isNotEmpty(item.album)) {
            list.addAll(item.album);
            if (item.albumCount >= 5) {
                list.add(new AlbumEntity(true, "+" + (item.albumCount - 5 + 1 )));
            } else if (list.size() < 5) {
                list.add(new AlbumEntity(true, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
            }
        } else {
            list.add(new AlbumEntity(true, mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
        }
        adapter.setNewData(list);
    }

    /**
     * Invite action, read when a tile is tapped rather than captured in updateData.
     */
    Action1<UserEntity> mAction1;

    public RecommendHeader2ViewHolder setInvateClickAction(Action1<UserEntity> action) {
        mAction1 = action;
        return this;
    }

    /**
     * Turns null or empty text into an empty string so no "null" is shown.
     */
    private void setText(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
