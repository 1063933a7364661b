/*
 * Shows release notes for the air and water quality data as two collapsible text sections under a
 * title bar that closes the screen when tapped. onCreate inflates the layout, injects the
 * annotated views with xUtils, and then runs init, which fills both texts, sets the starting
 * visibility and loads the slide animations. Tapping a section header toggles its body with a
 * slide animation, and opening one body hides the other at once without animation. Showing and
 * hiding each reuse a single Animation instance and replace its listener on every call.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;

import lds.cn.chatcore.view.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布说明
 */
public class ReleaseNotesActivity extends BaseActivity {
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;

    /**
     * Collapsible body of the air section; air_ll is the header row that takes the click and
     * air_txt holds the text.
     */
    @ViewInject(R.id.air)
    LinearLayout air;
    @ViewInject(R.id.air_ll)
    LinearLayout air_ll;
    @ViewInject(R.id.air_txt)
    TextView air_txt;

    /**
     * Same header and body arrangement as the air section, for the water notes.
     */
    @ViewInject(R.id.water)
    LinearLayout water;
    @ViewInject(R.id.water_ll)
    LinearLayout water_ll;
    @ViewInject(R.id.water_txt)
    TextView water_txt;

    /**
     * Loaded once in initAnimations_One and shared by every toggle, so they must exist before the
     * first click reaches showAirView or hideAirView.
     */
    private Animation mShowAction, mHiddenAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_notes);
        // Injection must run before init, because init dereferences the injected fields, which
        // stay null until this call fills them.
        x.view().inject(this);
        init();
    }

    private void init() {
        top_title_tv.setText("发布说明");
        air_txt.setText(getAirText());
        water_txt.setText(getWaterText());
        // The water body starts collapsed, so only the air body can be open at first.
        water.setVisibility(View.GONE);
        initAnimations_One();
        // The water header row is also removed from layout, so its click case cannot be reached
        // from this starting state.
        water_ll.setVisibility(View.GONE);
    }

    private void initAnimations_One() {
        mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        // Both slides are forced to 300 ms, overriding whatever duration the animation resources
        // declare.
        mShowAction.setDuration(300);
        mHiddenAction.setDuration(300);
    }

    /**
     * xUtils routes clicks on these three view ids to this private method.
     */
    @Event({R.id.top_title_tv,
            R.id.air_ll,
            R.id.water_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_tv:
                finish();
                break;
            case R.id.air_ll:
                // The current visibility of the body decides the direction: a VISIBLE body slides
                // out, and anything else (GONE or INVISIBLE) slides in.
                if (air.getVisibility() == View.VISIBLE) {
                    // 隐藏布局
                    hideAirView(air);
                } else {
                    // 显示布局
                    showAirView(air);
                    // The other body is hidden instantly and not animated, so only the tapped
                    // section moves.
                    water.setVisibility(View.GONE);
                }
                break;
            case R.id.water_ll:
                if (water.getVisibility() == View.VISIBLE) {
                    // 隐藏布局
                    hideAirView(water);
                } else {
                    // 显示布局
                    showAirView(water);
                    air.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /*显示*/
    private void showAirView(final LinearLayout linearLayout) {
        // The body becomes VISIBLE when the animation starts, so the slide-in is drawn on a
        // visible view; the new listener replaces the one from the previous call on the shared
        // instance.
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                linearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clearing first stops any slide still running on this view before the shared animation is
        // restarted.
        linearLayout.clearAnimation();
        linearLayout.startAnimation(mShowAction);
    }

    /*隐藏*/
    private void hideAirView(final LinearLayout linearLayout) {
        // The body is set to GONE only when the slide-out finishes, so it stays on screen while it
        // moves.
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        linearLayout.clearAnimation();
        linearLayout.startAnimation(mHiddenAction);
    }

    /**
     * Fixed notes text in six numbered parts separated by blank lines, shown in air_txt.
     */
    private String getAirText() {
        return "1、发布依据\n" +
                "根据《环境空气质量标准》（GB 3095―2012）和《环境空气质量指数（AQI）技术规定（试行）》（HJ 633―2012）的有关规定，发布全国空气质量状况,省外城市数据来自于中国环境总站；根据国务院《大气污染防治行动计划》要求和环境保护部《全国环境空气质量预报预警实施方案》（环办函〔2015〕330号）工作部署，发布山东省17城市空气质量预报信息。" +
                "\n\n2、发布机构\n" +
                "山东省生态环境监测中心" +
                "\n\n3、发布指标和内容\n" +
                "（1）站点发布指标和内容：细颗粒物（PM₂.₅）、可吸入颗粒物（PM₁₀）、二氧化硫（SO₂）、二氧化氮（NO₂）、一氧化碳（CO）和臭氧（O₃）的小时浓度值和空气质量指数（AQI）。\n" +
                "（2）城市发布指标和内容：城市日空气质量指数（AQI）、城市小时空气质量指数（AQI）以及相应的空气质量级别、首要污染物等；未来24、48空气质量指数范围、空气质量等级、首要污染物等预报信息，区域预报发布内容包括区域空气质量形式预报信息，并根据能力建设进展适时发布城市空气质量形势预报等更多精细化城市预报内容。" +
                "\n\n4、数据来源\n" +
                "（1）山东省空气质量状况来源于山东省空气质量自动监测站点的自动监测结果。\n" +
                "（2）空气质量预报信息来源于各个参与发布的预报部门基于现有污染源监测、环境空气质量实时监测、大气污染过程模拟分析以及相关会商预报部门的预报结果。" +
                "\n\n5、其他说明\n" +
                "（1）发布结果主要显示山东省17城市空气质量总体状况，由于所采用的城市监测站点数量和各城市的不尽相同，因此与各城市发布的城市空气质量状况会有所差异。\n" +
                "（2）发布结果原则上每小时更新一次，由于数据传输需要一定的时间，发布的数据约有半小时延滞。当遇到监测仪器校零、校标等日常维护或仪器故障、通信及电力中断等特殊情况时，某些站点会出现一段时间内无数据的情况。" +
                "\n\n6、特别说明\n" +
                "根据《环境空气质量指数（AQI）技术规定（试行）》（HJ 633―2012）的要求，实时发布数据由发布系统进行初步审核，所发布的小时数据仅为当天参考值，用于向公众提供健康指引，不直接用于空气质量达标状况的评价。空气质量达标状况评价应依据《环境空气质量标准》（GB 3095―2012）中的规定进行。同样，发布的空气质量预报日数据仅为当天参考值，用于向公众提供健康指引，不用于各地空气质量管理和预警启动。";
    }

    /**
     * Fixed notes text in the same six-part layout as the air notes, shown in water_txt.
     */
    private String getWaterText() {
        return "1、发布依据\n" +
                "根据《地表水环境质量标准》（GB 3838-2002），发布全省地表水环境质量状况。" +
                "\n\n2、发布机构\n" +
                "山东省生态环境监测中心" +
                "\n\n3、发布指标和内容\n" +
                "（1）高锰酸盐指数（CODmn）、化学需氧量（CODcr）、氨氮（NH₃-N）三项4小时实时浓度值。\n" +
                "（2）发布24小时及过去30天水质变化趋势。" +
                "\n\n4、数据来源\n" +
                "山东省水质环境质量状况来源于山东省水质自动监测站点的监测结果。" +
                "\n\n5、其他说明\n" +
                "发布结果原则上每4小时更新一次，由于数据传输需要一定的时间，发布的数据约有2.5小时延迟。当遇到设备停运（水浅、断流、停电）或监测仪器故障、维护等特殊情况时，某些站点会出现一段时间内无数据的情况。" +
                "\n\n6、特别说明\n" +
                "实时发布的数据未经审核，所发布的小时数据仅为参考值。";
    }
}
