/*
 * Builds a screen of eight rows (age, height, education, income, marital status, region, hometown
 * and extra notes) that show the user's current partner criteria and let each one be changed. When
 * the view is created, the fragment observes the view model's personal data and fills the rows
 * from its require part. At the same time it loads the province and city lists from an asset. Each
 * row's click opens a dialog or picker. The chosen value updates that row's text, and a new
 * UserRequireEntity holding only the changed fields is passed to the view model's saveCriteria.
 */
package com.zz.soldiermarriage.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.biz.util.FileUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.config.Constants;
import com.zz.soldiermarriage.entity.ProvinceModel;
import com.zz.soldiermarriage.entity.UserRequireEntity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.viewholder.SelectSettingViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The generic parameter ties mViewModel to MineViewModel, which onAttach creates before any view
 * callback reads it.
 */
public class CriteriaFragment extends BaseConfigFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs in onAttach so that mViewModel is ready before onViewCreated subscribes to
        // getPersonalData.
        initViewModel(MineViewModel.class);
    }

    /**
     * The arguments Bundle is empty, so the fragment reads nothing from its arguments and gets all
     * of its data from the view model.
     */
    public static CriteriaFragment newInstance() {

        Bundle args = new Bundle();

        CriteriaFragment fragment = new CriteriaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view stays up until the first emission. If the result is null, the rows are
        // never built and the layout stays empty.
        showProgressView();
        mViewModel.getPersonalData().observe(getViewLifecycleOwner(), result -> {
            dismissProgressView();
            if (result != null)
                initViewData(result.require);
        });
        // The province JSON is parsed here, in parallel with the network load, so the region and
        // hometown pickers have data by the time a row can be clicked.
        initJsonData();
    }

    /**
     * Each row's holder is kept in a field so that its dialog callback can later update that same
     * row's text.
     */
    SelectSettingViewHolder settingViewHolder1;
    SelectSettingViewHolder settingViewHolder2;
    SelectSettingViewHolder settingViewHolder3;
    SelectSettingViewHolder settingViewHolder4;
    SelectSettingViewHolder settingViewHolder5;
    SelectSettingViewHolder settingViewHolder6;
    SelectSettingViewHolder settingViewHolder7;
    SelectSettingViewHolder settingViewHolder8;
    private void initViewData(UserRequireEntity require){
        if (require == null){
            return;
        }
        // Clearing the layout first means that a repeated emission of personal data rebuilds the
        // eight rows instead of appending a second set.
        mLinearLayout.removeAllViews();
        settingViewHolder1 = SelectSettingViewHolder.createView(mLinearLayout, "年龄")
                .setRedDotVisibility(false)
                .setText(require.getBirthday())
                .addClickAction(v -> {
                    List<String> datas = Lists.newArrayList();
                    // The age choices run from 18 to 50 inclusive, giving 33 entries, and the same
                    // list feeds both wheels of the two-list dialog.
                    for (int i = 18; i <= 50 ; i++) {
                        datas.add(String.valueOf(i) + "岁");
                    }
                    DialogUtils.createTwoStringListDialog(getBaseActivity(), "请选择年龄", datas, datas, (firstValue, firstPos, secondValue, secondPos) -> {
                        // If the lower bound is picked above the upper one, the range collapses to
                        // a single age. For example, picking 30 then 25 gives "30岁 - 30岁".
                        if (firstPos > secondPos){
                            secondValue = firstValue;
                        }
                        settingViewHolder1.setText(firstValue + " - " + secondValue);
                        secondValue = secondValue.replace("岁","");
                        firstValue = firstValue.replace("岁", "");
                        Calendar calendarBegin = Calendar.getInstance();
                        // The begin date is today minus the lower age, which is the latest birth
                        // date that still fits. For ages 25 to 30, this is 25 years before today.
                        calendarBegin.add(Calendar.YEAR, -Utils.getInteger(firstValue));
                        Calendar calendarEnd = Calendar.getInstance();
                        // One extra year is subtracted so the oldest age is fully included. For
                        // ages 25 to 30, the end date is 31 years before today, so anyone who is
                        // still 30 is covered.
                        calendarEnd.add(Calendar.YEAR, (-Utils.getInteger(secondValue)-1));

                        LogUtil.print(TimeUtil.format(calendarBegin.getTimeInMillis(), "yyyy-MM-dd") + "  ->  " + TimeUtil.format(calendarEnd.getTimeInMillis(), "yyyy-MM-dd"));
                        UserRequireEntity userRequireEntity = new UserRequireEntity();
                        // The two bounds are swapped on purpose: birthday2 gets the later date
                        // (the youngest age), and birthday1 gets the earlier date (the oldest
                        // age).
                        userRequireEntity.birthday2 = TimeUtil.format(calendarBegin.getTimeInMillis(), "yyyy-MM-dd");
                        userRequireEntity.birthday1 = TimeUtil.format(calendarEnd.getTimeInMillis(), "yyyy-MM-dd");
                        mViewModel.saveCriteria(userRequireEntity);
                    });
                });
        settingViewHolder2 = SelectSettingViewHolder.createView(mLinearLayout, "身高")
                .setRedDotVisibility(false)
                .setText(require.getHeigh())
                .addClickAction(v -> {
                    List<String> datas = Lists.newArrayList();
                    // The height choices run from 150 to 199 cm inclusive, and the unit suffix is
                    // stripped before saving so only the number is sent.
                    for (int i = 150; i <= 199 ; i++) {
                        datas.add(String.valueOf(i) + "cm");
                    }
                    DialogUtils.createTwoStringListDialog(getBaseActivity(), "请选择身高", datas, datas, (firstValue, firstPos, secondValue, secondPos) -> {
                        if (firstPos > secondPos){
                            secondValue = firstValue;
                        }
                        settingViewHolder2.setText(firstValue + " - " + secondValue);
                        UserRequireEntity userRequireEntity = new UserRequireEntity();
                        userRequireEntity.heigh1 = firstValue.replace("cm","");
                        userRequireEntity.heigh2 = secondValue.replace("cm", "");
                        mViewModel.saveCriteria(userRequireEntity);
                    });
                });
        settingViewHolder3 = SelectSettingViewHolder.createView(mLinearLayout, "学历")
                .setRedDotVisibility(false)
                .setText(require.getEduStr())
                .addClickAction(v -> {
                    DialogUtils.createStringListDialog(getBaseActivity(), "请选择学历", Constants.getZOEdu(), (result, pos) -> {
                        settingViewHolder3.setText(result);
                        UserRequireEntity userRequireEntity = new UserRequireEntity();
                        // The saved code is the list position plus one, so the codes are 1-based.
                        // The first education entry is saved as "1".
                        userRequireEntity.edu = String.valueOf(pos+1);
                        mViewModel.saveCriteria(userRequireEntity);
                    });
                });
        settingViewHolder4 = SelectSettingViewHolder.createView(mLinearLayout, "月收入")
                .setRedDotVisibility(false)
                .setText(require.getPayStr())
                .addClickAction(v -> {
                    DialogUtils.createStringListDialog(getBaseActivity(), "请选择月收入", Constants.getZOSR(), (result, pos) -> {
                        settingViewHolder4.setText(result);
                        UserRequireEntity userRequireEntity = new UserRequireEntity();
                        // The income code uses the same 1-based scheme as education, so list
                        // position 2 is saved as "3".
                        userRequireEntity.pay = String.valueOf(pos+1);
                        mViewModel.saveCriteria(userRequireEntity);
                    });
                });
        settingViewHolder5 = SelectSettingViewHolder.createView(mLinearLayout, "婚姻状况")
                .setRedDotVisibility(false)
                .setText(require.getLoveStr())
                .addClickAction(v -> {
                    // The order of these six options defines the saved code. Inserting or
                    // reordering entries changes what "1" to "6" mean.
                    List<String> userRequires = Lists.newArrayList(new String[]{"希望对方为未婚的",
                            "未婚或离异不带小孩的可以",
                            "我想找离异不带小孩的",
                            "我想找离异并带有小孩的",
                            "我只想找离异的，有无小孩都行",
                            "只要没有生育过宝宝的我都可以接受"});
                    DialogUtils.createStringListDialog(getBaseActivity(), "请选择婚姻状况", userRequires, (result, pos) -> {
                        settingViewHolder5.setText(result);
                        UserRequireEntity userRequireEntity = new UserRequireEntity();
                        userRequireEntity.love = String.valueOf(pos+1);
                        mViewModel.saveCriteria(userRequireEntity);
                    });
                });
        settingViewHolder6 = SelectSettingViewHolder.createView(mLinearLayout, "地区")
                .setRedDotVisibility(false)
                .setText(require.area1 + " " + require.area2)
                .addClickAction(v -> {
                    // The picker is only built when province data is present; otherwise this click
                    // reloads the data and opens nothing.
                    if (options1Items == null) {
                        initJsonData();
                        return;
                    }
                    // A new picker is built on every click and stored in the shared pvOptions
                    // field. That field is what the OK and cancel buttons in the custom layout
                    // refer to.
                    pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int option3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = "";
                            String tx1 = "";
                            // The first wheel index selects the province name. The second index
                            // selects a city from that province's own list, and both are guarded
                            // so that empty data yields empty strings instead of an index error.
                            if (options2Items.size() > 0) {
                                tx = options2Items.get(options1);
                            }
                            if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {
                                tx1 = options3Items.get(options1).get(option2);
                            }

                            String text = tx + " " + tx1;

                            settingViewHolder6.setText(text);
                            UserRequireEntity userRequireEntity = new UserRequireEntity();
                            // area1 and area2 hold the region's province and city. The hometown
                            // row writes the same pair of names into area3 and area4 instead.
                            userRequireEntity.area1 = tx;
                            userRequireEntity.area2 = tx1;
                            mViewModel.saveCriteria(userRequireEntity);
                        }
                    })
                            .setLayoutRes(R.layout.dialog_three_list_layout, v1 -> {
                                // The custom layout replaces the picker's own buttons. On OK,
                                // returnData hands the current wheel positions to the select
                                // listener above, and only then is the dialog dismissed.
                                RxUtil.click(v1.findViewById(R.id.btn_ok)).subscribe(ignore -> {
                                    pvOptions.returnData();
                                    pvOptions.dismiss();
                                });
                                RxUtil.click(v1.findViewById(R.id.btn_cancel)).subscribe(ignore -> pvOptions.dismiss());
                            })
                            .setTitleText("地区")
                            .setDividerColor(getResources().getColor(R.color.color_btn_press_c))
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .setOutSideColor(Color.TRANSPARENT)
                            .build();

                    // Only two levels are passed, so the third option index in the listener is
                    // unused.
                    pvOptions.setPicker(options2Items, options3Items);//二级选择器
                    pvOptions.show();
                });
        // This row mirrors the region row step for step, differing only in its title, the row it
        // updates and the fields it saves.
        settingViewHolder7 = SelectSettingViewHolder.createView(mLinearLayout, "故乡")
                .setRedDotVisibility(false)
                .setText(require.area3 + " " + require.area4)
                .addClickAction(v -> {
                    if (options1Items == null) {
                        initJsonData();
                        return;
                    }
                    pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int option3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = "";
                            String tx1 = "";
                            if (options2Items.size() > 0) {
                                tx = options2Items.get(options1);
                            }
                            if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {
                                tx1 = options3Items.get(options1).get(option2);
                            }

                            String text = tx + " " + tx1;

                            settingViewHolder7.setText(text);
                            UserRequireEntity userRequireEntity = new UserRequireEntity();
                            userRequireEntity.area3 = tx;
                            userRequireEntity.area4 = tx1;
                            mViewModel.saveCriteria(userRequireEntity);
                        }
                    })
                            .setLayoutRes(R.layout.dialog_three_list_layout, v1 -> {
                                RxUtil.click(v1.findViewById(R.id.btn_ok)).subscribe(ignore -> {
                                    pvOptions.returnData();
                                    pvOptions.dismiss();
                                });
                                RxUtil.click(v1.findViewById(R.id.btn_cancel)).subscribe(ignore -> pvOptions.dismiss());
                            })
                            .setTitleText("故乡")
                            .setDividerColor(getResources().getColor(R.color.color_btn_press_c))
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .setOutSideColor(Color.TRANSPARENT)
                            .build();

                    pvOptions.setPicker(options2Items, options3Items);//二级选择器
                    pvOptions.show();
                });
        settingViewHolder8 = SelectSettingViewHolder.createView(mLinearLayout, "补充说明")
                .setRedDotVisibility(false)
                .setText(require.yaoqiu)
                .addClickAction(v -> {
                    // The selected notes come back as a collection and are joined with commas,
                    // both for display and for the saved yaoqiu value.
                    DialogUtils.showInfoDialog(getBaseActivity(), "补充说明", 5, Constants.getYaoqiu(), result -> {
                        settingViewHolder8.setText(IdsUtil.toString(result, ","));
                        UserRequireEntity userRequireEntity = new UserRequireEntity();
                        userRequireEntity.yaoqiu = IdsUtil.toString(result, ",");
                        mViewModel.saveCriteria(userRequireEntity);
                    });
                });
    }

    /**
     * options1Items holds the parsed model. options2Items and options3Items are parallel lists, in
     * which index i of the city list belongs to province i.
     */
    private ProvinceModel options1Items = new ProvinceModel();
    List<String> options2Items = new ArrayList<>();
    List<List<String>> options3Items = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * Reads province3.json from assets, parses it with Gson and appends its province names and
     * per-province city lists. Because the lists are appended rather than replaced, their contents
     * depend on how many times this method runs.
     */
    private void initJsonData() {//解析数据
        //  获取json数据
        String jsonString = FileUtil.getStringFromAssets(getContext(), "province3.json");

        options1Items = GsonUtil.fromJson(jsonString, ProvinceModel.class);


        options2Items.addAll(options1Items.getProvince());

        options3Items.addAll(options1Items.getCitys());
    }
}
