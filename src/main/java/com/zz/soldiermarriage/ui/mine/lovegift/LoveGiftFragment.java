/*
 * Shows one page-by-page list of gift records, chosen by the "type" argument, and reports the
 * totals to listeners. onAttach builds a MineViewModel under a tag that includes the type, so the
 * received and sent lists are requested under different keys. initView binds each GiftEntity row
 * and observes getGifts. Each result goes to handlePageData and is also posted as a GiftNumEvent.
 * initData asks for the current page of the stored type, and lazyLoad starts from refresh.
 */
package com.zz.soldiermarriage.ui.mine.lovegift;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.biz.base.BaseLazyListFragment;
import com.biz.http.BasePaging;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.event.GiftNumEvent;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 爱情礼物
 */
public class LoveGiftFragment extends BaseLazyListFragment<MineViewModel>
{
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Class name plus type: for example, type 1 gives the canonical name followed by "1", and
        // type 2 gives it followed by "2".
        String tag = this.getClass().getCanonicalName() + getArgs();
        initViewModel(MineViewModel.class, tag);
    }

    public int getArgs() {
        // Requires the fragment to be made through newInstance; without arguments, getArguments
        // returns null and this throws.
        return getArguments().getInt("type");
    }

    public static LoveGiftFragment newInstance(int type)
    {
        final Bundle args = new Bundle();
        args.putInt("type", type);
        final LoveGiftFragment fragment = new LoveGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        Utils.setMarginsWithDP(mRecyclerView, 0, 10, 0, 0);
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<GiftEntity>(R.layout.item_love_gift_layout, (holder, item) -> {
            // The row shows two circles: image1 is the gift's img and image2 is the other user's
            // photo_s.
            GlideImageLoader.getInstance().displayCircleImage(getActivity(), item.img, (ImageView) holder.getView(R.id.image1));
            GlideImageLoader.getInstance().displayCircleImage(getActivity(), item.photo_s, (ImageView) holder.getView(R.id.image2));
            holder.setText(R.id.text1, item.name)
                    .setText(R.id.text2, item.nickname)
                    .setText(R.id.text3, TimeUtil.format(Utils.getLong(item.c_time) * 1000L, "yyyy-MM-dd HH:mm"));

            RxUtil.click(holder.itemView).subscribe(o -> {
                // Tapping anywhere on the row opens the profile of item.uid.
                PersonalInfoFragment.startActivity(getActivity(), item.uid, "");
            });
        }));

        addItemDecorationLine(mRecyclerView, Utils.dip2px(12), R.color.background_color);

        mViewModel.getGifts().observe(this, (BasePaging<GiftEntity> paging) -> {
            handlePageData(paging);
            // Posts both counters on every page result, so the tab titles in LoveGiftTabFragment
            // are rewritten even on later pages.
            EventBus.getDefault().post(new GiftNumEvent(paging.getCount, paging.sendCount));
        });
    }

    @Override
    public void initData() {
        // The type goes to the request as text, "1" or "2".
        mViewModel.gift(currentPage, String.valueOf(getArgs()));
    }

    @Override
    public void lazyLoad() {
        refresh();
    }
}
