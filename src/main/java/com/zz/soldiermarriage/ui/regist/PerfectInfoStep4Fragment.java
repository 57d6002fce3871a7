/*
 * Shows the hometown step of the profile flow as a two-level province and city picker drawn inside
 * the fragment's own container. On view creation it reads a JSON asset into a ProvinceModel and
 * copies its province names and per-province city lists into two parallel lists. It then builds a
 * picker over them that cannot be dismissed. Pressing the custom finish button returns the wheel
 * positions to the select listener, which writes the chosen names into the shared
 * PerfectInfoEntity singleton and starts the birth-date step.
 */
package com.zz.soldiermarriage.ui.regist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.FileUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.contrarywind.view.WheelView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.entity.ProvinceModel;
import com.zz.soldiermarriage.event.RegistSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 完善资料 第四步，故乡
 *
 */
public class PerfectInfoStep4Fragment extends BaseLiveDataFragment {

    OptionsPickerView pvOptions;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.fragmen_fragment)
    FrameLayout mFragmenFragment;
    Unbinder unbinder;

    /**
     * Parsed asset model whose province list and city lists are copied below, so position i of
     * options2Items and options3Items belongs to the same province.
     */
    private ProvinceModel options1Items = new ProvinceModel();
    private List<String> options2Items = new ArrayList<>();
    private List<List<String>> options3Items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_perfect_info_address, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setTitle("完善资料（3/8）");
        mTitle.setText("你的故乡在哪里？");
        initJsonData();
    }

    private void initJsonData () {
        // 获取json数据
        String JsonData = FileUtil.getStringFromAssets(getContext(), "province4.json");
        options1Items = GsonUtil.fromJson(JsonData, ProvinceModel.class);
        options2Items.addAll(options1Items.getProvince());
        options3Items.addAll(options1Items.getCitys());
        if (options1Items != null) {
            showPickerView();
        }
    }

    private void showPickerView () {// 弹出省市级联选择器
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            // options1 picks the province and option2 the city inside it; the third index is
            // unused because only two wheels are set. For example, positions 2 and 1 give
            // options2Items.get(2) and options3Items.get(2).get(1), while empty lists yield "".
            @Override
            public void onOptionsSelect (int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx1 = options2Items.size() > 0
                        ? options2Items.get(options1) : "";
                String tx2 = options3Items.size() > 0
                        && options3Items.get(options1).size() > 0 ? options3Items.get(options1).get(option2)
                        : "";

                // The province goes to area3 and the city to area4 on the entity shared by all
                // steps.
                PerfectInfoEntity.getInstance().area3 = tx1;
                PerfectInfoEntity.getInstance().area4 = tx2;

                IntentBuilder.Builder(getActivity(),PerfectInfoStep5Activity.class).startActivity();

            }
        }).setLayoutRes(R.layout.pickerview_custom_address, view -> {
            // The custom layout gives the only way to confirm: its finish button calls returnData,
            // which hands the current wheel positions to the select listener above.
            Button finish = view.findViewById(R.id.finish);
            RxUtil.click(finish).subscribe(o -> {
                pvOptions.returnData();
            });

        }).setDividerColor(getResources().getColor(R.color.color_btn_press_c))
                .setDividerType(WheelView.DividerType.WRAP)//设置分割线的类型
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(22)//滚轮文字大小
                .setDecorView(mFragmenFragment)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();

        // Two linked wheels: the second shows the city list at the same index as the selected
        // province.
        pvOptions.setPicker(options2Items, options3Items);//二级选择器
        // Together with setOutSideCancelable(false), this stops back presses and outside taps from
        // closing the picker.
        pvOptions.setKeyBackCancelable(false);
        pvOptions.show();
    }

    @Override
    public boolean onBackPressed () {
        finish();
        return false;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Clears the bound views; unbind throws if called twice, so it must run once per bind in
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Closes this screen once registration succeeds.
     */
    @Subscribe
    public void onMessageEvent (RegistSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
