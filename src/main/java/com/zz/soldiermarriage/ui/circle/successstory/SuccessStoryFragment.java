/*
 * Shows a paged list of success stories for one TYPE argument; tapping a story opens its detail
 * page, and the release or empty-state button opens the add-story page. newInstance stores TYPE in
 * the arguments, and onAttach and initData read it to key the view model and request pages. The
 * paging state used here (currentPage, handlePageData, refresh, mAdapter) comes from
 * BaseLazyListFragment. lazyLoad and an AddStoryEvent both call refresh, and the page-1 result
 * decides whether the empty view shows.
 */
package com.zz.soldiermarriage.ui.circle.successstory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.base.BaseLazyListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.StoryEntity;
import com.zz.soldiermarriage.event.AddStoryEvent;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class SuccessStoryFragment extends BaseLazyListFragment<CircleViewModel> {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Appending TYPE gives each tab its own view model key, so TYPE 1 and TYPE 2 do not share
        // paged data.
        String viewModelname = getClass().getCanonicalName() + getArguments().getInt("TYPE");
        initViewModel(CircleViewModel.class, viewModelname);
    }

    public static SuccessStoryFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        SuccessStoryFragment fragment = new SuccessStoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One shared action makes the floating release button and the empty-state button open the
        // same add-story page.
        Action1<Object> action = artivleMessageEntitys -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), AddSuccessStoryFragment.class);
        };
        RxUtil.click(view.findViewById(R.id.fbRelease)).subscribe(action);
        RxUtil.click(view.findViewById(R.id.btnEmpty)).subscribe(action);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview_layout, container, false);
    }

    @Override
    protected void initView() {
        Utils.setMarginsWithDP(mRecyclerView,0F,10F,0F,0F);
        addItemDecorationLine(mRecyclerView,Utils.dip2px(8),R.color.background_color);
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<StoryEntity>(R.layout.item_success_story_layout, (holder, entity) -> {
            ImageView imageview = holder.getView(R.id.image1);
            GlideImageLoader.getInstance().displayImage(getActivity(),entity.img, imageview);
            holder.setText(R.id.text1,"我们"+getType(entity.type));
            holder.setText(R.id.text2,TimeUtil.format(entity.c_time*1000L,"yyyy-MM-dd HH:mm"));
            holder.setText(R.id.text3,entity.cnickname);
            // The placeholder image is the boy image when sex is "1" and the girl image for any
            // other value.
            GlideImageLoader.getInstance().displayImage(getActivity(),entity.cphoto_s, (ImageView) holder.getView(R.id.image2),"1".equals(entity.sex)? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl);
            holder.setText(R.id.text4,entity.nickname);
            GlideImageLoader.getInstance().displayImage(getActivity(),entity.photo_s, (ImageView) holder.getView(R.id.image3),"1".equals(entity.sex)?R.mipmap.ic_default_recomendation_boy:R.mipmap.ic_default_recomendation_girl);
            holder.setText(R.id.text5,entity.title);
            holder.setText(R.id.text6,entity.content);
            // The visibility of R.id.text depends on whether status equals "0".
            holder.setGone(R.id.text,TextUtils.equals(entity.status,"0"));
            holder.setText(R.id.text7,entity.browse_num);
            holder.setText(R.id.text8,entity.comments_count);
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
                // Passes the story id under KEY_ID, which SuccessStoryDetailFragment reads to load
                // the detail.
                IntentBuilder.Builder().putExtra("KEY_ID",entity.id).startParentActivity(getActivity(),SuccessStoryDetailFragment.class);
            });
        }));
        mViewModel.getStoryPage().observe(this, artivleMessageEntityBasePaging -> {
            handlePageData(artivleMessageEntityBasePaging);
            // The empty view is judged on page 1 only, so an empty page 3 does not hide rows
            // already loaded from pages 1 and 2.
            if (currentPage == 1) {
                mEmptyView.setVisibility(Lists.isNotEmpty(artivleMessageEntityBasePaging.list) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Maps type codes "1" to "6" to the label shown after the heading prefix; any other code gives
     * an empty label, so the heading shows the prefix alone.
     */
    private String getType(String type) {
        switch (type){
            case "1":
                return "约会了";
            case"2":
                return "恋爱了";
            case"3":
                return "热恋了";
            case"4":
                return "订婚了";
            case"5":
                return "领证了";
            case"6":
                return "结婚了";
            default:
                return "";
        }
    }

    @Override
    public void initData() {
        // Requests the current page for this tab's TYPE; the result is delivered through
        // getStoryPage, which is observed in initView.
        mViewModel.storyList(currentPage, getArguments().getInt("TYPE"));
    }

    @Override
    public void lazyLoad() {
        // The first load is deferred until the tab is lazily loaded, and then it starts from a
        // refresh.
        refresh();
    }

    @Subscribe
    public void onMessageEvent(AddStoryEvent event) {
        if (event != null) {
            refresh();
        }
    }
}
