/*
 * Hosts the three VIP tiers as tabs, each an OpeningVipFragment created with type 1, 2 or 3.
 * initData fills the base class's titles and fragments lists in matching order, so tab i shows the
 * title at index i. The tabs are laid out from fragment_opening_vip_tab_layout.
 */
package com.zz.soldiermarriage.ui.mine.openingvip;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseTabFragment;
import com.zz.soldiermarriage.event.PaySuccessEvent;

import org.greenrobot.eventbus.Subscribe;

public class OpeningVipTabFragment extends BaseTabFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_opening_vip_tab_layout, container,  false);
    }

    @Override
    public void initData() {
        setTitle("开通会员");
        titles.add("钻石会员");
        titles.add("白金会员");
        titles.add("诚信会员");
        fragments.add(OpeningVipFragment.newInstance(1));
        fragments.add(OpeningVipFragment.newInstance(2));
        fragments.add(OpeningVipFragment.newInstance(3));
    }

    @Subscribe
    public void onMessageEvent(PaySuccessEvent event) {}
}
