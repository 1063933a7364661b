/*
 * Shows two pages of waste-gas exceedance data, one for SO₂ and one for NO₂, in a ViewPager that
 * is linked to a TabLayout. init builds the tab titles and an adapter that creates the page
 * fragments, links the tabs to the pager and registers this activity as the listener for clicks,
 * page changes and tab changes. Selecting a tab moves the pager, and each page selection finds
 * that page's fragment by FragmentPagerAdapter's tag and calls dataChange on it with a fixed month
 * string. Tapping the title finishes the activity.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.valnoria.im.R;
import cn.valnoria.im.fragment.NO2Fragment;
import cn.valnoria.im.fragment.SO2Fragment;
import cn.valnoria.im.view.adapter.InfopageViewpagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 废气超标情况
 */
public class WasteAirExceedActivity extends BaseFragmentActivity implements
        TabLayout.OnTabSelectedListener,
        View.OnClickListener,
        ViewPager.OnPageChangeListener {
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;

    @ViewInject(R.id.timeline_tablayout)
    TabLayout timeline_tablayout;
    @ViewInject(R.id.timeline_viewpager)
    ViewPager timeline_viewpager;
    private FragmentPagerAdapter adapter;

    private List<String> list_title;
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_air_exceed);
        x.view().inject(this);
        init();
    }

    public void init() {
        top_title_tv.setText("废气超标情况");
        top_title_tv.setVisibility(View.VISIBLE);
        top_title_tv.setOnClickListener(this);
        // Fixed text shown in the top-right menu slot.
        top_menu_txt.setText("2017-11-24");
        top_menu_txt.setVisibility(View.VISIBLE);

        list_title = new ArrayList<>();
        list_title.add("SO₂");
        list_title.add("NO₂");
        for (int i = 0; i < list_title.size(); i++) {
            timeline_tablayout.addTab(timeline_tablayout.newTab().setText(list_title.get(i)));
        }
        adapter = new InfopageViewpagerAdapter(
                getSupportFragmentManager(),
                list_title,
                new InfopageViewpagerAdapter.InfoPageCallback() {
                    @Override
                    public Fragment createItem(int position) {
                        // Any position other than 0 gets an NO2Fragment; with two titles the only
                        // positions are 0 and 1.
                        if (position == 0) {
                            return new SO2Fragment();
                        } else {
                            return new NO2Fragment();
                        }
                    }
                }
        );
        timeline_viewpager.setAdapter(adapter);
        timeline_tablayout.setupWithViewPager(timeline_viewpager);
        // Page changes arrive in onPageSelected, which refreshes the page that has just become
        // current.
        timeline_viewpager.setOnPageChangeListener(this);
        timeline_tablayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_title_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        Fragment fragment;
        switch (position) {
            case 0:
                // The lookup returns null for a page whose fragment has not been added yet, and
                // the instanceof check also rejects null, so no refresh happens in that case.
                fragment = getFragmentByTags(0);
                if (fragment != null && fragment instanceof SO2Fragment) {
                    ((SO2Fragment) fragment).dataChange("2017-11");
                }
                break;
            case 1:
                fragment = getFragmentByTags(1);
                if (fragment != null && fragment instanceof NO2Fragment) {
                    ((NO2Fragment) fragment).dataChange("2017-11");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moving the pager here triggers onPageSelected whenever the page actually changes, which
        // then refreshes the new page's data.
        currentIndex = tab.getPosition();
        timeline_viewpager.setCurrentItem(currentIndex);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Returns the fragment the adapter has already added for this position, or null if the pager
     * was never injected or that page has not been created yet. The tag only matches while the
     * adapter's item id for a page equals its position.
     */
    public Fragment getFragmentByTags(int position) {
        if (timeline_viewpager == null) {
            return null;
        } else {
            // FragmentPagerAdapter's default tag for the page at this position
            String fragmentTag = "android:switcher:" + timeline_viewpager.getId() + ":" + position;
            return getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
    }

}
