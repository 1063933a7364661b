/*
 * Hosts three tabbed pages in a ViewPager and asks the visible page to load its data. The
 * adapter's callback creates InfoFirstFragment for pages 0 and 1 and InfoSecondFragment for page
 * 2. Selecting a tab moves the pager, and a page change looks up that page by its fragment tag and
 * calls its dataChange. currentIndex records the last selected tab or page, so the public
 * dataChange can reload it from outside.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.valnoria.im.R;
import cn.valnoria.im.view.adapter.InfopageViewpagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InfoFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.timeline_tablayout)
    TabLayout timeline_tablayout;

    @ViewInject(R.id.timeline_viewpager)
    ViewPager timeline_viewpager;

    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;

    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;

    private Context mContext;
    private View view;

    /**
     * The position last chosen by a tab or by a swipe. It starts at 0 to match the pager's first
     * page.
     */
    private int currentIndex = 0;

    private List<String> list_title;
    private InfopageViewpagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_info, null);
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
        // The title and the menu text are fixed strings, and the menu text is made visible here.
        top_title_tv.setText("快报");
        top_menu_txt.setText("2017-11-24");
        top_menu_txt.setVisibility(View.VISIBLE);

        list_title = new ArrayList();
        list_title.add("超标快报");
        list_title.add("应急快报");
        list_title.add("超标断面");

        for (int i = 0; i < list_title.size(); i++) {
            timeline_tablayout.addTab(timeline_tablayout.newTab().setText(list_title.get(i)));
        }

        // The pages are added to the activity's FragmentManager, not to this fragment's child
        // manager. getFragmentByTags must search that same manager.
        adapter = new InfopageViewpagerAdapter(getActivity().getSupportFragmentManager(), list_title, new InfopageViewpagerAdapter.InfoPageCallback() {
            @Override
            public Fragment createItem(int position) {
                // Pages 0 and 1 are the same class. They differ only in the hour string passed to
                // dataChange in onPageSelected and in the public dataChange.
                if (position == 0 || position == 1) {
                    return new InfoFirstFragment();
                } else {
                    return new InfoSecondFragment();
                }
            }
        });
        timeline_viewpager.setAdapter(adapter);
        timeline_tablayout.setupWithViewPager(timeline_viewpager);
        timeline_viewpager.setOnPageChangeListener(this);
        timeline_tablayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moving the pager to a different page fires onPageSelected, and that call is what loads
        // the data. Selecting the page already shown triggers no load.
        currentIndex = tab.getPosition();
        timeline_viewpager.setCurrentItem(currentIndex);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The first page shown at start does not come through here, so its data is loaded only by
        // the public dataChange or by a later return to that page. In each case the page is looked
        // up by tag and its type is checked, so a page that does not exist yet gives null and
        // nothing is requested.
        currentIndex = position;
        switch (position) {
            case 0:
                Fragment page0 = getFragmentByTags(0);
                if (null != page0 && page0 instanceof InfoFirstFragment) {
                    InfoFirstFragment fragment0 = (InfoFirstFragment) page0;
                    fragment0.dataChange("2017-11-23", "14");
                }
                break;
            case 1:
                Fragment page1 = getFragmentByTags(1);
                if (null != page1 && page1 instanceof InfoFirstFragment) {
                    InfoFirstFragment fragment1 = (InfoFirstFragment) page1;
                    fragment1.dataChange("2017-11-23", "13");
                }
                break;
            case 2:
                Fragment page2 = getFragmentByTags(2);
                if (null != page2 && page2 instanceof InfoSecondFragment) {
                    InfoSecondFragment fragment2 = (InfoSecondFragment) page2;
                    fragment2.dataChange();
                }
                break;
        }
    }

    /**
     * Reloads only pages 0 and 1. When currentIndex is 2, nothing is requested.
     */
    public void dataChange() {
        switch (currentIndex) {
            case 0:
                Fragment page0 = getFragmentByTags(0);
                if (null != page0 && page0 instanceof InfoFirstFragment) {
                    InfoFirstFragment fragment0 = (InfoFirstFragment) page0;
                    fragment0.dataChange("2017-11-23", "14");
                }
                break;
            case 1:
                Fragment page1 = getFragmentByTags(1);
                if (null != page1 && page1 instanceof InfoFirstFragment) {
                    InfoFirstFragment fragment1 = (InfoFirstFragment) page1;
                    fragment1.dataChange("2017-11-23", "13");
                }
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null before the pager is injected. The tag joins the pager's view id and the page
     * index; for example, id 7 and index 1 give "android:switcher:7:1". A page is found only if
     * the adapter added it under exactly this tag.
     */
    public Fragment getFragmentByTags(int index) {
        if (timeline_viewpager == null) return null;
        String tag = "android:switcher:" + timeline_viewpager.getId() + ":" + index;
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }
}
