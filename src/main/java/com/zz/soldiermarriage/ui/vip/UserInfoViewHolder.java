/*
 * Binds one user record into a list row: an avatar with a sex-dependent placeholder, a two-tag
 * strip, a name line, a joined subtitle, two badges, a five-column photo grid and an optional
 * banner. Each updateData call rebuilds the row from the given entity, creating a fresh tag
 * adapter, grid adapter and click subscriptions. Grid tiles that carry text either pass the entity
 * to the callback stored by setInvateClickAction or open the user's profile. The invite tile does
 * nothing on click unless that callback was set first. A banner click is routed by the ad type to
 * a web page or a text page.
 */
package com.zz.soldiermarriage.ui.vip;

import android.app.Activity;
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

import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

import rx.functions.Action1;

public class UserInfoViewHolder extends BaseViewHolder {

    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;
    @BindView(R.id.image4)
    ImageView mImage4;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    /**
     * Number of grid columns. It sets the GridLayoutManager span and also divides the free width
     * into tile sizes, so changing it resizes the tiles as well.
     */
    private int spanCount = 5;


    public UserInfoViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through UserInfoViewHolder_ViewBinding; they stay null until
        // this runs, so updateData must not be called before construction finishes.
        ButterKnife.bind(this, itemView);
    }

    public void updateData(final UserEntity entity) {
        // A null entity returns early and leaves the row showing whatever the previous bind put
        // there.
        if (entity == null) {
            return;
        }
        // A sex value of "1" selects one default placeholder; any other value, including null,
        // selects the other.
        GlideImageLoader.getInstance().displayImage(mImage1.getContext(), entity.photo_s, mImage1,TextUtils.equals("1",entity.sex) ? R.mipmap.ic_default_recomendation_boy:R.mipmap.ic_default_recomendation_girl);
        // The strip always gets exactly two tags, the height with a cm suffix and the pay text.
        // Each tag is inflated fresh and styled with a bordered background and dp-based padding.
        mFlowLayout.setAdapter(new TagAdapter<String>(Lists.newArrayList(entity.heigh+"cm",entity.getPayStr())) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {

                TextView type1 = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_view, parent, false);

                type1.setBackgroundResource(R.drawable.shape_corner4_white_background_primary_border);
                type1.setPadding(SizeUtils.dp2px(5),SizeUtils.dp2px(3),SizeUtils.dp2px(5),SizeUtils.dp2px(3));
                type1.setText(o);

                return type1;
            }
        });
        setText(mText1, entity.nickname);
        // Subtitle parts are added only when present and then joined with " | ". For example, area
        // and age set but education equal to the compared placeholder gives two parts and one
        // separator.
        List<String> list = Lists.newArrayList();
        if (!TextUtils.isEmpty(entity.area2)) {
            list.add(entity.area2);
        }
        if (!TextUtils.isEmpty(entity.age)) {
            list.add(entity.age + "岁");
        }

        if (!TextUtils.equals(entity.getEduStr(),"未知")) {
            list.add(entity.getEduStr());
        }

        setText(mText2,IdsUtil.toString(list," | "));

        mImage2.setVisibility(entity.isVip()?View.VISIBLE:View.GONE);
        mImage3.setVisibility(TextUtils.equals("1",entity.status)?View.VISIBLE:View.GONE);

        // Tile side in pixels: screen width minus 144dp, split over spanCount columns, minus 5dp.
        // For example, at 1080px and density 3: (1080 - 432) / 5 = 129 after integer division,
        // then 129 - 15 = 114.
        int imageWidth = (Utils.getDisplayMetrics(mRecyclerView.getContext()).widthPixels - Utils.dip2px(144)) / spanCount - Utils.dip2px(5);
        // Nested scrolling is turned off so the grid inside the row leaves scrolling to the outer
        // list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount));
        CommonAdapter<AlbumEntity> adapter = new CommonAdapter<>(R.layout.item_picture_layout,(holder, item) -> {
            // The text overlay is visible only on tiles built with isShowText true. It is sized
            // like the picture, so it covers the whole tile and takes its clicks.
            holder.setGone(R.id.text1,item.isShowText);
            holder.setText(R.id.text1,item.text);
            ImageView imageView = holder.getView(R.id.pic1);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = layoutParams.height = imageWidth;
            ViewGroup.LayoutParams layoutParams2 = holder.getView(R.id.text1).getLayoutParams();
            layoutParams2.width = layoutParams2.height = imageWidth;
            GlideImageLoader.getInstance().displayImage(imageView.getContext(), item.url_min, imageView, R.mipmap.ic_default_squre);
            // Clicks are taken on the overlay, not the picture, so plain photo tiles react to
            // nothing. The invite tile is recognised by comparing its text with the invite string
            // resource.
            RxUtil.click(holder.getView(R.id.text1)).subscribe(aVoid -> {
                if (item.isShowText&&TextUtils.equals(item.text,mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))) {//邀请按钮
                    if(mAction1!=null){
                        mAction1.call(entity);
                    }
                }else if(item.isShowText&&!TextUtils.equals(item.text,mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload))){
                    if(mImage1.getContext() instanceof Activity){
                        PersonalInfoFragment.startActivity((Activity) mImage1.getContext(),new SimpleUserEntity
                                .Builder()
                                .setUserId(entity.getUserid())
                                .setAge(String.valueOf(entity.age))
                                .setGrade(entity.grade)
                                .setNickname(entity.nickname)
                                .setAlbum(entity.album)
                                .setJob(entity.job)
                                .setPhoto_s(entity.photo_s)
                                .setStatus(entity.status)
                                .build());
                    }
                }
            });
        });

        mRecyclerView.setAdapter(adapter);
        List<AlbumEntity> list1 = Lists.newArrayList();
        // Album tiles come first, then at most one text tile. With albumCount 8 the label is "+4"
        // (8 - 5 + 1). With albumCount under 5, the invite tile is added only if fewer than 5
        // photos are listed. With no album at all, the invite tile is the only tile.
        if (Lists.isNotEmpty(entity.album)) {
            list1.addAll(entity.album);
            if(entity.albumCount>=5){
                list1.add(new AlbumEntity(true,"+"+(entity.albumCount-5+1)));
            }else if(list1.size()<5){
                list1.add(new AlbumEntity(true,mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
            }
        }else{
            list1.add(new AlbumEntity(true,mRecyclerView.getContext().getResources().getString(R.string.text_invate_upload)));
        }

        adapter.setNewData(list1);
        // The banner is reset to GONE first, so a reused row never keeps the previous user's
        // banner when adv is null.
        mImage4.setVisibility(View.GONE);
        if(entity.adv!=null){
            mImage4.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(mImage4.getContext(),entity.adv!=null?entity.adv.img:"",mImage4);
        }
        mImage4.setScaleType(ImageView.ScaleType.FIT_XY);
        // On click, ad type "2" opens the content as a web page and type "3" passes it as text to
        // H5TxtFragment; both are skipped when the content is empty. Any other type does nothing.
        RxUtil.click(mImage4).subscribe(aVoid -> {
            BannerEntity adv = entity.adv;
            if(adv==null){
                return;
            }
            if(TextUtils.equals(adv.type,"1")){

            }else if(TextUtils.equals(adv.type,"2")){
                if(!TextUtils.isEmpty(adv.content)){
                    WebViewActivity.startWebView((Activity) itemView.getContext(),adv.content,"详情");
                }
            }else if(TextUtils.equals(adv.type,"3")){
                if(!TextUtils.isEmpty(adv.content)){
                    IntentBuilder.Builder()
                            .putExtra("KEY_TITLE","详情")
                            .putExtra("KEY_DATA",adv.content)
                            .startParentActivity((Activity) itemView.getContext(), H5TxtFragment.class);
                }
            }
        });
    }

    private void setText(TextView textView, String str){
        // Null or empty input clears the view to an empty string.
        textView.setText(TextUtils.isEmpty(str)?"":str);
    }

    /**
     * Invite callback. While it is null, clicks on the invite tile have no effect.
     */
    Action1<UserEntity> mAction1;

    /**
     * Returns this so the call can be chained onto creation of the holder.
     */
    public UserInfoViewHolder setInvateClickAction(Action1<UserEntity> mAction1){
        this.mAction1 = mAction1;
        return this;
    }
}
