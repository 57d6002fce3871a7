/*
 * First-run guide screen that chooses between guide pages and the ad screen. It reads a
 * GuideAnAdEntity from the intent. If the saved "versionCode" preference is below 106 and guide
 * pages exist, it shows them in a ViewPager with dot indicators and a button on the last page.
 * Otherwise it goes straight to AdActivity with the entity's ad list. Pressing the button saves
 * 106, so later launches skip the guide.
 */
package com.zz.soldiermarriage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.base.BaseActivity;
import com.biz.util.IntentBuilder;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.adapter.GuideAdapter;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.GuideAnAdEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key; its saved value is compared with 106 in onInit and written by onClick.
     */
    private static final String VERSION_CODE = "versionCode";
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    /**
     * Index of the selected page, which also decides which dot starts selected.
     */
    private int mCurrentItemPos = 0;
    private List<BannerEntity> entityList;
    private GuideAdapter guideAdapter;
    private GuideAnAdEntity guideAnAdEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // The intent must carry this extra, because it is dereferenced straight away.
        guideAnAdEntity = getIntent().getParcelableExtra("guideAnAdEntity");
        entityList = guideAnAdEntity.getGuidList();
        onInit();
    }

    /**
     * With at least one page it builds the dots and shows the button at once only when there is a
     * single page; with none it moves on to the ad screen.
     */
    private void initData() {
        initViewPager();
        if (null != entityList && entityList.size() > 0) {
            initPoint();
            guideAdapter.notifyDataSetChanged();
            showButton(entityList.size() == 1 ? true : false);
        } else {
            enterAd();
        }
        button.setOnClickListener(this);
    }

    @OnClick(R.id.button)
    @Override
    public void onClick(View v) {
        // Marks the guide as seen for this version before leaving.
        SPUtils.getInstance().put(VERSION_CODE, 106);
        enterAd();
    }

    private void initViewPager() {
        guideAdapter = new GuideAdapter(this, entityList);
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dot selection is redrawn only when the new page's dot is not already selected. A
                // single page has no dots, so getChildAt returns null and nothing changes.
                mCurrentItemPos = position;
                if (entityList.size() > 0 && mCurrentItemPos < entityList.size()) {
                    View currentItem = llPoint.getChildAt(mCurrentItemPos);
                    if (currentItem != null) {
                        if (!currentItem.isSelected()) {
                            int size = llPoint.getChildCount();
                            for (int i = 0; i < size; i++) {
                                View v = llPoint.getChildAt(i);
                                v.setSelected(i == mCurrentItemPos);
                            }
                        }
                    }
                }
                // The button shows only on the last page, for example position 2 of 3.
                showButton(position == guideAdapter.getCount() - 1 ? true : false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showButton(boolean isShow) {
        if (isShow) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    protected void onInit() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //获取数据 并是否展示
        int localVersionCode = 106;

        int versionCode = SPUtils.getInstance().getInt(VERSION_CODE);
        if (localVersionCode > versionCode) {
            //展示引导页
            initData();
        } else {
            enterAd();
        }
    }

    private void enterAd() {
        // Copies the ad list into an ArrayList for the intent extra, then finishes this screen so
        // that back does not return here.
        IntentBuilder.Builder(GuideActivity.this, AdActivity.class).putParcelableArrayListExtra("adList", new ArrayList<>(guideAnAdEntity.getAdList())).overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out).startActivity().finish(this);
    }

    private void initPoint() {
        llPoint.removeAllViews();
        // Dots are added only for two or more pages; a single page gets none.
        if (entityList.size() > 1) {
            for (int i = 0; i < entityList.size(); i++) {
                ImageView point = new ImageView(this);
                point.setBackgroundResource(R.drawable.indicator_selector);

                DensityUtil densityUtil = new DensityUtil();
                // Each dot is a 6dp square, while the margins are 5 raw pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(densityUtil.dip2px(6), densityUtil.dip2px(6));
                params.setMargins(5, 5, 5, 5);
                point.setLayoutParams(params);
                point.setSelected(i == mCurrentItemPos);
                llPoint.addView(point);
            }
        }
    }

}
