/*
 * Shows a two-tab screen of sewage-plant exceedance readings: a ViewPager of fragments under a
 * TabLayout. init sets the header texts and tab titles, creates the adapter, whose callback
 * supplies a fragment per position, and then ties tabs and pager together. Each page selection
 * looks up the live fragment by its pager tag and calls dataChange on it with the stored date and
 * express strings. Tapping the header title closes the activity.
 */
package cn.valnoria.im.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.valnoria.im.R;
import cn.valnoria.im.fragment.AmNiFragment;
import cn.valnoria.im.fragment.PlantCODFragment;
import cn.valnoria.im.view.adapter.InfopageViewpagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WasteWaterPlantActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.timeline_viewpager)
    ViewPager timeline_viewpager;
    @ViewInject(R.id.timeline_tablayout)
    TabLayout timeline_tablayout;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;
    @ViewInject(R.id.top_menu_txt)
    TextView top_menu_txt;
    private List<String> list_title;
    private FragmentPagerAdapter adapter;
    private String date="2017-11";
    /**
     * Sent with date to dataChange on page selection; differs from the sibling screen, so
     * fragments can tell which screen asked.
     */
    private String express="2";
    //当前tab索引
    private int currentIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the wastewater exceed screen; only the texts, the first
        // fragment type and the express value differ.
        setContentView(R.layout.activity_waste_water_exceed);
        // Must come after setContentView and before init, since init reads the injected views.
        x.view().inject(this);
        init();
    }
    public void init(){
        top_title_tv.setText("污水厂超标情况");
        top_title_tv.setVisibility(View.VISIBLE);
        top_title_tv.setOnClickListener(this);
        top_menu_txt.setText("2017-11-24");
        top_menu_txt.setVisibility(View.VISIBLE);
        list_title=new ArrayList<>();
        list_title.add("COD");
        list_title.add("氨氮");
        for (int i=0;i<list_title.size();i++){
            timeline_tablayout.addTab(timeline_tablayout.newTab().setText(list_title.get(i)));
        }
        adapter = new InfopageViewpagerAdapter(getSupportFragmentManager(),list_title, new InfopageViewpagerAdapter.InfoPageCallback() {
            @Override
            public Fragment createItem(int position) {
                // Position 0 builds PlantCODFragment; any other position falls through to
                // AmNiFragment, which covers page 1 of the two titles.
                switch (position){
                    case 0:
                        return new PlantCODFragment();
                }
                return new AmNiFragment();
            }
        });
        timeline_viewpager.setAdapter(adapter);
        timeline_tablayout.setupWithViewPager(timeline_viewpager);
        // Listening to the pager, and not only the tabs, means that both swipes and tab taps reach
        // onPageSelected.
        timeline_viewpager.setOnPageChangeListener(this);
        timeline_tablayout.setOnTabSelectedListener(this);
    }
    @Override
    public void onClick(View v) {
        if(R.id.top_title_tv == v.getId()){
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        switch (position){
            case 0:
                Fragment fragment = getFragmentByTags(0);
                // The lookup is null until the pager has created that page, and then the refresh
                // is skipped; the instanceof check keeps the cast from failing if the tag holds
                // another fragment type.
                if(fragment !=null && fragment instanceof PlantCODFragment)
                    ((PlantCODFragment) fragment).dataChange(date,express);
                break;
            case 1:
                Fragment fragment1 = getFragmentByTags(1);
                if(fragment1 !=null && fragment1 instanceof AmNiFragment)
                    ((AmNiFragment) fragment1).dataChange(date,express);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentIndex = tab.getPosition();
        // Moving the pager here triggers onPageSelected, which does the data refresh.
        timeline_viewpager.setCurrentItem(currentIndex);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    /**
     * 通过tag获取fragment
     */
    public Fragment getFragmentByTags(int position) {
        if (timeline_viewpager == null) {
            return null;
        }
        // Matches the default FragmentPagerAdapter tag of pager id and item id, valid while item
        // ids equal positions; position 0 with a pager id of 5 gives "android:switcher:5:0".
        String tags = "android:switcher:" + timeline_viewpager.getId() + ":" + position;
        return getSupportFragmentManager().findFragmentByTag(tags);
    }
}
