/*
 * Shows the signed-in user's profile as a long editable form and saves each change as it is made.
 * The fragment watches the view model's personal data; every emission clears the container and
 * rebuilds all rows from that snapshot. Most rows open a single-choice list and save the chosen
 * position plus one as a code string. A few open multi-select dialogs and save the picks as
 * comma-joined text, and two rows save free text as it is typed. Each save sends a fresh entity
 * with only the edited field set, so one change never resends the other fields. Province and
 * school data are read from bundled asset files when the view is created.
 */
package com.zz.soldiermarriage.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.biz.util.FileUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Predicate;
import com.google.gson.reflect.TypeToken;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.config.Constants;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CollegeEntity;
import com.zz.soldiermarriage.entity.JsonBean;
import com.zz.soldiermarriage.entity.SaveUserEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.viewholder.MyInfoSettingTitleViewHolder;
import com.zz.soldiermarriage.viewholder.MyInfoSettingViewHolder;
import com.zz.soldiermarriage.viewholder.SchoolListHintViewHolder;
import com.zz.soldiermarriage.viewholder.SelectSettingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument binds mViewModel to MineViewModel. Every row and save in this class goes
 * through that view model.
 */
public class SimpleInfoFragment extends BaseConfigFragment<MineViewModel> {

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// This must run in onAttach, before onViewCreated reads mViewModel to observe the profile.
		// If it were moved later, the observe call would run against an uninitialised view model.
		initViewModel(MineViewModel.class);
	}

	/**
	 * Factory with an empty arguments bundle; the fragment reads nothing from its arguments.
	 */
	public static SimpleInfoFragment newInstance() {

		Bundle args = new Bundle();

		SimpleInfoFragment fragment = new SimpleInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        //添加用户详细资料
        showProgressView();
        // The progress view shown just above is dismissed on every emission, including a null one.
        // A null emission leaves the current rows untouched. The observer is tied to the view
        // lifecycle, so a recreated view subscribes again and rebuilds the form.
        mViewModel.getPersonalData().observe(getViewLifecycleOwner(), userEntity -> {
            dismissProgressView();
            if (userEntity != null) {
                initViewData(userEntity);
            }
        });

        // Both asset loads run after the observer is registered. The school rows handle colleges
        // still being null by treating it as "no matches".
        initJsonData();
        // The parsed list feeds the school-name suggestions in the school row's text-change
        // handler.
        colleges = GsonUtil.fromJson(FileUtil.getStringFromAssets(getContext(), "school.json"), new com.google.gson.reflect.TypeToken<ArrayList<CollegeEntity>>() {}.getType());
	}

	/**
	 * Returns a new list holding, in their original order, the elements the predicate accepts; the
	 * input list is not modified. A null input gives an empty list instead of failing. For
	 * example, names ["A大学","B学院","A学院"] with a predicate "contains A" yield ["A大学","A学院"].
	 */
	public static <T> List<T> filterIt(List<T> elements, Predicate<T> predicate) {
		List<T> result = new ArrayList<T>();
		if(null != elements)
		{
			for (T pet : elements) {

				// The predicate runs once per element, in list order.
				if (predicate.apply(pet)) {

					result.add(pet);
				}
			}
		}
		return result;
	}

	/**
	 * Row holders are kept in fields so the dialog callbacks can update their row's text after a
	 * pick. They are reassigned each time initViewData rebuilds the form.
	 */
	SelectSettingViewHolder settingViewHolder2, settingViewHolder3, settingViewHolder4, smokingViewHolder, drinkViewHolder,
            guxiangViewHolder, houseViewHolder, houseViewHolder2, pay2ViewHolder, gxViewHolder, xqViewHolder, zmViewHolder,
            dsjViewHolder, zuoxiViewHolder, duanlianViewHolder, chongwuViewHolder, fenJuViewHolder, duojiuViewHolder, diaoDongViewHolder, tongZhuViewHolder,
            hunLiViewHolder, haiZiViewHolder, eduViewHolder, fieldViewHolder, payViewHolder, jobViewHolder, field2ViewHolder, dushengViewHolder,
            xinzuoViewHolder, xinyangViewHolder, mingzuViewHolder;
    MyInfoSettingViewHolder settingViewHolder1;
    /**
     * The school text row. The hint list's click handler writes the picked name back into it.
     */
    private MyInfoSettingViewHolder mSchoolViewHolder;
    /**
     * Assigned only after the school row has registered its text-change handler, which is why that
     * handler checks it for null before using it.
     */
    private SchoolListHintViewHolder mSchoolListHintViewHolder;
    /**
     * Candidate schools from school.json, matched by substring against what the user types.
     */
    ArrayList<CollegeEntity> colleges;

    /**
     * Rebuilds the whole form from one profile snapshot. Every click handler captures this
     * userEntity, so the status and education checks read the data from the emission that built
     * the rows, not choices made since then. A saved pick updates only its own row's text; the
     * snapshot is replaced only by the next emission.
     */
    private void initViewData(UserEntity userEntity) {
	    if (userEntity == null) {
	        return;
        }
        // Without clearing first, each new emission would append a second full copy of the form
        // below the old one.
        mLinearLayout.removeAllViews();
        // The first of four section titles; each later title starts a new group of rows in the
        // same container.
        MyInfoSettingTitleViewHolder.createView(mLinearLayout, "基本资料：").setMarginsWithDP(0, 8, 0 ,0);
        // The first five rows are display-only, and tapping them just shows the
        // text_contact_hongniang toast. Sex 1 shows 男, and any other value shows 女.
        MyInfoSettingViewHolder.createView(mLinearLayout, "性别").setText(userEntity.getSex() == 1 ? "男" : "女")
                .addClickAction(view -> ToastUtils.showShort(R.string.text_contact_hongniang));
        MyInfoSettingViewHolder.createView(mLinearLayout, "年龄").setText(userEntity.age)
                .addClickAction(view -> ToastUtils.showShort(R.string.text_contact_hongniang));
        MyInfoSettingViewHolder.createView(mLinearLayout, "婚姻").setText(userEntity.getLoveStr())
                .addClickAction(view -> ToastUtils.showShort(R.string.text_contact_hongniang));
        MyInfoSettingViewHolder.createView(mLinearLayout, "地区").setText(userEntity.area1 + userEntity.area2)
                .addClickAction(view -> ToastUtils.showShort(R.string.text_contact_hongniang));

        MyInfoSettingViewHolder.createView(mLinearLayout, "故乡").setText(userEntity.area3 + userEntity.area4)
                .addClickAction(view -> ToastUtils.showShort(R.string.text_contact_hongniang));
        // Height row. The stored value is an integer, and "cm" is added only for display.
        settingViewHolder3 = SelectSettingViewHolder.createView(mLinearLayout, "身高").setRedDotVisibility(false)
                .setText(String.valueOf(userEntity.heigh) + "cm")
                .addClickAction(view -> {
                    // When the snapshot's status is "1", every editable basic-data row shows the
                    // same toast and opens no dialog. The rows in the later sections do not make
                    // this check.
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    // Builds 50 choices, 150cm through 199cm inclusive.
                    for (int i = 150; i <= 199; i++) {
                        list.add(String.valueOf(i) + "cm");
                    }
                    DialogUtils.createStringListDialog(getBaseActivity(), "请选择身高", list, (s, integer) -> {
                        settingViewHolder3.setText(s);
                        UserEntity user = new UserEntity();
                        // Strips the unit before parsing. For example, a pick of "172cm" becomes
                        // "172", and Utils.getInteger turns that into 172 for heigh.
                        user.heigh = Utils.getInteger(s.replace("cm", ""));
                        savePersonalData(user);
                    });
                });
        // Weight row. An empty weigh shows an empty row rather than a bare "kg".
        settingViewHolder4 = SelectSettingViewHolder.createView(mLinearLayout, "体重").setRedDotVisibility(false)
                .setText(TextUtils.isEmpty(userEntity.weigh) ? "" : userEntity.weigh + "kg")
                .addClickAction(view -> {
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    // Builds 61 choices, 40kg through 100kg inclusive.
                    for (int i = 40; i <= 100; i++) {
                        list.add(String.valueOf(i) + "kg");
                    }
                    DialogUtils.createStringListDialog(getBaseActivity(), "请选择体重", list, (s, integer) -> {
                        settingViewHolder4.setText(s);
                        UserEntity user = new UserEntity();
                        // Unlike height, weight is saved as the digit string itself. For example,
                        // "65kg" becomes "65".
                        user.weigh = s.replace("kg", "");
                        savePersonalData(user);
                    });
                });
        // Education row. Its code is the picked position plus one, as in most single-choice rows
        // below.
        eduViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "学历").setText(userEntity.getEduStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    // Once the snapshot already maps to a non-empty education label, editing is
                    // refused with a toast. A pick made in the current render does not change the
                    // snapshot, so this check does not see it.
                    if (!TextUtils.isEmpty(userEntity.getEduStr())) {
                        ToastUtils.showShort("学历已认证，无法修改！");
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    list.add("初中");
                    list.add("高中/中专");
                    list.add("大专");
                    list.add("大学本科");
                    list.add("硕士研究生");
                    list.add("博士研究生");
                    DialogUtils.createStringListDialog(getBaseActivity(), "学历", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // Index-to-code mapping. Picking "大专" (position 2) stores edu "3". The row
                        // then shows getEduStr() of the new entity, so the label comes from the
                        // entity's own mapping rather than the tapped string.
                        user.edu = String.valueOf(integer + 1);
                        eduViewHolder.setText(user.getEduStr());
                        savePersonalData(user);
                    });
                });
        // Free-text school entry. Every text change saves the current text at once, then refreshes
        // the suggestion list below the row.
        mSchoolViewHolder = MyInfoSettingViewHolder.createView(mLinearLayout, "毕业院校").setText(userEntity.school).addEditTextChangeAction(s -> {
            SaveUserEntity user = new SaveUserEntity();
            user.school = s;
            // This row saves through savePersonalData2 with a SaveUserEntity built directly, not
            // through the UserEntity wrapper used by the other rows.
            mViewModel.savePersonalData2(user);
            List<CollegeEntity> filterIts = null;
            // A school matches when its non-empty s_name contains the typed text. When colleges is
            // null, filterIts stays null.
            if(colleges != null) {
                filterIts = filterIt(colleges, new Predicate<CollegeEntity>() {
                    @Override
                    public boolean apply(CollegeEntity college) {
                        return !TextUtils.isEmpty(college.s_name) && college.s_name.contains(s);
                    }
                });
            }
            // A null or empty match list hides the hints. The guard covers the handler running
            // before the hint holder has been created below.
            if (mSchoolListHintViewHolder != null) {
                mSchoolListHintViewHolder.replaceData(filterIts);
                mSchoolListHintViewHolder.setVisibility(filterIts != null && filterIts.size() > 0);
            }

        });
        // Picking a suggestion hides the list, copies the name into the school row, and saves it
        // through the same path as the select rows.
        mSchoolListHintViewHolder = SchoolListHintViewHolder.createView(mLinearLayout, college -> {
            mSchoolListHintViewHolder.setVisibility(false);
            mSchoolViewHolder.setText(college.s_name);
            UserEntity user = new UserEntity();
            user.school = college.s_name;
            savePersonalData(user);
        }).setVisibility(false);
        // Unit type: ten choices saved as codes "1" through "10".
        fieldViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "单位类型").setText(userEntity.getFieldStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    list.add("解放军和武警部队");
                    list.add("政府机构");
                    list.add("事业单位");
                    list.add("外资企业");
                    list.add("合资企业");
                    list.add("国营企业");
                    list.add("私营企业");
                    list.add("自有公司");
                    list.add("其他类型");
                    list.add("暂无工作");
                    DialogUtils.createStringListDialog(getBaseActivity(), "单位类型", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // Choosing "政府机构" (position 1), for example, stores field "2".
                        user.field = String.valueOf(integer + 1);
                        fieldViewHolder.setText(user.getFieldStr());
                        savePersonalData(user);
                    });
                });

        // Work status is a multi-select with no status check. The row shows the raw saved string,
        // not a mapped label.
        field2ViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "工作状态").setText(userEntity.field2).setRedDotVisibility(false)
                .addClickAction(view -> {
                    // The picked items are joined with "," by IdsUtil.toString. That same string
                    // is shown in the row and saved as field2, so the display matches what was
                    // sent.
                    DialogUtils.showInfoDialog(getBaseActivity(), "工作状态", 3, Constants.getField2(), list -> {
                        field2ViewHolder.setText(IdsUtil.toString(list, ","));
                        UserEntity user = new UserEntity();
                        user.field2 = IdsUtil.toString(list, ",");
                        savePersonalData(user);
                    });
                });

        // Occupation: 36 choices, with codes "1" through "36" in list order. Reordering or
        // inserting entries would shift the code of every later entry.
        jobViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "从事职业").setText(userEntity.getJobStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    list.add("现役中国人民解放军及武警");
                    list.add("警察/协警/合同特警");
                    list.add("正式公务员/国家干部");
                    list.add("事业编制工作人员");
                    list.add("政府或事业单位聘用人员");
                    list.add("教育/科研/学术/培训老师");
                    list.add("医疗/护理/健康管理/营养师");
                    list.add("公益/慈善/社会工作者");
                    list.add("在校大学生");
                    list.add("金融/银行/保险/证券");
                    list.add("企业各类管理人员");
                    list.add("计算机技术/互联网/IT/软件");
                    list.add("电子电器/硬件研发");
                    list.add("电子商务/网店/淘宝");
                    list.add("客户服务/技术支持/后台人员");
                    list.add("企业销售人员/销售主管");
                    list.add("商贸/采购/外贸/贸易");
                    list.add("人力/行政/后勤/一般职员");
                    list.add("市场拓展/公关/商务/会展");
                    list.add("财会/出纳/审计/统计/数据分析");
                    list.add("传媒/影视/文学/艺术/出版/编辑");
                    list.add("设计/绘图/创意/后期制作");
                    list.add("生物/制药/医疗器械");
                    list.add("咨询/顾问/营销/策划");
                    list.add("法律/司法/产权/公证");
                    list.add("交通/运输/旅游业");
                    list.add("餐饮/酒店/服务业");
                    list.add("建筑/房地产/工程技术");
                    list.add("生产/加工/制造业");
                    list.add("物流/仓储/快递");
                    list.add("农林牧渔/农业技术");
                    list.add("美容/化妆/形体/减肥");
                    list.add("体育/健身/音乐/舞蹈");
                    list.add("自由职业者");
                    list.add("其它类型行业");
                    list.add("暂时待业");
                    DialogUtils.createStringListDialog(getBaseActivity(), "从事职业", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // The code is the position plus one. For example, "在校大学生" at position 8
                        // saves job "9".
                        user.job = String.valueOf(integer + 1);
                        jobViewHolder.setText(user.getJobStr());
                        savePersonalData(user);
                    });
                });

        // Free-text job title, saved on every text change, the same way as the school row but
        // without suggestions.
        MyInfoSettingViewHolder.createView(mLinearLayout, "具体岗位").setText(userEntity.job2).addEditTextChangeAction(s -> {
            SaveUserEntity user = new SaveUserEntity();
            user.job2 = s;
            mViewModel.savePersonalData2(user);
        });

        // Monthly income: nine brackets saved as codes "1" through "9", lowest first.
        payViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "每月收入").setText(userEntity.getPayStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    list.add("暂时无收入");
                    list.add("2000元以下");
                    list.add("2000-4000元/月");
                    list.add("4000-6000元/月");
                    list.add("6000-8000元/月");
                    list.add("8000-10000元/月");
                    list.add("1万-1.5万/月");
                    list.add("1.5万-2万/月");
                    list.add("2万元以上/月");
                    DialogUtils.createStringListDialog(getBaseActivity(), "每月收入", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // For example, "4000-6000元/月" is position 3, so pay "4" is saved and the
                        // row shows getPayStr() for that code.
                        user.pay = String.valueOf(integer + 1);
                        payViewHolder.setText(user.getPayStr());
                        savePersonalData(user);
                    });
                });
        // Income description is a multi-select saved as comma-joined text, with no status check.
        pay2ViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "收入描述").setText(userEntity.pay2).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    // The selected items arrive as list1; they are joined once for the row text
                    // and once more for the saved pay2 value.
                    DialogUtils.showInfoDialog(getBaseActivity(), "收入描述", 2, Constants.getPay2(), list1 -> {
                        pay2ViewHolder.setText(IdsUtil.toString(list1, ","));
                        UserEntity user = new UserEntity();
                        user.pay2 = IdsUtil.toString(list1, ",");
                        savePersonalData(user);
                    });
                });
        // House purchase: eight choices saved as codes "1" through "8". This is the last row that
        // checks status.
        houseViewHolder2 = SelectSettingViewHolder.createView(mLinearLayout, "购房情况").setText(userEntity.getHouse2Str()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    if (TextUtils.equals(userEntity.status, "1")) {
                        ToastUtils.showShort(R.string.text_contact_hongniang);
                        return;
                    }
                    List<String> list = Lists.newArrayList();
                    list.add("自己已经购买房产");
                    list.add("有能力购买房产");
                    list.add("想结婚前两人一起购买");
                    list.add("故乡有婚房，无需购买");
                    list.add("暂无能力购房");
                    list.add("单位提供婚房");
                    list.add("希望男方准备好婚房");
                    list.add("以后再告诉你");
                    DialogUtils.createStringListDialog(getBaseActivity(), "购房情况", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // For example, "暂无能力购房" at position 4 saves house2 "5".
                        user.house2 = String.valueOf(integer + 1);
                        houseViewHolder2.setText(user.getHouse2Str());
                        savePersonalData(user);
                    });
                });

        //-----------------------------详细资料-----------------------

        MyInfoSettingTitleViewHolder.createView(mLinearLayout, "详细资料：").setMarginsWithDP(0, 8, 0 ,0);


        // From here on, rows edit without checking status. Ethnicity has twelve choices, so codes
        // run "1" through "12", with "其它民族" as "12".
        mingzuViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "民族").setText(userEntity.getMingzuStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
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
                    DialogUtils.createStringListDialog(getBaseActivity(), "民族", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // Same position-plus-one rule. "回族" at position 3 saves mingzu "4".
                        user.mingzu = String.valueOf(integer + 1);
                        mingzuViewHolder.setText(user.getMingzuStr());
                        savePersonalData(user);
                    });
                });

        // Belief: eight choices, codes "1" through "8".
        xinyangViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "信仰").setText(userEntity.getXinyangStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("无神论");
                    list.add("佛教");
                    list.add("道教");
                    list.add("基督教");
                    list.add("天主教");
                    list.add("伊斯兰教");
                    list.add("其他教派");
                    list.add("共产主义");
                    DialogUtils.createStringListDialog(getBaseActivity(), "信仰", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.xinyang = String.valueOf(integer + 1);
                        xinyangViewHolder.setText(user.getXinyangStr());
                        savePersonalData(user);
                    });
                });

        // Only-child: three choices, codes "1" through "3".
        dushengViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "独生").setText(userEntity.getDushengStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("独生子女");
                    list.add("不是独生子女");
                    list.add("不想透露");
                    DialogUtils.createStringListDialog(getBaseActivity(), "独生", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.dusheng = String.valueOf(integer + 1);
                        dushengViewHolder.setText(user.getDushengStr());
                        savePersonalData(user);
                    });
                });

        // Star sign: twelve choices in list order. "白羊" at position 3 saves star "4".
        xinzuoViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "星座").setText(userEntity.getStarStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("魔羯");
                    list.add("水瓶");
                    list.add("双鱼");
                    list.add("白羊");
                    list.add("金牛");
                    list.add("双子");
                    list.add("巨蟹");
                    list.add("狮子");
                    list.add("处女");
                    list.add("天秤");
                    list.add("天蝎");
                    list.add("射手");
                    DialogUtils.createStringListDialog(getBaseActivity(), "星座", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.star = String.valueOf(integer + 1);
                        xinzuoViewHolder.setText(user.getStarStr());
                        savePersonalData(user);
                    });
                });

        // Drinking: six choices, codes "1" through "6".
        drinkViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "喝酒").setText(userEntity.getDrinkStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("滴酒不沾");
                    list.add("有时喝一些");
                    list.add("喜欢来两杯");
                    list.add("好酒量，天天喝");
                    list.add("正在戒酒");
                    list.add("已经戒了");
                    DialogUtils.createStringListDialog(getBaseActivity(), "喝酒", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.drink = String.valueOf(integer + 1);
                        drinkViewHolder.setText(user.getDrinkStr());
                        savePersonalData(user);
                    });
                });
        // Smoking: six choices, codes "1" through "6", in the same order pattern as drinking.
        smokingViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "吸烟").setText(userEntity.getSmokeStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("不吸");
                    list.add("偶尔吸");
                    list.add("一天一包");
                    list.add("有烟就吸");
                    list.add("正在戒烟");
                    list.add("已经戒了");
                    DialogUtils.createStringListDialog(getBaseActivity(), "吸烟", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.smoking = String.valueOf(integer + 1);
                        smokingViewHolder.setText(user.getSmokeStr());
                        savePersonalData(user);
                    });
                });
        // Housing: seven choices, codes "1" through "7".
        houseViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "住房情况").setText(userEntity.getHouseStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("住自己所购房");
                    list.add("和家人同住");
                    list.add("住单位宿舍");
                    list.add("自己租房住");
                    list.add("住亲戚或好友家");
                    list.add("长期出差基本住酒店");
                    list.add("熟悉了再告诉你");
                    DialogUtils.createStringListDialog(getBaseActivity(), "住房情况", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // The code goes into house, which is a different field from the house2
                        // purchase row above.
                        user.house = String.valueOf(integer + 1);
                        houseViewHolder.setText(user.getHouseStr());
                        savePersonalData(user);
                    });
                });

        // Daily routine: six choices, codes "1" through "6".
        zuoxiViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "作息习惯").setText(userEntity.getZuoxiStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("早睡早起很规律");
                    list.add("经常夜猫子");
                    list.add("每日作息很规律");
                    list.add("总是早起鸟");
                    list.add("偶尔懒散一下");
                    list.add("没有规律");
                    DialogUtils.createStringListDialog(getBaseActivity(), "作息习惯", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // Saved into the zuoxiu field; the display reads it back through
                        // getZuoxiStr().
                        user.zuoxiu = String.valueOf(integer + 1);
                        zuoxiViewHolder.setText(user.getZuoxiStr());
                        savePersonalData(user);
                    });
                });
        // Exercise: six choices, codes "1" through "6", shown through getDuanlianuStr().
        duanlianViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "锻炼习惯").setText(userEntity.getDuanlianuStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("每天锻炼");
                    list.add("每周至少一次");
                    list.add("每月几次");
                    list.add("没时间锻炼");
                    list.add("集中时间锻炼");
                    list.add("不喜欢锻炼");
                    DialogUtils.createStringListDialog(getBaseActivity(), "锻炼习惯", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.duanlian = String.valueOf(integer + 1);
                        duanlianViewHolder.setText(user.getDuanlianuStr());
                        savePersonalData(user);
                    });
                });
        // Pets: five choices, codes "1" through "5".
        chongwuViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "喜欢宠物").setText(userEntity.getChongwuStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("很喜欢");
                    list.add("还可以");
                    list.add("不喜欢");
                    list.add("视宠物而定");
                    list.add("非常反感");
                    DialogUtils.createStringListDialog(getBaseActivity(), "喜欢宠物", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.chongwu = String.valueOf(integer + 1);
                        chongwuViewHolder.setText(user.getChongwuStr());
                        savePersonalData(user);
                    });
                });
        //----------------------------------------------爱情规划---------------------------------

        MyInfoSettingTitleViewHolder.createView(mLinearLayout, "爱情规划：").setMarginsWithDP(0, 8, 0 ,0);

        // Living apart: four choices, codes "1" through "4".
        fenJuViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "两地分居").setText(userEntity.getFenjuStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("可以长期接受");
                    list.add("短期内可以接受");
                    list.add("视距离等情况而定");
                    list.add("完全不能接受");
                    DialogUtils.createStringListDialog(getBaseActivity(), "两地分居", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.fenju = String.valueOf(integer + 1);
                        fenJuViewHolder.setText(user.getFenjuStr());
                        savePersonalData(user);
                    });
                });
        // When to marry: seven choices, codes "1" through "7".
        duojiuViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "多久结婚").setText(userEntity.getDuojiuStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("随时可以闪婚");
                    list.add("半年以内");
                    list.add("半年到一年");
                    list.add("一年左右");
                    list.add("一年到两年");
                    list.add("最少两年以上");
                    list.add("看两人的发展情况");
                    DialogUtils.createStringListDialog(getBaseActivity(), "多久结婚", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // Saved into the doujiu field; the display reads it back through
                        // getDuojiuStr().
                        user.doujiu = String.valueOf(integer + 1);
                        duojiuViewHolder.setText(user.getDuojiuStr());
                        savePersonalData(user);
                    });
                });
        // Job relocation. The list, and the codes it saves to, depend on the sex of
        // Global.getUser() at click time, not on the rendered snapshot.
        diaoDongViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "工作调动").setText(userEntity.getDiaodongStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    // Sex 1 gets three choices; any other value gets five.
                    if (Global.getUser().getSex() == 1) {
                        list.add("希望女孩来工作地");
                        list.add("不要求女孩来工作地");
                        list.add("这个问题尊重妻子意见");
                    } else {

                        list.add("很愿意去男生工作地");
                        list.add("不太愿意去男生工作地");
                        list.add("有特别好的工作愿意");
                        list.add("完全不愿意");
                        list.add("看工作地城市发展");
                    }
                    DialogUtils.createStringListDialog(getBaseActivity(), "工作调动", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // The sex is read again when the pick arrives. This keeps the
                        // position-to-code table in step with the list that was shown, as long as
                        // the global user did not change in between.
                        if (Global.getUser().getSex() == 1) {
                            //男
                            switch (integer) {
                                // For sex 1, positions 0 to 2 save "7", "8" and "9". For example,
                                // the second choice saves diaodong "8".
                                case 0:
                                    user.diaodong = String.valueOf(7);
                                    break;
                                case 1:
                                    user.diaodong = String.valueOf(8);
                                    break;
                                case 2:
                                    user.diaodong = String.valueOf(9);
                                    break;
                            }
                        } else {
                            //女
                            switch (integer) {
                                // For other sexes, positions 0 to 4 save "1", "2", "3", "5" and
                                // "6". Code "4" is not produced, so position 3 saves "5".
                                case 0:
                                    user.diaodong = String.valueOf(1);
                                    break;
                                case 1:
                                    user.diaodong = String.valueOf(2);
                                    break;
                                case 2:
                                    user.diaodong = String.valueOf(3);
                                    break;
                                case 3:
                                    user.diaodong = String.valueOf(5);
                                    break;
                                case 4:
                                    user.diaodong = String.valueOf(6);
                                    break;
                            }
                        }

                        diaoDongViewHolder.setText(user.getDiaodongStr());
                        savePersonalData(user);
                    });
                });
        // Living with parents. As with relocation, the list and the offset both follow
        // Global.getUser()'s sex.
        tongZhuViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "父母同住").setText(userEntity.getTongzhuStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    if (Global.getUser().getSex() == 1) {
                        //男
                        list.add("不要求妻子与我父母共同生活");
                        list.add("希望妻子与我父母共同生活");
                        list.add("这个问题尊重妻子意见");
                    } else {
                        //女
                        list.add("婚后愿与公婆共同生活");
                        list.add("婚后不太愿意与公婆共同生活");
                        list.add("可与好相处的公婆共同生活");
                        list.add("完全不能接受与公婆共同生活");
                    }
                    DialogUtils.createStringListDialog(getBaseActivity(), "父母同住", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        // Sex 1 adds 5 to the position, so positions 0 to 2 save "5" to "7". Any
                        // other sex adds 1, so positions 0 to 3 save "1" to "4". For example,
                        // "这个问题尊重妻子意见" saves tongzhu "7".
                        if (Global.getUser().getSex() == 1) {
                            //男
                            user.tongzhu = String.valueOf(integer + 5);
                        } else {
                            //女
                            user.tongzhu = String.valueOf(integer + 1);
                        }

                        tongZhuViewHolder.setText(user.getTongzhuStr());
                        savePersonalData(user);
                    });
                });
        // Wedding style: six choices, codes "1" through "6".
        hunLiViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "期待婚礼形式").setText(userEntity.getHunliStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("顶级酒店，高朋满座");
                    list.add("西式婚礼，温馨浪漫");
                    list.add("旅游结婚，不大操大办");
                    list.add("传统婚礼，宴请宾客");
                    list.add("中式婚礼，仿古礼节");
                    list.add("简单就好，无所谓");
                    DialogUtils.createStringListDialog(getBaseActivity(), "期待婚礼形式", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.hunli = String.valueOf(integer + 1);
                        hunLiViewHolder.setText(user.getHunliStr());
                        savePersonalData(user);
                    });
                });
        // Wanting children: four choices, codes "1" through "4".
        haiZiViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "是否想要孩子").setText(userEntity.getHaiziStr()).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    list.add("想要孩子");
                    list.add("不想要孩子");
                    list.add("视情况而定");
                    list.add("以后再告诉你");
                    DialogUtils.createStringListDialog(getBaseActivity(), "是否想要孩子", list, (s, integer) -> {
                        UserEntity user = new UserEntity();
                        user.haizi = String.valueOf(integer + 1);
                        haiZiViewHolder.setText(user.getHaiziStr());
                        savePersonalData(user);
                    });
                });

        //----------------------------------兴趣生活-----------------------
        MyInfoSettingTitleViewHolder.createView(mLinearLayout, "兴趣生活：").setMarginsWithDP(0, 8, 0 ,0);

        // Personality is a multi-select; the dialog receives 3 and 5 ahead of the item list. The
        // picks are comma-joined, shown and saved as gexin.
        gxViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "个性和性格").setText(userEntity.gexin).setRedDotVisibility(false)
                .addClickAction(view -> {
                    DialogUtils.showInfoDialog(getBaseActivity(), "个性和性格", 3, 5, Constants.getGexin(), list -> {
                        gxViewHolder.setText(IdsUtil.toString(list, ","));
                        UserEntity user = new UserEntity();
                        user.gexin = IdsUtil.toString(list, ",");
                        savePersonalData(user);
                    });
        });

        // Interests use the same dialog form and the same join-and-save steps, writing xinqu.
        xqViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "兴趣和爱好").setText(userEntity.xinqu).setRedDotVisibility(false)
                .addClickAction(view -> {
                    DialogUtils.showInfoDialog(getBaseActivity(), "兴趣和爱好", 3, 5, Constants.getXinqu(), list -> {
                        xqViewHolder.setText(IdsUtil.toString(list, ","));
                        UserEntity user = new UserEntity();
                        user.xinqu = IdsUtil.toString(list, ",");
                        savePersonalData(user);
                    });
                });
        // TV drama taste uses the same dialog form, saving the joined picks as dianshi.
        dsjViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "爱看电视剧").setText(userEntity.dianshi).setRedDotVisibility(false)
                .addClickAction(view -> {
                    DialogUtils.showInfoDialog(getBaseActivity(), "爱看电视剧", 3, 5, Constants.getDianshi(), list -> {
                        dsjViewHolder.setText(IdsUtil.toString(list, ","));
                        UserEntity user = new UserEntity();
                        user.dianshi = IdsUtil.toString(list, ",");
                        savePersonalData(user);
                    });
                });
        // Weekend habits: the picks arrive as list1, are comma-joined, shown in the row, and saved
        // as zhoumo.
        zmViewHolder = SelectSettingViewHolder.createView(mLinearLayout, "如何过周末").setText(userEntity.zhoumo).setRedDotVisibility(false)
                .addClickAction(view -> {
                    List<String> list = Lists.newArrayList();
                    DialogUtils.showInfoDialog(getBaseActivity(), "如何过周末", 3, 5, Constants.getZhoumo(), list1 -> {
                        zmViewHolder.setText(IdsUtil.toString(list1, ","));
                        UserEntity user = new UserEntity();
                        user.zhoumo = IdsUtil.toString(list1, ",");
                        savePersonalData(user);
                    });
                });

    }

    /**
     * Wraps the partial UserEntity in a SaveUserEntity and hands it to the view model. Only the
     * one field a row set is filled in, so each pick sends a single-field update.
     */
    private void savePersonalData(UserEntity user) {
        mViewModel.savePersonalData(new SaveUserEntity(user));
    }

    /**
     * Province level of the region data, replaced on each initJsonData call.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province. Entry i lists the cities of province i in options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names per city per province. Entry [i][c] holds the areas of city c in province i,
     * parallel to options2Items.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    OptionsPickerView pvOptions;

    /**
     * Builds the two lower region levels from province2.json. options2Items and options3Items are
     * only appended to, so each call adds another full set after any earlier entries.
     */
    private void initJsonData() {//解析数据
        options1Items = GsonUtil.fromJson(FileUtil.getStringFromAssets(getContext(), "province2.json"), new com.google.gson.reflect.TypeToken<ArrayList<JsonBean>>() {}.getType());

        // A province with no cities still adds one empty list to each level, which keeps all three
        // levels indexed alike.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The city's area names are copied into a new list, so later changes to that list
                // do not alter the parsed JsonBean.
                City_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());

                // Added at the same index c as the city name, which keeps the city and area levels
                // aligned.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

			/*
			 * 添加城市数据
			 */
            options2Items.add(CityList);

			/*
			 * 添加地区数据
			 */
            options3Items.add(Province_AreaList);
        }
    }
}
