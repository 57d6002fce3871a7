/*
 * Hosts the circle screen: a tab strip of four post lists, eight text shortcuts and a floating
 * button, each opening another screen. onCreateView inflates and binds the views and sets up the
 * view model. initData then wires the click streams and observes the view model's top-page data,
 * which opens an H5 text screen with the first entry's content. lazyLoad fills the parallel titles
 * and fragments lists and calls updateData. reVisible and the publish event then work on
 * mTabLayout and fragments by tab index.
 */
package com.zz.soldiermarriage.ui.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.http.BasePaging;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseTabFragment;
import com.zz.soldiermarriage.entity.CircleTopEntity;
import com.zz.soldiermarriage.event.PublishCircleEvent;
import com.zz.soldiermarriage.ui.circle.cityisomerism.CityIsomerismFragment;
import com.zz.soldiermarriage.ui.circle.dynamic.PublishDynamicFragment;
import com.zz.soldiermarriage.ui.circle.successstory.SuccessStoryTabFragment;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.soldierlove.SoldierLoveFragment;
import com.zz.soldiermarriage.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CircleFragment extends BaseTabFragment<CircleViewModel> {

    /**
     * ButterKnife.bind in onCreateView fills these fields and unbind in onDestroyView nulls them
     * again, so they only hold views between those two calls.
     */
    @BindView(R.id.text1)
    TextView mText1;
    /**
     * This view's id comes from the com.biz.http R class, not from the app's own R.
     */
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.text6)
    TextView mText6;
    @BindView(R.id.text7)
    TextView mText7;
    @BindView(R.id.text8)
    TextView mText8;
    @BindView(R.id.fab)
    AppCompatImageView mFab;

    /**
     * Returns the base type and sets no arguments, because this fragment reads none.
     */
    public static BaseLiveDataFragment newInstance() {
        return new CircleFragment();
    }

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The view model must exist before initData reads mViewModel; the class's canonical name
        // is passed as the second argument.
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());

        return rootView;
    }

    @Override
    public void initData() {

        // Only the first entry's content is shown; a null page, or a null or empty list, does
        // nothing.
        mViewModel.getCircleTopPage().observe(this, (BasePaging<CircleTopEntity> circleTopEntityBasePaging) -> {
            if (circleTopEntityBasePaging == null)
                return;

            List<CircleTopEntity> listResultData = circleTopEntityBasePaging.list;

            if (listResultData == null || listResultData.size() == 0)
                return;

            H5TxtFragment.launch(getActivity(), "联系红娘", listResultData.get(0).content);
        });

        // The release dialog gets three actions that all open PublishDynamicFragment and differ
        // only in extras: KEY_IMAGE false; KEY_IMAGE true with KEY_BOOLEAN false; KEY_IMAGE true
        // with KEY_BOOLEAN true.
        RxUtil.click(mFab)
                .subscribe(
                        (Object aVoid1) -> DialogUtils.createReleaseDialog(getBaseActivity(),
                                (Object aVoid) -> IntentBuilder.Builder()
                                        .putExtra("KEY_IMAGE", false)
                                        .startParentActivity(getActivity(), PublishDynamicFragment.class),
                                (Object aVoid) -> IntentBuilder.Builder()
                                        .putExtra("KEY_IMAGE", true)
                                        .putExtra("KEY_BOOLEAN", false)
                                        .startParentActivity(getActivity(), PublishDynamicFragment.class),
                                (Object aVoid) -> IntentBuilder.Builder()
                                        .putExtra("KEY_IMAGE", true)
                                        .putExtra("KEY_BOOLEAN", true)
                                        .startParentActivity(getActivity(), PublishDynamicFragment.class)));

        RxUtil.click(mText1)
                .subscribe((Object aVoid) -> IntentBuilder.Builder().startParentActivity(getActivity(), CityIsomerismFragment.class));

        // Five shortcuts open SoldierLoveFragment with their own label as the title and codes 1 to
        // 5, in the order text2, text3, text5, text6, text8; text1, text4 and text7 open their
        // screens through IntentBuilder instead.
        RxUtil.click(mText2)
                .subscribe((Object aVoid) -> SoldierLoveFragment.launch(getActivity(), mText2.getText().toString(), 1));

        RxUtil.click(mText3)
                .subscribe((Object aVoid) -> SoldierLoveFragment.launch(getActivity(), mText3.getText().toString(), 2));

        RxUtil.click(mText4)
                .subscribe((Object aVoid) -> IntentBuilder.Builder().startParentActivity(getActivity(), SuccessStoryTabFragment.class));

        RxUtil.click(mText5)
                .subscribe((Object aVoid) -> SoldierLoveFragment.launch(getActivity(), mText5.getText().toString(), 3));

        RxUtil.click(mText6)
                .subscribe((Object aVoid) -> SoldierLoveFragment.launch(getActivity(), mText6.getText().toString(), 4));

        RxUtil.click(mText7)
                .subscribe((Object aVoid) -> IntentBuilder.Builder().startParentActivity(getActivity(), RedMamFragment.class));

        RxUtil.click(mText8)
                .subscribe((Object aVoid) -> SoldierLoveFragment.launch(getActivity(), mText8.getText().toString(), 5));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; unbinding nulls the bound view fields, and a second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Index 3 is the fourth tab, which lazyLoad fills with the list of type 5; any non-null
     * publish event switches to it.
     */
    @Subscribe
    public void onMessageEvent(PublishCircleEvent event) {
        if (event != null)
            mTabLayout.getTabAt(3).select();
    }

    @Override
    protected void reVisible() {
        // getSelectedTabPosition returns -1 when no tab is selected; with four fragments,
        // positions 0 to 3 pass and anything else returns early.
        int position = mTabLayout.getSelectedTabPosition();
        if (fragments.size() <= position || position <= -1) {
            return;
        }

        // The cast holds because lazyLoad only adds CircleListFragment instances; a fragment that
        // is not yet added is skipped, since its views do not exist.
        CircleListFragment fragment = (CircleListFragment) fragments.get(position);
        if (fragment.isAdded())
            fragment.refresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void lazyLoad() {
        // Clearing first stops repeated calls from stacking duplicate tabs; titles and fragments
        // must keep the same length and order, so title i belongs to fragment i.
        titles.clear();
        fragments.clear();
        titles.add("关注");
        titles.add("热门");
        titles.add("最新");
        titles.add("过往");
        // Types 2 to 5 decide each list's request, empty text and header handling in
        // CircleListFragment.
        fragments.add(CircleListFragment.newInstance(2));
        fragments.add(CircleListFragment.newInstance(3));
        fragments.add(CircleListFragment.newInstance(4));
        fragments.add(CircleListFragment.newInstance(5));
        updateData();
        // The fragment is marked loaded only after updateData has received the new lists.
        setHasLoaded(true);
    }
}
