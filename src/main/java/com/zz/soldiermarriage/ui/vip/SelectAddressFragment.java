/*
 * Lets the user pick a province from an alphabet-indexed list. Names are read from a JSON asset,
 * tagged with the first pinyin letter, sorted, and shown with sticky letter headers and a side
 * index that scrolls to a letter. A tap shows the chosen name, posts the selected entity on the
 * default EventBus and closes the screen. Setup order matters: the recycler view must be found
 * before setListener builds the adapter on it, and setListener must run before the adapter is
 * filled and attached.
 */
package com.zz.soldiermarriage.ui.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGADivider;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.baseadapter.BGARVVerticalScrollHelper;

import com.biz.base.BaseFragment;
import com.biz.util.FileUtil;
import com.biz.util.GsonUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.adapter.RecyclerIndexAdapter;
import com.zz.soldiermarriage.entity.IndexEntity;
import com.zz.soldiermarriage.entity.ProvinceModel;
import com.zz.soldiermarriage.view.CharacterParser;
import com.zz.soldiermarriage.view.IndexView;
import com.zz.soldiermarriage.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressFragment extends BaseFragment implements BGAOnRVItemClickListener {
    private RecyclerView mDataRv;
    private IndexView mIndexView;
    private TextView mTipTv;
    private TextView mProvince;
    private RecyclerIndexAdapter mAdapter;
    private BGARVVerticalScrollHelper mRecyclerViewScrollHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("选择地址");
        mDataRv = view.findViewById(R.id.rv_recyclerindexview_data);
        mIndexView = view.findViewById(R.id.indexview);
        mTipTv = view.findViewById(R.id.tv_recyclerindexview_tip);
        mProvince = view.findViewById(R.id.province);
        setListener();
        mIndexView.setTipTv(mTipTv);
        // mAdapter is created inside setListener, so this line depends on that call coming first.
        mAdapter.setData(loadIndexModelProvinceData());
        mDataRv.setAdapter(mAdapter);
        // The starting label comes from the launching intent's "KEY_DATA" string.
        mProvince.setText(getIntent().getStringExtra("KEY_DATA"));
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The position indexes the adapter data directly, which is the list built by
        // loadIndexModelProvinceData.
        mProvince.setText(mAdapter.getData().get(position).name);
        // Subscribers receive the whole IndexEntity, not just its name.
        EventBus.getDefault().post(mAdapter.getData().get(position));
        finish();
    }

    /**
     * Reads province names from the bundled province3.json and wraps each in an IndexEntity. Each
     * entity's topc is set to the upper-case first letter of its pinyin spelling. The list is then
     * sorted with PinyinComparator, so same-letter entries form the contiguous groups that the
     * sticky headers and index lookups rely on.
     */
    public List<IndexEntity> loadIndexModelProvinceData() {
        ProvinceModel provinceModel =
                GsonUtil.fromJson(FileUtil.getStringFromAssets(getContext(), "province3.json"), ProvinceModel.class);
        List<String> memberList = provinceModel.getProvince();
        List<IndexEntity> list = new ArrayList<>();
        for (String val : memberList) {
            list.add(new IndexEntity(val));
        }

        PinyinComparator pinyinComparator = new PinyinComparator();
        CharacterParser characterParser = CharacterParser.getInstance();
        for (IndexEntity indexModel : list) {
            /**获取首字母**/
            indexModel.topc = characterParser.getSelling(indexModel.name).substring(0, 1).toUpperCase();
            // This name's letter is forced to "C", whatever the parser's spelling starts with.
            if (indexModel.name.equals("重庆")) {
                indexModel.topc = "C";
            }
        }

        /**排序**/
        Collections.sort(list, pinyinComparator);
        return list;
    }

    /**
     * Besides the click listener, this creates the adapter, the sticky header divider, the scroll
     * helper and the index-view handler, which reach each other through fields.
     */
    protected void setListener() {
        mAdapter = new RecyclerIndexAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);

        // A row starts a header when the adapter marks it as a category's first item; the header
        // text is that row's topc.
        BGADivider.StickyDelegate delegate = new BGADivider.StickyDelegate() {
            @Override
            protected boolean isCategoryFistItem(int position) {
                return mAdapter.isCategory(position);
            }

            @Override
            protected String getCategoryName(int position) {
                return mAdapter.getItem(position).topc;
            }

            @Override
            protected int getFirstVisibleItemPosition() {
                // mRecyclerViewScrollHelper is assigned a few lines below; the delegate reads it
                // only when the divider calls back while the list draws.
                return mRecyclerViewScrollHelper.findFirstVisibleItemPosition();
            }
        };
        BGADivider divider = BGADivider.newBitmapDivider().setStartSkipCount(0)
                .setMarginLeftResource(R.dimen.size_level3)
                .setMarginRightResource(R.dimen.size_level9)
                .setDelegate(delegate);
        mDataRv.addItemDecoration(divider);
        mRecyclerViewScrollHelper = BGARVVerticalScrollHelper.newInstance(mDataRv, new BGARVVerticalScrollHelper.SimpleDelegate() {
            @Override
            public int getCategoryHeight() {
                // The scroll helper takes the header height from the divider delegate, so both use
                // the same value.
                return delegate.getCategoryHeight();
            }
        });
        mIndexView.setDelegate(new IndexView.Delegate() {
            @Override
            public void onIndexViewSelectedChanged(IndexView indexView, String category) {
                // Only the first character of the selected category is looked up; -1 means no row
                // has that letter, and the list then stays where it is.
                int position = mAdapter.getPositionForCategory(category.charAt(0));
                if (position != -1) {
                    mRecyclerViewScrollHelper.smoothScrollToPosition(position);
                }
            }
        });
    }


}
