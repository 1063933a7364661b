/*
 * Shows a glossary screen for air and water quality terms. onCreate fills the header texts from
 * inline HTML and fills three list views from JSON strings parsed with Gson. The air and water
 * blocks open and close as sliding panels when their headers are tapped, and opening one closes
 * the other at once. Clicking a row in either water list makes the other water list reset its row
 * state via initPostionStatus.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApiResult;
import cn.valnoria.im.data.AboutAnswerModel;
import cn.valnoria.im.data.AboutWaterOneModel;
import cn.valnoria.im.data.AboutWaterTwoModel;
import cn.valnoria.im.view.adapter.AboutAnswerFiveAdapter;
import cn.valnoria.im.view.adapter.AboutWaterOneAdapter;
import cn.valnoria.im.view.adapter.AboutWaterTwoAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lds.cn.chatcore.view.BaseActivity;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AnswerActivity extends BaseActivity {
	@ViewInject(R.id.top_title_tv)
	TextView top_title_tv;
	@ViewInject(R.id.mylistview)
	MyListView mylistview;
	@ViewInject(R.id.air_ll)
	LinearLayout air_ll;
	@ViewInject(R.id.air)
	LinearLayout air;
	@ViewInject(R.id.water)
	LinearLayout water;
	@ViewInject(R.id.water_ll)
	LinearLayout water_ll;
	@ViewInject(R.id.air_txt)
	TextView air_txt;
	@ViewInject(R.id.air_five_txt)
	TextView air_five_txt;
	@ViewInject(R.id.mylistview_water_one)
	MyListView mylistview_water_one;
	@ViewInject(R.id.mylistview_water_two)
	MyListView mylistview_water_two;
	@ViewInject(R.id.water_txt)
	TextView water_txt;
	private AboutAnswerFiveAdapter aboutAnswerFiveAdapter;
	/**
	 * One show and one hide animation are shared by both panels, so each show or hide call
	 * replaces that animation's listener.
	 */
	private Animation mShowAction, mHiddenAction;
	private  AboutWaterOneAdapter aboutWaterOneAdapter;
	private  AboutWaterTwoAdapter aboutWaterTwoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		x.view().inject(this);
		init();
		initListView();
		initListViewWaterOne();
		initListViewWaterTwo();
	}

	private void init() {
		top_title_tv.setText("术语解释");
		// Html.fromHtml turns the b and br tags built below into bold text and line breaks.
		air_txt.setText(Html.fromHtml(getAirText()));
		air_five_txt.setText(Html.fromHtml(getAirFiveText()));
		water_txt.setText(Html.fromHtml(getWaterText()));
		// The water panel and its header row both start hidden, so only the air block can be
		// toggled at first.
		water.setVisibility(View.GONE);
		initAnimations_One();
		water_ll.setVisibility(View.GONE);
	}

	private void initAnimations_One() {
		mShowAction = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_in_top);
		mHiddenAction = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_out_top);
		// Both slides run for 300 ms, whatever the animation resources set.
		mShowAction.setDuration(300);
		mHiddenAction.setDuration(300);
	}

	private void initListView() {
		Gson gson = new Gson();
		String app_json = ModuleHttpApiResult.getAboutAnswerFive();
		// The TypeToken carries the generic list type through erasure so that Gson builds
		// AboutAnswerModel elements, not untyped maps.
		List<AboutAnswerModel> list = gson.fromJson(app_json,
				new TypeToken<List<AboutAnswerModel>>() {
				}.getType());
		aboutAnswerFiveAdapter = new AboutAnswerFiveAdapter(this);
		aboutAnswerFiveAdapter.setData(list);
		mylistview.setAdapter(aboutAnswerFiveAdapter);
	}

	private void initListViewWaterOne() {
		Gson gson = new Gson();
		String app_json = ModuleHttpApiResult.getAboutWaterOne();
		List<AboutWaterOneModel> list = gson.fromJson(app_json,
				new TypeToken<List<AboutWaterOneModel>>() {
				}.getType());
		aboutWaterOneAdapter = new AboutWaterOneAdapter(this);
		aboutWaterOneAdapter.setData(list);
		mylistview_water_one.setAdapter(aboutWaterOneAdapter);
		// The null check covers a click arriving before the second list is built, since this list
		// is set up first in onCreate.
		aboutWaterOneAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (aboutWaterTwoAdapter!=null) {
					aboutWaterTwoAdapter.initPostionStatus();
				}
			}
		});
	}

	private void initListViewWaterTwo() {
		Gson gson = new Gson();
		String app_json = ModuleHttpApiResult.getAboutWaterTwo();
		List<AboutWaterTwoModel> list = gson.fromJson(app_json,
				new TypeToken<List<AboutWaterTwoModel>>() {
				}.getType());
		aboutWaterTwoAdapter = new AboutWaterTwoAdapter(this);
		aboutWaterTwoAdapter.setData(list);
		mylistview_water_two.setAdapter(aboutWaterTwoAdapter);
		aboutWaterTwoAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (aboutWaterOneAdapter!=null) {
					aboutWaterOneAdapter.initPostionStatus();
				}
			}
		});
	}

	@Event({R.id.air_ll, R.id.top_title_tv, R.id.water_ll})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_title_tv:
				finish();
				break;
			case R.id.air_ll:
				// Opening one panel hides the other straight away, without animation, so at most
				// one is open at a time.
				if (air.getVisibility() == View.VISIBLE) {
					hideAirView(air);
				} else {
					showAirView(air);
					water.setVisibility(View.GONE);
				}
				break;
			case R.id.water_ll:
				if (water.getVisibility() == View.VISIBLE) {
					hideAirView(water);
				} else {
					showAirView(water);
					air.setVisibility(View.GONE);
				}
				break;

		}
	}

	private void showAirView(final LinearLayout linearLayout) {
		mShowAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The panel becomes visible when the slide starts, so its content is drawn during
				// the slide-in.
				linearLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// Cancels any slide still running on this panel so that the new one starts from its first
		// frame.
		linearLayout.clearAnimation();
		linearLayout.startAnimation(mShowAction);
	}

	private void hideAirView(final  LinearLayout linearLayout) {

		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only after the slide-out ends, so the content stays on screen
				// while it slides away.
				linearLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		linearLayout.clearAnimation();
		linearLayout.startAnimation(mHiddenAction);
	}

	private String getAirText() {
		// Returns HTML: four bold numbered headings with definitions between them separated by br
		// tags, and the last heading with no text after it.
		StringBuffer sb = new StringBuffer();
		sb.append("<b>");
		sb.append("1.空气质量指数(AQI)");
		sb.append("</b>");
		sb.append("<br/>");
		sb.append("定量描述空气质量状况的无量纲指数。AQI的数值越大、级别越高，说明空气污染状况越严重，对人体的健康危害也就越大。参与评价的污染物为二氧化硫(SO2)、二氧化氮(NO2)、一氧化碳(CO)、臭氧(O3)、可吸入颗粒物(PM10)、细颗粒物(PM2.5)等六项。");
		sb.append("<br/>");
		sb.append("<b>");
		sb.append("2.空气质量分指数(IAQI)");
		sb.append("</b>");
		sb.append("<br/>");
		sb.append("单项污染物的空气质量指数。");
		sb.append("<br/>");
		sb.append("<b>");
		sb.append("3.首要污染物");
		sb.append("</b>");
		sb.append("<br/>");
		sb.append("AQI大于50时IAQI最大的空气污染物。");
		sb.append("<br/>");
		sb.append("<b>");
		sb.append("4.空气质量指数及相关信息");
		sb.append("</b>");
		return sb.toString();
	}
	private String getAirFiveText() {
		StringBuffer sb = new StringBuffer();
		sb.append("<b>");
		sb.append("5.环境空气污染物基本项目浓度限值");
		sb.append("</b>");
		return sb.toString();
	}
	private String getWaterText() {
		StringBuffer sb = new StringBuffer();
		sb.append("<b>");
		sb.append("1.水质类别划分说明");
		sb.append("</b>");
		return sb.toString();
	}
	/**
	 * Not called anywhere in this class.
	 */
	private String getWaterTwoText() {
		StringBuffer sb = new StringBuffer();
		sb.append("<b>");
		sb.append("2.地表水环境质量标准基本项目标准限值");
		sb.append("</b>");
		return sb.toString();
	}
}
