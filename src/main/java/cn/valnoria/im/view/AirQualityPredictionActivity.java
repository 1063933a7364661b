/*
 * Shows air quality forecasts in two tabbed pages, trend and city, inside a ViewPager linked to a
 * TabLayout. init builds the titles and an adapter whose callback creates one fragment per
 * position. Each time a page is selected, the fragment already attached for that page is found by
 * its pager tag and told to refresh its data. Tapping the title bar closes the screen.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.valnoria.im.R;
import cn.valnoria.im.fragment.AirCityPredictionFragment;
import cn.valnoria.im.fragment.AirTrendPredictionFragment;
import cn.valnoria.im.view.adapter.InfopageViewpagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AirQualityPredictionActivity extends BaseFragmentActivity implements
		TabLayout.OnTabSelectedListener,View.OnClickListener, ViewPager.OnPageChangeListener {
	@ViewInject(R.id.timeline_viewpager)
	ViewPager timeline_viewpager;
	@ViewInject(R.id.timeline_tablayout)
	TabLayout timeline_tablayout;
	@ViewInject(R.id.top_title_tv)
	TextView top_title_tv;
	private List<String> list_title;
	private FragmentPagerAdapter adapter;
	/**
	 * Neither field is read anywhere in this class.
	 */
	private String date = "2017-11";
	private String express = "1";
	/**
	 * Updated from both page swipes and tab taps, so it tracks the visible page whichever way the
	 * user moves.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_quality_prediction);
		x.view().inject(this);
		init();
	}

	public void init() {
		top_title_tv.setText("空气质量预报");
		top_title_tv.setVisibility(View.VISIBLE);
		top_title_tv.setOnClickListener(this);
		list_title = new ArrayList<String>();
		list_title.add("形势预报");
		list_title.add("城市预报");
		for (int i = 0; i < list_title.size(); i++) {
			// These tabs are placed first; setupWithViewPager below rebuilds the tab row from the
			// adapter's page titles.
			timeline_tablayout.addTab(timeline_tablayout.newTab().setText(
					list_title.get(i)));
		}
		adapter = new InfopageViewpagerAdapter(getSupportFragmentManager(),
				list_title, new InfopageViewpagerAdapter.InfoPageCallback() {
					@Override
					public Fragment createItem(int position) {
						// Position 0 gives the trend page; every other position, here just 1,
						// gives the city page.
						switch (position) {
							case 0:
								return new AirTrendPredictionFragment();
							default:
								return new AirCityPredictionFragment();
						}
					}
				});

		timeline_viewpager.setAdapter(adapter);
		// The limit exceeds the two pages, so both fragments stay attached and getFragmentByTags
		// can find either one.
		timeline_viewpager.setOffscreenPageLimit(3);
		timeline_tablayout.setupWithViewPager(timeline_viewpager);
		timeline_viewpager.setOnPageChangeListener(this);
		timeline_tablayout.setOnTabSelectedListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_title_tv:
				finish();
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final  int position) {
		currentIndex = position;
		// The instanceof checks stop dataChange from running on a fragment of the other type that
		// happens to hold that tag.
		switch (position) {
			case 0:
				Fragment fragmentByTags = getFragmentByTags(0);
				if (fragmentByTags != null && fragmentByTags instanceof AirTrendPredictionFragment) {
					((AirTrendPredictionFragment)fragmentByTags).dataChange();
				}
				break;
			case 1:
				fragmentByTags = getFragmentByTags(1);
				if (fragmentByTags != null && fragmentByTags instanceof AirCityPredictionFragment) {
					((AirCityPredictionFragment)fragmentByTags).dataChange();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		currentIndex = tab.getPosition();
		// Changing the page also triggers onPageSelected, which makes the newly shown fragment
		// refresh.
		timeline_viewpager.setCurrentItem(tab.getPosition());
	}

	public Fragment getFragmentByTags(int index) {
		if (timeline_viewpager == null)
			return null;
		// Rebuilds the tag that FragmentPagerAdapter gives its fragments by default; for example,
		// pager id 42 and index 1 give android:switcher:42:1. It returns null until that page has
		// been created.
		String tag = "android:switcher:" + timeline_viewpager.getId()
				+ ":" + index;
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
