/*
 * Shows one paged list of circle posts for the type passed to newInstance, with its own view model
 * keyed by that type. initData and refresh request the list for currentPage, and the getCirclePage
 * observer replaces the adapter's data on page 1 or appends later pages. For type 2, an empty
 * first page switches to a location-based request: the province comes from GaoDeUtils, and the
 * getCirclePage2 observer shows that result under a header view with load-more off. Like and
 * follow taps go through the view model and change the local entity only when the matching success
 * data arrives; EventBus events reload the list or patch a single row.
 */
package com.zz.soldiermarriage.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.biz.base.BaseLazyListFragment;
import com.biz.http.BasePaging;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.event.PublishCircleEvent;
import com.zz.soldiermarriage.event.RefreshCircleEvent;
import com.zz.soldiermarriage.utils.GaoDeUtils;

import org.greenrobot.eventbus.Subscribe;

public class CircleListFragment extends BaseLazyListFragment<CircleViewModel> {

    int type;

    View headerView;

    /**
     * The type is stored in the arguments under "TYPE" so onAttach and initData can read it back,
     * including after the fragment is recreated.
     */
    public static CircleListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        CircleListFragment f = new CircleListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        type = getArguments().getInt("TYPE");
        // The key ends with the type, so the four tabs get separate view models; for example, type
        // 3 uses the canonical name followed by 3.
        initViewModel(CircleViewModel.class, getClass().getCanonicalName() + type);
    }

    CircleAdapter mAdapter;

    /**
     * Empty until a location result arrives; getProvince treats empty as no province.
     */
    String province = "";

    private void refrashLocation() {
        showProgressView();
        // Progress is dismissed by whichever comes first, the location callback or the 5-second
        // fallback posted on mRefreshLayout; a null location only dismisses it and sends no
        // request.
        GaoDeUtils.getInstance(getActivity()).getLocation(location -> {
            dismissProgressView();
            if (location != null) {
                province = location.getProvince();
                // The page resets to 1 because the location-based list replaces what is shown.
                currentPage = 1;
                mViewModel.circleList2(1, getProvince(), "", Global.getUser().getSex(), currentPage);
            }
        });
        mRefreshLayout.postDelayed(() -> {
            dismissProgressView();
        }, 1000 * 5);
    }

    private String getProvince() {
        // Strips each listed string wherever it appears in the name, so "广东省" becomes "广东"; a null
        // or empty province gives "".
        if (TextUtils.isEmpty(province))
            return "";
        else
            return province.replace("省", "").replace("市", "")
                    .replace("中国", "").replace("自治区", "").replace("自治州", "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyImageIcon.setImageResource(R.mipmap.chat_icon_no_mylove);
        // Type 2 keeps the layout's default empty text.
        if (type == 3)
            mEmptyTextView.setText("暂无热门动态哦~");
        else if (type == 4)
            mEmptyTextView.setText("暂无最新动态哦~");
        else if (type == 5)
            mEmptyTextView.setText("暂无过往动态哦~");
    }

    @Override
    protected void setEmptyViewGone(boolean notEmpty) {
        // Type 2 never shows the empty view, because its empty case shows the header instead.
        if (type == 2) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(notEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // Inflated once and reused; the header-count checks before addHeaderView keep it from
        // being added twice.
        headerView = getLayoutInflater().inflate(R.layout.item_circle_header_layout, null, false);

        mRecyclerView.setAdapter(mAdapter = new CircleAdapter(type));

        mAdapter.setLikeClickAction((id, position) -> {
            showProgressView();
            mViewModel.likeCircle(id, position);
        });

        mAdapter.setAttentionClickAction((entity, position) -> {
            showProgressView();
            // Sends the opposite of the current is_focus: 0 becomes 1, and any other value becomes
            // 0.
            mViewModel.focus(entity.uid, position, entity.is_focus == 0 ? 1 : 0);
        });

        mViewModel.getFocusSuccess().observe(this, position -> {
            dismissProgressView();
            // position is an adapter position that counts the header, so the header count is
            // subtracted to index the data, while notifyItemChanged takes the raw position.
            CircleEntity entity = mAdapter.getItem(position - mAdapter.getHeaderLayoutCount());
            entity.is_focus = entity.is_focus == 1 ? 0 : 1;
            mAdapter.notifyItemChanged(position);
        });

        // Follow buttons are shown only for types 3 and 4.
        mAdapter.setIsShowAttentionView(type == 3 || type == 4);

        addItemDecorationLine(mRecyclerView, Utils.dip2px(8), R.color.background_color);

        mViewModel.getCirclePage().observe(this, (BasePaging<CircleEntity> page) -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            setHasLoaded(true);
            // Only page 1 replaces the data, resets the empty view and scrolls to the top after
            // 200 ms; later pages are appended.
            if (currentPage == 1) {
                if (type == 2) {
                    // An empty first page of type 2 falls back to the province list: it locates
                    // first if no province is known, otherwise it calls circleList2 directly; a
                    // non-empty page removes the header.
                    if (Lists.isEmpty(page.list)) {
                        if (mAdapter.getHeaderLayoutCount() == 0)
                            mAdapter.addHeaderView(headerView);
                        mRefreshLayout.setEnableLoadmore(false);
                        if (TextUtils.isEmpty(getProvince())) {
                            refrashLocation();
                        } else {
                            currentPage = 1;
                            mViewModel.circleList2(1, getProvince(), "", Global.getUser().getSex(), currentPage);
                        }
                    } else {
                        mAdapter.removeHeaderView(headerView);
                    }
                }
                mAdapter.setNewData(page.list);
                mAdapter.setEnableLoadMore(true);
                setEmptyViewGone(!Lists.isEmpty(page.list));
                mRecyclerView.postDelayed(() -> mRecyclerView.smoothScrollToPosition(0), 200);
            } else {
                mAdapter.addData(page.list);
            }
        });
        // circleList2 results always show with the header and with adapter load-more off, and
        // their emptiness sets the empty view.
        mViewModel.getCirclePage2().observe(this, (BasePaging<CircleEntity> page) -> {
            if (mAdapter.getHeaderLayoutCount() == 0)
                mAdapter.addHeaderView(headerView);
            mAdapter.setNewData(page.list);
            setEmptyViewGone(!Lists.isEmpty(page.list));
            mAdapter.setEnableLoadMore(false);
            mRecyclerView.postDelayed(() -> mRecyclerView.smoothScrollToPosition(0), 200);
        });
        // Pull-up loading on the refresh layout starts disabled.
        mRefreshLayout.setEnableLoadmore(false);

        mViewModel.getLikeSuccess().observe(this, position -> {
            dismissProgressView();
            CircleEntity entity = mAdapter.getItem(position - mAdapter.getHeaderLayoutCount());
            // The count changes based on the old is_like, before the flag flips: is_like 1 with 5
            // likes gives 4 likes and is_like 0, while is_like 0 with 5 likes gives 6 and 1.
            entity.likes_count = entity.likes_count + (entity.is_like == 1 ? -1 : 1);
            entity.is_like = entity.is_like == 1 ? 0 : 1;
            mAdapter.notifyItemChanged(position);
        });
        mEmptyView.setPadding(0, 0, 0, Utils.dip2px(300));
    }

    @Override
    public void initData() {
        // The type is read from the arguments again; area and cuid are sent empty, and currentPage
        // selects the page.
        mViewModel.circleList(getArguments().getInt("TYPE"), "", "", Global.getUser().getSex(), currentPage);
    }

    @Subscribe
    public void onMessageEvent(PublishCircleEvent event) {
        if (event != null) {
            // A non-null publish event reloads from page 1.
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void refresh() {
        currentPage = 1;
        initData();
    }

    /**
     * Only the list whose type matches reacts. event.position is the row's adapter position, which
     * counts the header. Code 1 increments or sets, code 2 decrements or clears, and any other value
     * leaves the field unchanged.
     */
    @Subscribe
    public void onMessageEvent(RefreshCircleEvent event) {
        if (event == null) return;
        if (event.type == type) {
            CircleEntity entity = mAdapter.getData().get(event.position - mAdapter.getHeaderLayoutCount());

            if (event.comment == 1)
                entity.comments_count++;
            else if (event.comment == 2)
                entity.comments_count--;

            if (event.like == 1) {
                entity.likes_count++;
                entity.is_like = 1;
            } else if (event.like == 2) {
                entity.likes_count--;
                entity.is_like = 0;
            }

            if (event.focus == 1)
                entity.is_focus = 1;
            else if (event.focus == 2)
                entity.is_focus = 0;
            mAdapter.notifyItemChanged(event.position);
        }
    }

    @Override
    public void lazyLoad() {
        // The first lazy load is a page-1 refresh.
        refresh();
    }
}
