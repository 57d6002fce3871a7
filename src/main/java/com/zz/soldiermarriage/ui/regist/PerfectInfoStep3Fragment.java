/*
 * Asks for the work area with a two-column picker of provinces and their cities, read from the
 * province4.json asset. The JSON is parsed into ProvinceModel, whose province list and
 * per-province city lists fill the columns by matching index. The picker is drawn inside
 * mFragmenFragment with a custom layout whose finish button confirms the choice. The chosen names
 * go to PerfectInfoEntity.area1 and area2, and PerfectInfoStep4Fragment opens. The back key and
 * outside taps do not dismiss the picker, and a RegistSuccessEvent closes the screen.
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
import com.bigkoo.pickerview.listener.CustomListener;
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

public class PerfectInfoStep3Fragment extends BaseLiveDataFragment {
    @BindView(R.id.fragmen_fragment)
    FrameLayout mFragmenFragment;
    @BindView(R.id.title)
    TextView mTitle;
    OptionsPickerView pvOptions;
    /**
     * options1Items is the parsed model; options2Items holds the provinces, and options3Items
     * holds each province's city list at the same index.
     */
    private ProvinceModel options1Items = new ProvinceModel();
    private List<String> options2Items = new ArrayList<>();
    private List<List<String>> options3Items = new ArrayList<>();
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfect_info_address, container, false);
        // Binding happens here, so mTitle and mFragmenFragment are ready before onViewCreated uses
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setTitle("完善资料（2/8）");

        mTitle.setText("你的工作地区在哪里？");
        initJsonData();
    }

    private void initJsonData() {
        String JsonData = FileUtil.getStringFromAssets(getContext(), "province4.json");//获取assets目录下的json文件数据
        options1Items = GsonUtil.fromJson(JsonData, ProvinceModel.class);
        // Provinces and city lists are copied in the same order, so index i of options3Items
        // belongs to province i of options2Items.
        options2Items.addAll(options1Items.getProvince());
        options3Items.addAll(options1Items.getCitys());

        if (options1Items != null) {
            showPickerView();
        }
    }

    private void showPickerView() {// 弹出选择器
        // Maps the selected wheel indices back to names; empty data gives empty strings. Example:
        // options1 2 and option2 0 give the third province and the first city in that province's
        // list.
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options2Items.size() > 0 ?
                        options2Items.get(options1) : "";

                // The inner size check also covers a province with no cities, which stores "" as
                // area2.
                String opt2tx = options3Items.size() > 0
                        && options3Items.get(options1).size() > 0 ?
                        options3Items.get(options1).get(option2) : "";

                PerfectInfoEntity.getInstance().area1=opt1tx;
                PerfectInfoEntity.getInstance().area2=opt2tx;
                IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep4Fragment.class);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_address, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        // The finish button in the custom layout is the confirm action; it calls
                        // returnData on the picker.
                        Button finish = v.findViewById(R.id.finish);

                        RxUtil.click(finish).subscribe(aVoid -> {
                            pvOptions.returnData();
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.color_btn_press_c))
                .setDividerType(WheelView.DividerType.WRAP)//设置分割线的类型
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(22).setDecorView(mFragmenFragment)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .build();
        // The two-list setPicker fills only the province and city columns.
        pvOptions.setPicker(options2Items, options3Items);

        // Together with setOutSideCancelable(false), this leaves confirming with finish as the
        // only way out of the picker.
        pvOptions.setKeyBackCancelable(false);
        pvOptions.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is torn down releases the bound view fields.
        unbinder.unbind();
    }

    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        // Any non-null event closes this step.
        if (event!=null){
            finish();
        }
    }
}
