/*
 * Builds a VIP condition-search form from picker rows and one search button, and collects every
 * choice into one shared VipSearchConditionEntity. Each row's click handler opens a list dialog or
 * a two-column dialog, writes the picked label onto its row and stores a value in the entity; "不限"
 * at index 0 clears the matching field. initJsonData loads the province and city lists from an
 * asset before the rows are built, and the location and hometown pickers share both these lists
 * and one picker field. The search button checks that something was chosen, starts the result
 * screen with a clone of the entity, then resets the entity and the row labels.
 */
package com.zz.soldiermarriage.ui.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.biz.util.FileUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.biz.viewholder.OneButtonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.entity.ProvinceModel;
import com.zz.soldiermarriage.entity.VipSearchConditionEntity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.viewholder.SelectSettingViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConditionSearchFragment extends BaseConfigFragment {

    public static ConditionSearchFragment newInstance() {
        return new ConditionSearchFragment();
    }

    /**
     * Holds every chosen condition. All row handlers write into this one object, so choices build
     * up until the search button clears it.
     */
    VipSearchConditionEntity mConditionEntity = new VipSearchConditionEntity();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the province and city columns before any row exists, so the location and hometown
        // pickers normally have data on the first tap.
        initJsonData();
        mSettingViewHolder2 = (SelectSettingViewHolder) SelectSettingViewHolder.createView(mLinearLayout, "年龄")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    List<String> list = Lists.newArrayList();
                    list.add("不限");
                    // Ages 18 to 50 follow "不限", so list index i holds age i + 17; index 1 is
                    // "18岁".
                    for (int i = 18; i <= 50; i++) {
                        list.add(i + "岁");
                    }
                    // Both columns use the same list. The callback gets each column's label and
                    // index, and index 0 in a column means no bound on that side.
                    DialogUtils.createTwoStringListDialog2(getBaseActivity(), "请选择年龄",
                            list, list,
                            (start, startIndex, end, endIndex) -> {
                                // When the lower pick is above the upper one, end takes the lower
                                // label but endIndex is kept. Picking 30 and 25 shows "30岁 - 30岁",
                                // and both stored dates then come from 30.
                                if (startIndex > endIndex) {
                                    end = start;
                                }
                                // The label joins both column labels, such as "25岁 - 30岁" or "不限 -
                                // 30岁".
                                mSettingViewHolder2.setText(start + " - " + end);
                                if (mConditionEntity == null) {
                                    mConditionEntity = new VipSearchConditionEntity();
                                }
                                // value is the upper age without "岁". It is read only when
                                // endIndex is above zero.
                                String value = end;
                                value = value.replace("岁", "");
                                // The age bounds are stored as birth dates, so the lower age gives
                                // the latest birth date (ageMax). For example, picking 25 today
                                // gives a date 25 years ago. Index 0 ("不限") clears the bound.
                                if (startIndex > 0) {
                                    int start1 = Utils.getInteger(start.replace("岁", ""));
                                    Calendar startC = Calendar.getInstance();
                                    startC.add(Calendar.YEAR, -start1);
                                    mConditionEntity.ageMax = TimeUtil.format(startC.getTimeInMillis(), "yyyy-MM-dd");
                                } else {
                                    mConditionEntity.ageMax = "";
                                }
                                if (endIndex > 0) {
                                    // One year is added so the upper age stays inclusive. Picking
                                    // 30 gives a date 31 years ago, so people who are 30 and close
                                    // to turning 31 still fall inside the range.
                                    int end1 = Utils.getInteger(value) + 1;
                                    Calendar endC = Calendar.getInstance();
                                    endC.add(Calendar.YEAR, -end1);
                                    mConditionEntity.ageMin = TimeUtil.format(endC.getTimeInMillis(), "yyyy-MM-dd");
                                } else {
                                    mConditionEntity.ageMin = "";
                                }
                            });
                })
                .setMarginsWithDP(0, 10, 0, 0);
        mSettingViewHolder3 = SelectSettingViewHolder.createView(mLinearLayout, "身高")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    List<String> list = Lists.newArrayList();
                    list.add("不限");
                    // Heights 150 to 199 cm follow "不限", so index i holds 149 + i cm.
                    for (int i = 150; i <= 199; i++) {
                        list.add(i + "cm");
                    }
                    DialogUtils.createTwoStringListDialog2(getBaseActivity(), "请选择身高",
                            list, list,
                            (start, startIndex, end, endIndex) -> {
                                // As with age, a lower pick above the upper one copies the lower
                                // label into end. Picking 180cm and 170cm stores "180" as both
                                // heightMin and heightMax.
                                if (startIndex > endIndex) {
                                    end = start;
                                }
                                mSettingViewHolder3.setText(start + " - " + end);
                                if (mConditionEntity == null) {
                                    mConditionEntity = new VipSearchConditionEntity();
                                }
                                // Height bounds keep the number without "cm", such as "175". Index
                                // 0 ("不限") clears the bound.
                                if (startIndex > 0) {
                                    mConditionEntity.heightMin = start.replace("cm", "");
                                } else {
                                    mConditionEntity.heightMin = "";
                                }
                                if (endIndex > 0) {
                                    mConditionEntity.heightMax = end.replace("cm", "");
                                } else {
                                    mConditionEntity.heightMax = "";
                                }
                            });
                });
        mSettingViewHolder4 = SelectSettingViewHolder.createView(mLinearLayout, "学历")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    // The stored edu value is the list position as text, so "大专及以上" at index 3 is
                    // sent as "3". Reordering this list changes the values sent.
                    DialogUtils.createStringListDialog2(getBaseActivity(), "请选择学历",
                            Lists.newArrayList("不限", "初中及以上", "高中/中专及以上", "大专及以上", "大学本科及以上", "硕士及以上", "博士及以上"),
                            (value, index) -> {
                                mSettingViewHolder4.setText(value);
                                if (mConditionEntity == null) {
                                    mConditionEntity = new VipSearchConditionEntity();
                                }
                                if (index > 0) {
                                    mConditionEntity.edu = String.valueOf(index);
                                } else {
                                    mConditionEntity.edu = "";
                                }
                            });
                });
        mSettingViewHolder5 = SelectSettingViewHolder.createView(mLinearLayout, "月收入")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    // pay is also the position, so "4001-6000元/月" at index 4 becomes "4".
                    DialogUtils.createStringListDialog2(getBaseActivity(), "请选择月收入",
                            Lists.newArrayList("不限", "暂无收入", "2000元以下/月",
                                    "2001-4000元/月", "4001-6000元/月", "6001-8000元/月",
                                    "8001-10000元/月", "1万-1.5万/月", "1.5万-2万/月",
                                    "2万元以上/月"),
                            (value, index) -> {
                                mSettingViewHolder5.setText(value);
                                if (mConditionEntity == null) {
                                    mConditionEntity = new VipSearchConditionEntity();
                                }
                                if (index > 0) {
                                    mConditionEntity.pay = String.valueOf(index);
                                } else {
                                    mConditionEntity.pay = "";
                                }
                            });
                });
        mSettingViewHolder6 = SelectSettingViewHolder.createView(mLinearLayout, "民族")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    // mingzu is the position in this list: "汉族" is "1" and "其它民族" is "12". The
                    // order of these adds fixes the values sent.
                    List<String> list = Lists.newArrayList();
                    list.add("不限");
                    list.add("汉族");
                    list.add("壮族");
                    list.add("满族");
                    list.add("回族");
                    list.add("苗族");
                    list.add("彝族");
                    list.add("藏族");
                    list.add("蒙古族");
                    list.add("土家族");
                    list.add("布依族");
                    list.add("维吾尔族");
                    list.add("其它民族");
                    DialogUtils.createStringListDialog2(getBaseActivity(), "请选择民族",
                            list, (value, index) -> {
                                mSettingViewHolder6.setText(value);
                                if (mConditionEntity == null) {
                                    mConditionEntity = new VipSearchConditionEntity();
                                }
                                if (index > 0) {
                                    mConditionEntity.mingzu = String.valueOf(index);
                                } else {
                                    mConditionEntity.mingzu = "";
                                }
                            });
                });
        mSettingViewHolder7 = SelectSettingViewHolder.createView(mLinearLayout, "婚姻状况")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    DialogUtils.createStringListDialog2(getBaseActivity(), "请选择婚姻状况",
                            Lists.newArrayList("不限", "未婚", "离异无子女", "离异有子女", "丧偶无子女", "丧偶有子女"),
                            (value, index) -> {
                                mSettingViewHolder7.setText(value);
                                if (mConditionEntity == null) {
                                    mConditionEntity = new VipSearchConditionEntity();
                                }
                                // The love codes do not follow the list order. 未婚 maps to 1, 离异无子女
                                // to 4, 离异有子女 to 3, 丧偶无子女 to 6 and 丧偶有子女 to 5. Index 0 clears
                                // it.
                                switch (index) {
                                    case 1:
                                        mConditionEntity.love = String.valueOf(1);
                                        break;
                                    case 2:
                                        mConditionEntity.love = String.valueOf(4);
                                        break;
                                    case 3:
                                        mConditionEntity.love = String.valueOf(3);
                                        break;
                                    case 4:
                                        mConditionEntity.love = String.valueOf(6);
                                        break;
                                    case 5:
                                        mConditionEntity.love = String.valueOf(5);
                                        break;
                                    default:
                                        mConditionEntity.love = "";
                                        break;
                                }
                            });
                });
        selectLocationViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "所在地")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    // If the parsed province model is null, this tap only retries loading the
                    // asset and returns without showing a picker.
                    if (options1Items == null) {
                        initJsonData();
                        return;
                    }
                    // pvOptions is one field that both the location and hometown rows reuse. Each
                    // tap builds a new picker and overwrites the field, and the OK and cancel
                    // handlers read the field when they are clicked.
                    pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = "";
                            String province = "";
                            // options2Items holds "不限" at 0 and the provinces after it, so
                            // options1 indexes it directly.
                            if (options2Items.size() > 0) {
                                province = options2Items.get(options1);
                            }
                            String city = "";
                            // A province with an empty city list gives an empty city, and the row
                            // then shows only the province name. This includes "不限", whose list is
                            // the empty one inserted at index 0.
                            if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {
                                city = options3Items.get(options1).get(options2);
                            }
                            if (TextUtils.isEmpty(city)) {
                                selectLocationViewHolder.setText(province);
                            } else {
                                tx = province + " " + city;
                                selectLocationViewHolder.setText(tx);
                            }
                            // Choosing "不限" (options1 == 0) clears area1 and area2.
                            if (options1 > 0) {
                                // area1 and area2 keep the names themselves, not codes. area2 is
                                // empty when the province has no cities.
                                mConditionEntity.area1 = province;
                                mConditionEntity.area2 = city;
                            } else {
                                mConditionEntity.area1 = "";
                                mConditionEntity.area2 = "";
                            }
                        }
                    }).setLayoutRes(R.layout.dialog_three_list_layout, v1 -> {
                        // The custom layout supplies its own buttons. OK calls returnData, which
                        // passes the current wheel positions to onOptionsSelect above, and then
                        // dismisses the picker.
                        RxUtil.click(v1.findViewById(R.id.btn_ok)).subscribe(v2 -> {
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        });
                        RxUtil.click(v1.findViewById(R.id.btn_cancel)).subscribe(v2 ->
                                pvOptions.dismiss());
                    })
                            .setTitleText("所在地")
                            .setDividerColor(getResources().getColor(R.color.color_btn_press_c))
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .setOutSideColor(0x00000000)
                            .build();
                    // Only two levels are supplied, so the callback never uses options3.
                    pvOptions.setPicker(options2Items, options3Items);
                    pvOptions.show();
                });
        selectHometownViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "故乡")
                .setText("不限")
                .setRedDotVisibility(false)
                .addClickAction(v -> {
                    // The hometown row follows the same flow as the location row, but it writes
                    // area3 and area4 instead.
                    if (options1Items == null) {
                        initJsonData();
                        return;
                    }
                    pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = "";
                            String province = "";
                            if (options2Items.size() > 0) {
                                province = options2Items.get(options1);
                            }
                            String city = "";
                            if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {
                                city = options3Items.get(options1).get(options2);
                            }
                            if (TextUtils.isEmpty(city)) {
                                selectHometownViewHolder.setText(province);
                            } else {
                                tx = province + " " + city;
                                selectHometownViewHolder.setText(tx);
                            }
                            // "不限" at options1 == 0 clears area3 and area4.
                            if (options1 > 0) {
                                mConditionEntity.area3 = province;
                                mConditionEntity.area4 = city;
                            } else {
                                mConditionEntity.area3 = "";
                                mConditionEntity.area4 = "";
                            }
                        }
                    }).setLayoutRes(R.layout.dialog_three_list_layout, v1 -> {
                        RxUtil.click(v1.findViewById(R.id.btn_ok)).subscribe(v2 -> {
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        });
                        RxUtil.click(v1.findViewById(R.id.btn_cancel)).subscribe(v2 ->
                                pvOptions.dismiss());
                    })
                            .setTitleText("故乡")
                            .setDividerColor(getResources().getColor(R.color.color_btn_press_c))
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .setOutSideColor(0x00000000)
                            .build();
                    pvOptions.setPicker(options2Items, options3Items);
                    pvOptions.show();
                });
        OneButtonViewHolder.createView(mLinearLayout, R.string.text_start_search, v -> {
            // type is set to "1" before the check, so every search that starts carries it.
            mConditionEntity.type = "1";
            // isSelect decides whether any condition counts as chosen. If it fails, a toast asks
            // for a condition and no screen starts.
            if (!mConditionEntity.isSelect()) {
                showToast("请选择条件进行搜索");
                return;
            }
            // The result screen gets mConditionEntity.clone() under "KEY_DATA", not the shared
            // object, because the shared object is cleared on the next line.
            IntentBuilder.Builder()
                    .putExtra("KEY_DATA", mConditionEntity.clone())
                    .startParentActivity(getActivity(), SearchResultFragment.class);
            mConditionEntity.clear();
            // The labels are set to an empty string, not back to "不限", and they stay empty until a
            // new choice is made on that row.
            mSettingViewHolder2.setText("");
            mSettingViewHolder3.setText("");
            mSettingViewHolder4.setText("");
            mSettingViewHolder5.setText("");
            mSettingViewHolder6.setText("");
            mSettingViewHolder7.setText("");
            selectLocationViewHolder.setText("");
            selectHometownViewHolder.setText("");
        }).setMarginsWithDP(16, 24, 16, 24);


    }

    /**
     * Rows are kept as fields so the dialog callbacks can update their labels and the search
     * button can reset them.
     */
    SelectSettingViewHolder mSettingViewHolder1, mSettingViewHolder2, mSettingViewHolder3,
            mSettingViewHolder4, mSettingViewHolder5, mSettingViewHolder6, mSettingViewHolder7;
    SelectSettingViewHolder selectLocationViewHolder, selectHometownViewHolder;

    OptionsPickerView pvOptions;
    /**
     * options1Items is the parsed asset. options2Items and options3Items are the picker columns
     * built from it, and each starts with an entry for "不限" at index 0.
     */
    private ProvinceModel options1Items = new ProvinceModel();
    List<String> options2Items = new ArrayList<>();
    List<List<String>> options3Items = new ArrayList<>();

    /**
     * Reads "province3.json" from assets and adds its provinces and city lists to the lists these
     * fields already hold. It then puts a "不限" entry at the front of each column so province i in
     * the picker lines up with city list i.
     */
    private void initJsonData() {

        options1Items = GsonUtil.fromJson(FileUtil.getStringFromAssets(getContext(), "province3.json"), ProvinceModel.class);
        options2Items.addAll(options1Items.getProvince());
        // Inserting at index 0 after addAll moves every province up by one. This matches the empty
        // city list inserted at index 0 two lines below.
        options2Items.add(0, "不限");
        options3Items.addAll(options1Items.getCitys());
        options3Items.add(0, new ArrayList<>());
    }
}
