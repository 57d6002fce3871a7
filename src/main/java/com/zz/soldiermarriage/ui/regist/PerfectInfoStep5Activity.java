/*
 * Collects the birth date one part at a time. Three buttons show the chosen year, month and day,
 * while year, month and day picker fragments share one container below them. Picks arrive as
 * SelectYmdEvent posts; each one stores the value, clears the parts after it, recolours the
 * buttons and mirrors the values into the PerfectInfoEntity singleton. A picked day writes the
 * birthday string and opens the height step. The buttons only switch back to a picker whose part
 * has already been chosen.
 */
package com.zz.soldiermarriage.ui.regist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.event.RegistSuccessEvent;
import com.zz.soldiermarriage.event.SelectYmdEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 完善资料 第5步出生年月日
 *
 */
public class PerfectInfoStep5Activity extends BaseLiveDataActivity {

    /**
     * Zero means not chosen yet; the button handlers and the event handler rely on this.
     */
    private int year;
    private int month;
    private int day;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.yearBtn)
    TextView mYearBtn;
    @BindView(R.id.monthBtn)
    TextView mMonthBtn;
    @BindView(R.id.dayBtn)
    TextView mDayBtn;

    /**
     * Looked up by tag on restore or created once, then shown and hidden rather than replaced.
     */
    BaseListFragment mSelectFragment;
    BaseListFragment mMonthSelectFragment;
    BaseListFragment mDaySelectFragment;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info_ymd);
        ButterKnife.bind(this);
        setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setTitle("完善资料（4/8）");
        mTitle.setText("你的出生年月日是？");

        // All three pickers share one container and are added once, then reused when restored.
        // Only the year picker is visible at first, and the month and day pickers start out hidden.
        mSelectFragment = (BaseListFragment) getSupportFragmentManager().findFragmentByTag(YearSelectFragment.class.getName());
        mMonthSelectFragment = (BaseListFragment) getSupportFragmentManager().findFragmentByTag(MonthSelectFragment.class.getName());
        mDaySelectFragment = (BaseListFragment) getSupportFragmentManager().findFragmentByTag(DaySelectFragment.class.getName());
        // A missing year fragment is taken to mean none of the three was added, so all three are
        // created together; after recreation the manager restores them and the lookups above find
        // them.
        if (mSelectFragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmen_fragment, mSelectFragment = YearSelectFragment.getInstance(),
                            YearSelectFragment.class.getName())
                    .add(R.id.fragmen_fragment, mMonthSelectFragment = MonthSelectFragment.getInstance(),
                            MonthSelectFragment.class.getName())
                    .add(R.id.fragmen_fragment, mDaySelectFragment = DaySelectFragment.getInstance(),
                            DaySelectFragment.class.getName())
                    .hide(mMonthSelectFragment)
                    .hide(mDaySelectFragment)
                    .commitAllowingStateLoss();
        }

        // Since year starts at 0, tapping the year button does nothing until a year has been
        // picked; the same rule holds for month and day below.
        RxUtil.click(mYearBtn).subscribe(o -> {
            if(year>0) {
                setSelected(0);
                getSupportFragmentManager().beginTransaction()
                        .show(mSelectFragment)
                        .hide(mMonthSelectFragment)
                        .hide(mDaySelectFragment)
                        .commitAllowingStateLoss();
            }
        });
        RxUtil.click(mMonthBtn).subscribe(o -> {
            if(month>0) {
                setSelected(1);
                getSupportFragmentManager().beginTransaction()
                        .hide(mSelectFragment)
                        .show(mMonthSelectFragment)
                        .hide(mDaySelectFragment)
                        .commitAllowingStateLoss();
            }
        });
        RxUtil.click(mDayBtn).subscribe(o -> {
            if(day>0) {
                setSelected(2);
                getSupportFragmentManager().beginTransaction()
                        .hide(mSelectFragment)
                        .hide(mMonthSelectFragment)
                        .show(mDaySelectFragment)
                        .commitAllowingStateLoss();
            }
        });

    }

    /**
     * An event can carry any mix of parts, and each positive part is handled in year, month, day
     * order. setSelected here only recolours the buttons and makes no fragment transaction. For
     * example, an event with year 1990 and nothing else sets year to 1990 and labels the button
     * "1990年". It also resets month and day to 0, both here and on the entity.
     */
    @Subscribe
    public void onMessageEvent(SelectYmdEvent event){
        if(event != null){
            if(event.getYear()>0){
                year = event.getYear();
                setSelected(1);
                mYearBtn.setText(String.valueOf(event.getYear())+"年");
                mMonthBtn.setText("月");
                mDayBtn.setText("日");

                month = 0;
                day = 0;

                PerfectInfoEntity.getInstance().year = event.getYear();
                PerfectInfoEntity.getInstance().month = 0;
                PerfectInfoEntity.getInstance().day = 0;
            }
            // A new month invalidates any earlier day, so day is reset to 0 and its label
            // restored.
            if(event.getMonth()>0){
                month = event.getMonth();
                setSelected(2);
                mMonthBtn.setText(String.valueOf(event.getMonth())+"月");
                mDayBtn.setText("日");
                day = 0;

                PerfectInfoEntity.getInstance().year = event.getYear();
                PerfectInfoEntity.getInstance().month = event.getMonth();
                PerfectInfoEntity.getInstance().day = 0;

            }
            if(event.getDay()>0){
                day = event.getDay();
                mDayBtn.setText(String.valueOf(event.getDay())+"日");
                setSelected(2);

                // Built from this activity's fields, not the event, and without zero padding: year
                // 1990, month 5, day 3 gives "1990-5-3".
                PerfectInfoEntity.getInstance().birthday = year+"-"+month+"-"+day;
                PerfectInfoEntity.getInstance().year = event.getYear();
                PerfectInfoEntity.getInstance().month = event.getMonth();
                PerfectInfoEntity.getInstance().day = event.getDay();

                IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep6Fragment.class);

            }
        }
    }

    /**
     * 0 highlights the year button, 1 the month button, and any other value the day button. The
     * highlighted one gets the pressed colour with white text, and the other two get white with
     * dark text.
     */
    private void setSelected(int type){
        if(type == 0){
            mYearBtn.setTextColor(getResources().getColor(R.color.white));
            mMonthBtn.setTextColor(getResources().getColor(com.biz.http.R.color.color_333333));
            mDayBtn.setTextColor(getResources().getColor(com.biz.http.R.color.color_333333));

            mYearBtn.setBackgroundColor(getResources().getColor(R.color.color_btn_press_c));
            mMonthBtn.setBackgroundColor(getResources().getColor(R.color.white));
            mDayBtn.setBackgroundColor(getResources().getColor(R.color.white));

        }else if(type==1){
            mYearBtn.setTextColor(getResources().getColor(com.biz.http.R.color.color_333333));
            mMonthBtn.setTextColor(getResources().getColor(R.color.white));
            mDayBtn.setTextColor(getResources().getColor(com.biz.http.R.color.color_333333));

            mYearBtn.setBackgroundColor(getResources().getColor(R.color.white));
            mMonthBtn.setBackgroundColor(getResources().getColor(R.color.color_btn_press_c));
            mDayBtn.setBackgroundColor(getResources().getColor(R.color.white));


        }else{
            mYearBtn.setTextColor(getResources().getColor(com.biz.http.R.color.color_333333));
            mMonthBtn.setTextColor(getResources().getColor(com.biz.http.R.color.color_333333));
            mDayBtn.setTextColor(getResources().getColor(R.color.white));

            mYearBtn.setBackgroundColor(getResources().getColor(R.color.white));
            mMonthBtn.setBackgroundColor(getResources().getColor(R.color.white));
            mDayBtn.setBackgroundColor(getResources().getColor(R.color.color_btn_press_c));

        }
    }

    /**
     * Closes this screen once registration succeeds.
     */
    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event){
        if(event != null){
            finish();
        }
    }

}
