/*
 * Lets the user pick a nearby place from AMap POI search results, or choose to show no position,
 * and hands the choice back to the calling activity as its result. Once permission is granted, the
 * device location supplies the city code and coordinates kept in fields. timeSearch then watches
 * the search box, and each debounced change resets to page 1 and calls getData. getData queries
 * POIs in that city, or within 10000 m of the location when the key is empty. Its listener
 * replaces or appends adapter data according to currentPage. The chosen row index lives in
 * position, where -1 means no position, and the confirm button reads it.
 */
package com.zz.soldiermarriage.ui.circle.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.utils.GaoDeUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @describe(选择位置)
 */
public class ChooseLocationFragment extends BaseListFragment {

    private CommonAdapter adapter;
    private EditText mEtSearch;
    private TextView mTvNoDisplayPosition;

    /**
     * Starts as "" rather than null, so a call to initData before a location fix passes getData's
     * null check and searches with an empty city.
     */
    String cityCode = "";
    private double latitude,longitude;
    /**
     * Adapter index of the chosen POI. -1 is both the starting state and the "no position" choice.
     */
    int position =-1 ;
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_choose_location,
                container,
                false
        );
    }

    @Override
    protected void onToolbarRightClicked() {
        // With a selection, the PoiItem at that index is turned into JSON under "poiItem". Without
        // one, RESULT_OK is still set but with no intent, so the caller receives no data.
        if (position>=0){
            Intent intent = new Intent();
            intent.putExtra("poiItem",GsonUtil.toJson((PoiItem)adapter.getItem(position)));
            getBaseActivity().setResult(Activity.RESULT_OK,intent);
            finish();
        }else {
            getBaseActivity().setResult(Activity.RESULT_OK,null);
            finish();
        }
    }

    @Override
    protected void initView() {
        setTitle("选择位置");
        // The navigation icon is replaced by a text cancel view on the toolbar, which finishes
        // without setting a result.
        getToolbar().setNavigationIcon(null);
        TextView cancel = (TextView) getLayoutInflater().inflate(R.layout.toolbar_right_menu_text_layout,getToolbar(),false);
        getToolbar().addView(cancel);
        cancel.setText("取消");
        cancel.setTextColor(getResources().getColor(R.color.color_white));
        RxUtil.click(cancel).subscribe(o -> {
            finish();
        });
        setToolbarRightText("确定");
        mTvNoDisplayPosition = (TextView) findViewById(R.id.tv_no_display_position);
        mEtSearch = (EditText) findViewById(R.id.et_search);

        // Enter or the search key hides the keyboard and consumes both the down and up events.
        // Searching itself is driven by text changes in timeSearch.
        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_SEARCH) &&
                    (event.getAction() == KeyEvent.ACTION_UP ||
                            event.getAction() == KeyEvent.ACTION_DOWN)
            ) {
                dismissKeyboard();
                return true;
            }
            return false;
        });

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Choosing no position clears the selection, puts the check drawable on this view and
        // redraws every row so the row marker disappears.
        RxUtil.click(mTvNoDisplayPosition).subscribe(o -> {
            position = -1;
            mTvNoDisplayPosition.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.draw,0);
            adapter.notifyDataSetChanged();
        });

        // Both permissions must be granted. A denial leaves cityCode empty and starts no search
        // listener.
        getRxPermission().request(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        GaoDeUtils.getInstance(getActivity()).getLocation(aMapLocation -> {
                            if (aMapLocation != null) {
                                cityCode = aMapLocation.getCityCode();
                                latitude = aMapLocation.getLatitude();
                                longitude = aMapLocation.getLongitude();
                                // The progress shown here is dismissed in the POI listener
                                // callbacks.
                                showProgressView();
                                // The city and coordinates are passed by value into the
                                // subscription, so searches from the box use this fix.
                                timeSearch(cityCode,latitude,longitude);
                                LogUtil.print("locationInfo===" + aMapLocation.getAddress());
                            }
                        });
                    }
                });

        // Each bind compares the row's layout position with position to mark the selected row. A
        // click stores that position, redraws all rows and clears the drawable from the
        // no-position view.
        adapter = new CommonAdapter<PoiItem>(R.layout.item_choose_location, (viewHolder, poiItem) -> {
            viewHolder.setText(R.id.tv_distance,poiItem.getDistance()+"m")
                    .setText(R.id.tv_name,poiItem.getTitle())
                    .setText(R.id.tv_address,poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
            viewHolder.setGone(R.id.image1, position == viewHolder.getLayoutPosition());

            RxUtil.click(viewHolder.itemView).subscribe(o -> {
                position = viewHolder.getLayoutPosition();
                adapter.notifyDataSetChanged();
                mTvNoDisplayPosition.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            });
        });

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // Reloads with the current search text and the stored city and coordinates, at whatever
        // currentPage the list is on.
        getData(TextUtils.isEmpty(mEtSearch.getText().toString())?"":mEtSearch.getText().toString(),cityCode,latitude,longitude);
    }

    @SuppressLint("CheckResult")
    private void timeSearch(String cityCode,double latitude, double longitude){
        // Waits 500 ms after the last change before searching, so typing several characters
        // quickly sends one query. Each query resets to page 1, so its results replace the list.
        RxUtil.textChanges(mEtSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(name -> {
                    currentPage = 1;
                    getData(TextUtils.isEmpty(mEtSearch.getText().toString())?"":mEtSearch.getText().toString(),cityCode,latitude,longitude);
                });
    }

    private void getData(String key,String cityCode,double latitude, double longitude) {
        // A null city code aborts the search without stopping the refresh or load-more indicators.
        if (cityCode==null){
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // A page size of 20 matches the check below that detects the last page.
        query.setPageSize(20);
        query.setPageNum(currentPage);
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // With a typed key the search covers the city. With an empty key it becomes a nearby
        // search within 10000 m of the stored coordinates.
        if (TextUtils.isEmpty(key)){
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude,longitude),10000));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener(){
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                dismissProgressView();
                // A null result stops both indicators and keeps the current list.
                if (poiResult == null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadmore();
                    return;
                }
                LogUtil.print("onPoiSearched===========" + poiResult.toString());
                List<PoiItem> poiItems =poiResult.getPois();
                // Page 1 replaces the data even when it is empty, which clears old results. Later
                // pages append only non-empty lists.
                if (currentPage == 1) {
                    adapter.setNewData(poiItems);
                } else {
                    if (Lists.isNotEmpty(poiItems)) {
                        adapter.addData(poiItems);
                    }
                }

                // A non-empty page with fewer than 20 items counts as the last one, so load-more
                // is switched off and a toast is shown. An empty page or a full page of 20 leaves
                // load-more on.
                if (!Lists.isEmpty(poiItems) && poiItems.size()< 20) {
                    mRefreshLayout.setEnableLoadmore(false);
                    ToastUtils.showLong("数据已全部加载");
                } else {
                    mRefreshLayout.setEnableLoadmore(true);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                dismissProgressView();
                LogUtil.print("onPoiItemSearched===========" + poiItem.toString());
            }
        });
        poiSearch.searchPOIAsyn();

    }
}
