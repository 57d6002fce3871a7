/*
 * Builds a paged emoji keyboard: the emoji array is cut into pages of ROW * COLUMN - 1 entries,
 * each page gets one extra trailing entry, and each page is shown as a GridView inside a
 * ViewPager. Cell size comes from the screen width and a 6dp spacing, and the pager is fixed to
 * the computed grid height. A page-change listener keeps an indicator in step by passing it the
 * previous and the new page index. Every grid takes its item click listener from
 * GlobalOnItemClickManagerUtils, so taps are handled outside this class.
 */
package com.zz.soldiermarriage.ui.chatui.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.BaseFragment;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.App;
import com.zz.soldiermarriage.ui.chatui.adapter.Emoji;
import com.zz.soldiermarriage.ui.chatui.adapter.EmojiconDatas;
import com.zz.soldiermarriage.ui.chatui.adapter.EmotionGridViewAdapter;
import com.zz.soldiermarriage.ui.chatui.adapter.EmotionPagerAdapter;
import com.zz.soldiermarriage.ui.chatui.util.GlobalOnItemClickManagerUtils;
import com.zz.soldiermarriage.ui.chatui.widget.IndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 系统表情采用4*7的网格显示，每一页包括一个删除键，每一页最大个数=4*7-1，多余部分用分页展示
 */
public class ChatEmotionFragment extends BaseFragment {

    private static final int ROW = 4; //Emotion的行
    private static final int COLUMN = 7; //Emotion的列
    private View rootView;
    @BindView(R.id.fragment_chat_vp)
    ViewPager fragmentChatVp;
    @BindView(R.id.fragment_chat_group)
    IndicatorView fragmentChatGroup;
    /**
     * Stays 0 until initEmotion sets it, and getPageCount divides by it, so that assignment must
     * come before any page counting.
     */
    private int pageTotal = 0;//每页表情个数
    private Emoji[] emojis;
    private EmotionPagerAdapter emotionPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so binding and the whole emoji
        // setup happen once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_chat_emotion, container, false);
            ButterKnife.bind(this, rootView);
            initWidget();
        }
        return rootView;
    }

    private void initWidget() {
        fragmentChatVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected page so the indicator can move from it to the new one;
            // it starts at 0 to match the pager's initial page.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                fragmentChatGroup.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }
        });
        // initEmotion uses both bound views, so it must run after ButterKnife.bind has assigned
        // them.
        initEmotion();
    }

    /**
     * 初始化表情
     */
    private void initEmotion() {
        //获取屏幕宽度
        int gvWidth = App.screenWidth;
        //Grid间horizontal间距
        int spacing = Utils.dp2px(getActivity(), 6);
        // 动态计算高度
        int itemWidth = (gvWidth - spacing * (COLUMN + 1)) / COLUMN;
        // Example: width 1080 and spacing 18 give itemWidth (1080 - 144) / 7 = 133 and gvHeight
        // 133 * 4 + 18 * 4 = 604.
        int gvHeight = itemWidth * ROW + spacing * ROW;

        emojis = EmojiconDatas.getData();//获取数据源
        // One cell of the 4 x 7 grid is left for the entry appended at the end of each page by
        // getPagerEmojis.
        pageTotal = (ROW * COLUMN - 1);//每页显示27个内容
        // 获取页数
        int pageCount = getPageCount();
        // 每页填充GridView
        List<GridView> grids = new ArrayList<GridView>();
        for (int i = 0; i < pageCount; i++) {
            grids.add(createEmotionGridView(getPagerEmojis(i), gvWidth, spacing, gvHeight));
        }
        // Sized from the grid list, so the indicator gets one point per page; an empty emoji array
        // gives zero pages and zero points.
        fragmentChatGroup.initIndicator(grids.size());
        //设置适配器
        emotionPagerAdapter = new EmotionPagerAdapter(grids);
        fragmentChatVp.setAdapter(emotionPagerAdapter);
        //定义viewPager布局
        LinearLayout.LayoutParams emotionVpParams = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        // These params replace the pager's layout size, making it as wide as the screen and as
        // tall as one computed grid.
        fragmentChatVp.setLayoutParams(emotionVpParams);
    }

    /**
     * 获取页数
     */
    private int getPageCount() {
        // Ceiling division: with 100 emojis, 100 % 27 = 19 > 0, so 100 / 27 + 1 = 4 pages; with 54
        // emojis the remainder is 0 and the result is exactly 2.
        return emojis.length % pageTotal > 0 ? emojis.length / pageTotal + 1 : emojis.length / pageTotal;
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<Emoji> Emotions, int width, int padding, int height) {
        // 给GridView设置表情图片
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(COLUMN);
        // Padding equals the horizontal spacing, so 7 columns use 6 gaps plus 2 padded edges,
        // which are the COLUMN + 1 spacings subtracted when itemWidth is computed.
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        gv.setLayoutParams(params);
        EmotionGridViewAdapter gridAdapter = new EmotionGridViewAdapter(getActivity(), Emotions);
        gv.setAdapter(gridAdapter);
        //设置全局点击事件
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());

        return gv;
    }

    /**
     * 获取每一页的显示数据
     *
     * @param page 第几页
     */
    private List<Emoji> getPagerEmojis(int page) {
        List<Emoji> list = new ArrayList<>();
        // The end index is clamped to the array length so the last page may be shorter. For
        // example, page 3 of 100 emojis takes indices 81 to 99, which is 19 items, and the
        // appended entry makes 20.
        list.addAll(Arrays.asList(emojis)
                .subList(page * pageTotal, (page + 1) * pageTotal > emojis.length ? emojis.length : (page + 1) * pageTotal));
        list.add(new Emoji(0, "", 2));//最后一个插入删除键

        return list;
    }
}
