/*
 * Shows a two-tab screen of wastewater exceedance readings: a ViewPager of fragments driven by a
 * TabLayout. init fills the header, builds the pager adapter, whose callback creates the fragment
 * for each position, and links tabs and pager both ways. When a page is selected, the activity
 * finds that page's live fragment by its pager tag and passes the stored date and express values
 * to it through dataChange. Tapping the header title closes the screen.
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
import cn.valnoria.im.fragment.CODFragment;
import cn.valnoria.im.view.adapter.InfopageViewpagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WasteWaterExceedActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, ViewPager.OnPageChangeListener {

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
    /**
     * Passed together with express to each fragment's dataChange when a page is selected; neither
     * value is changed anywhere in this class.
     */
    private String date="2017-11";
    private String express="1";
    //当前tab索引
    private int currentIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_water_exceed);
        // Injection must come after setContentView so the @ViewInject fields find their views, and
        // before init, which uses them.
        x.view().inject(this);
        init();
    }
    public void init(){
        top_title_tv.setText("废水超标情况");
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
        // Position 0 gives CODFragment and every other position falls through to AmNiFragment, so
        // page 1 of the two titles is AmNiFragment.
        adapter = new InfopageViewpagerAdapter(getSupportFragmentManager(),list_title, new InfopageViewpagerAdapter.InfoPageCallback() {
            @Override
            public Fragment createItem(int position) {
                switch (position){
                    case 0:
                        return new CODFragment();
                }
                return new AmNiFragment();
            }
        });
        timeline_viewpager.setAdapter(adapter);
        timeline_tablayout.setupWithViewPager(timeline_viewpager);
        timeline_viewpager.setOnPageChangeListener(this);
        // Picking a tab moves the pager through onTabSelected, and the pager's selection then
        // reaches onPageSelected, where the fragment refresh happens.
        timeline_tablayout.setOnTabSelectedListener(this);
    }
    @Override
    public void onClick(View v) {
        // The header title doubles as a back control.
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
                // The lookup yields null until the pager has created that page, and then nothing
                // is refreshed; the type check keeps the cast from failing if another fragment
                // sits under the tag.
                if(fragment !=null && fragment instanceof CODFragment)
                    ((CODFragment) fragment).dataChange(date,express);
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
        // Returns null when the pager view was not injected, so callers must handle null.
        if (timeline_viewpager == null) {
            return null;
        }
        // Rebuilds the tag FragmentPagerAdapter gives its fragments by default, valid while the
        // adapter's item id equals the position; a pager id of 7 and position 1 give
        // "android:switcher:7:1".
        String tags = "android:switcher:" + timeline_viewpager.getId() + ":" + position;
        return getSupportFragmentManager().findFragmentByTag(tags);
    }
}
