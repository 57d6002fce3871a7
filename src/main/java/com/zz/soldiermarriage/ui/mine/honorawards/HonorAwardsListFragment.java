/*
 * Shows the current user's honor awards as a refreshable list with no paging, where each row shows
 * a name, a colored status, a reason line, a nested five-column image grid and a delete button.
 * The view model's honor list feeds the adapter and the empty view. A confirmed delete calls
 * delHonor, and its success callback reloads the whole list instead of removing the row locally.
 * The toolbar's upload action opens the add screen, and an AddHonorSuccessEvent triggers a
 * refresh.
 */
package com.zz.soldiermarriage.ui.mine.honorawards;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biz.base.ShowImagesActivity;
import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.AddHonorSuccessEvent;
import com.zz.soldiermarriage.entity.HonorEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 荣誉奖项列表
 * <p>
 */

public class HonorAwardsListFragment extends BaseListFragment<MineViewModel> {

    /**
     * The outer row adapter; the delete handler reads the clicked row's id from it.
     */
    CommonAdapter<HonorEntity> mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is keyed by this class's canonical name.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @SuppressWarnings({"ConstantConditions", "Convert2MethodRef"})
    @Override
    protected void initView() {
        setTitle("荣誉奖项");
        setToolbarRightText("上传");
        mEmptyTextView.setText("暂无数据");
        // The reason text's visibility is driven only by status == 2, which is also the status
        // colored red_light by getStatusColor.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<>(R.layout.item_honor_awards_layout, (holder, entity) -> {
            holder.setText(R.id.text1, entity.name)
                    .setText(R.id.text2, entity.getStatusStr())
                    .setText(R.id.text3, "拒绝原因：" + entity.reason)
                    .setGone(R.id.text3, entity.status == 2)
                    .setTextColor(R.id.text2, getResources().getColor(getStatusColor(entity.status)));
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // Five columns, matching the divide-by-five used for each image cell's height.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.setNestedScrollingEnabled(false);
            CommonAdapter<String> adapter = new CommonAdapter<>(R.layout.item_image_layout, (holder1, s) -> {
                // Square-ish cells: on a 1080 px wide screen the height is 1080 / 5 - 16 = 200 px.
                holder1.itemView.getLayoutParams().height = ScreenUtils.getScreenWidth() / 5 - 16;
                ImageView imageView = holder1.getView(R.id.icon);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageLoader.getInstance().displayCornerImage(imageView.getContext(), s, imageView, 8, R.mipmap.ic_default_squre);
                imageView.setOnClickListener(v -> {
                    List<String> list = Lists.newArrayList();
                    // Empty entries from the split image list are dropped so the viewer only gets
                    // real images.
                    for (String img : IdsUtil.getList(entity.imgs)) {
                        if (!TextUtils.isEmpty(img)) {
                            list.add(img);
                        }
                    }
                    if (list != null && list.size() > 0) {
                        // If the tapped URL was filtered out, indexOf returns -1 and Math.max
                        // clamps the start index to 0.
                        ShowImagesActivity.startActivity(v, (ArrayList<String>) list, Math.max(0, list.indexOf(s)));
                    }
                });
            });
            recyclerView.setAdapter(adapter);
            adapter.setNewData(IdsUtil.getList(entity.imgs));
            // Rows are recycled, so the decoration added on an earlier bind is kept in the view
            // tag and removed here; without this, each rebind would stack another spacing
            // decoration.
            Object tag = recyclerView.getTag();
            if (tag != null && tag instanceof GridItemDecoration) {
                recyclerView.removeItemDecoration(((RecyclerView.ItemDecoration) tag));
            }
            GridItemDecoration itemDecoration = new GridItemDecoration(getActivity(), 8, getResources().getColor(R.color.color_white)) {
                @Override
                public boolean[] getItemSidesIsHaveOffsets(int viewPosition) {
                    // Offsets are applied on three of the four sides of every cell.
                    return new boolean[]{true, false, true, true};
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setTag(itemDecoration);
            RxUtil.click(holder.getView(R.id.image1)).subscribe(unused -> {
                DialogUtils.createDelPhotoDialog(getBaseActivity(), null, holder.getLayoutPosition(), (data, position) -> {
                    showProgressView();
                    // The position is read again when the dialog is confirmed, so the id matches
                    // the row's current place even if the list shifted while the dialog was open.
                    mViewModel.delHonor(mAdapter.getItem(holder.getLayoutPosition()).id, holder.getLayoutPosition());
                });
            });
        }));
        removeItemDecorationLine(mRecyclerView);
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8), R.color.color_f3f3f3);
        // The honor list is loaded in one request, so load-more is turned off.
        mRefreshLayout.setEnableLoadmore(false);

        mViewModel.getHonerList().observe(this, list -> {
            // Both the refresh and load-more indicators are stopped, whichever one triggered the
            // load.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            mAdapter.setNewData(list);
            setEmptyViewGone(!Lists.isEmpty(list));
        });

        mViewModel.getDelHonorSuccess().observe(this, i -> {
            // The list is fetched again rather than patched, so the shown data always matches the
            // server after a delete.
            dismissProgressView();
            mViewModel.honorList();
        });

        refresh();
    }

    @Override
    public void initData() {
        mViewModel.honorList();
    }


    @Override
    protected void onToolbarRightClicked() {
        IntentBuilder.Builder().startParentActivity(getActivity(), AddHonorAwardsFragment.class);
    }

    @Subscribe
    public void onMessageEvent(AddHonorSuccessEvent event) {
        // A new honor was added elsewhere, so the list is reloaded.
        if (event != null) {
            refresh();
        }
    }

    /**
     * Maps status to a color resource: 0 and any unknown value give the same orange, 1 gives
     * green, and 2 gives red_light.
     */
    private int getStatusColor(int status) {
        if (status == 0) {
            return R.color.color_ffa004;
        } else if (status == 1) {
            return R.color.color_2fcd70;
        } else if (status == 2) {
            return R.color.red_light;
        }
        return R.color.color_ffa004;
    }
}
