/*
 * Hosts six tab fragments in a ViewPager that is kept in step with a bottom RadioGroup. Choosing a
 * radio button moves the pager; selecting a page checks the matching button and, for some tabs,
 * tells that fragment to refresh. On creation it requests the system hint message and starts
 * location, and the first location callback triggers the home-page data request. Each resume asks
 * VersionManager for an update check, and replies arrive as EventBus events while the activity is
 * between onStart and onStop. Leaving with the back key takes two presses, tracked through the
 * shared MyApplication.isExiting flag.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.valnoria.im.MyApplication;
import cn.valnoria.im.R;
import cn.valnoria.im.common.LocationHelper;
import cn.valnoria.im.common.MessageHintUtils;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.fragment.AboutFragment;
import cn.valnoria.im.fragment.GDMapFragment;
import cn.valnoria.im.fragment.InfoFragment;
import cn.valnoria.im.fragment.MainFragment;
import cn.valnoria.im.fragment.PolluteFragment;
import cn.valnoria.im.fragment.RiverFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lds.cn.chatcore.common.CacheHelper;
import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.data.MessageSystemHintModel;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.manager.VersionManager;
import lds.cn.chatcore.view.ViewPage.MyViewPage;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private static String TAG = MainActivity.class.getSimpleName();

    @ViewInject(R.id.main_ViewPager)
    private MyViewPage mainViewPager;

    @ViewInject(R.id.radio_main)
    private RadioButton radio_main;
    @ViewInject(R.id.radio_river)
    private RadioButton radio_river;
    @ViewInject(R.id.radio_pollute)
    private RadioButton radio_pollute;
    @ViewInject(R.id.radio_map)
    private RadioButton radio_map;
    @ViewInject(R.id.radio_info)
    private RadioButton radio_info;
    @ViewInject(R.id.radio_about)
    private RadioButton radio_about;

    @ViewInject(R.id.main_tab_RadioGroup)
    private RadioGroup main_tab_RadioGroup;

    MainFragment mainFragment = new MainFragment();
    RiverFragment riverFragment = new RiverFragment();
    PolluteFragment polluteFragment = new PolluteFragment();
    GDMapFragment mapFragment = new GDMapFragment();
    InfoFragment infoFragment = new InfoFragment();
    AboutFragment aboutFragment = new AboutFragment();

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private Context mContext;
    /**
     * Set by the first location callback so initData runs once per activity instance, even if
     * location keeps reporting.
     */
    private boolean isLocationSuccessed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        x.view().inject(this);
        // Sent before onStart registers the bus, so onEventMainThread(HttpRequestEvent) handles
        // the reply only if it arrives after registration.
        ModuleHttpApi.getMessageSystemHint();
        mContext = MainActivity.this;
        init();
        // The callback can fire many times; the flag inside it limits data loading to the first
        // success.
        LocationHelper.getInstance(mContext).startLocation(new LocationHelper.LocationSuccessImpl() {
            @Override
            public void notifyDataChange() {
                if (!isLocationSuccessed) {
                    // 只准成功一次
                    isLocationSuccessed = true;
                    initData();
                }
            }
        });
    }

    /**
     * Called from every onResume, so returning to this screen repeats the version check.
     */
    public void checkVersion() {
        Map<String, Object> versionParams = new HashMap<>();
        // The version handler takes the anchor view and the context in one map under the keys
        // "view" and "activity". The message code sendCheckVersionApi selects the action.
        versionParams.put("view", findViewById(R.id.ll_popwindow));
        versionParams.put("activity", mContext);
        VersionManager.getInstance().handler.obtainMessage(VersionManager.sendCheckVersionApi, versionParams).sendToTarget();
    }

    /**
     * 本程序的请求必须在定位成功后
     */
    private void initData() {
        requestFirstPage();
    }

    private void init() {
        fragmentList.add(mainFragment);
        fragmentList.add(riverFragment);
        fragmentList.add(polluteFragment);
        fragmentList.add(mapFragment);
        fragmentList.add(infoFragment);
        fragmentList.add(aboutFragment);
        // With six pages, a limit of 6 keeps every fragment alive once created, so switching tabs
        // does not rebuild them or lose their state.
        mainViewPager.setOffscreenPageLimit(6);
        // The adapter reads this same list, so page positions 0 to 5 follow the order of the adds
        // above and must match the indices in onCheckedChanged and MyListner.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragmentList);
        mainViewPager.setAdapter(adapter);
        mainViewPager.setCurrentItem(0);
        mainViewPager.setOnPageChangeListener(new MyListner());
        // Both listeners are attached after setCurrentItem(0), so showing the first page does not
        // pass through onPageSelected or onCheckedChanged.
        main_tab_RadioGroup.setOnCheckedChangeListener(this);
    }

    public void onEventMainThread(String msg) {
        // Other string events are ignored. The fixed message is shown only while CacheHelper's
        // about-update flag is set, and the flag is then cleared so the message appears once each
        // time the flag is set.
        if (msg.equals("当前版本已是最新版本") && CacheHelper.isAboutUpdate()) {
            ToolsHelper.showInfo(mContext, msg);
            CacheHelper.setAboutUpdate(false);
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkVersion();
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // ------------------加载主线事件----------------------
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_unregister), e);
        }
    }

    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();
        // Only the system-hint reply is handled here. The getGglx value of the first data item
        // chooses the display: 2 opens WelcomeMessageActivity full screen, 1 shows an inline hint,
        // and any other value shows nothing.
        if (result.getApiNo().equals("getMessageSystemHint")) {
            MessageSystemHintModel model = GsonImplHelp.get().toObject(result.getResult(), MessageSystemHintModel.class);
            if (2 == model.getData().get(0).getGglx()) {
                //全屏
                WelcomeMessageActivity.start(this, model.getData().get(0));
            } else if (1 == model.getData().get(0).getGglx()) {
                //部分提示
                MessageSystemHintModel.DataBean bean =model.getData().get(0);
                String title = bean.getTitle();
                String content = bean.getContent();
                // The start and end times are passed to MessageHintUtils as epoch milliseconds
                // from Date.getTime.
                long starttime = bean.getStarttime().getTime();
                long endtime = bean.getEndtime().getTime();
                MessageHintUtils.show(mContext, title, content, starttime, endtime);

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 返回键：第一次按下时提示，再按一次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If anything in the handling throws, the key falls through to the default behaviour.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The first back press shows a hint, sets the flag and consumes the event. The
                // second press finds the flag set, clears it and lets the default handling close
                // the activity. A page change also clears the flag, which restarts the two-press
                // sequence.
                if (!MyApplication.isExiting) {
                    ToolsHelper.showInfo(this, "再按一次返回键退出程序！");
                    MyApplication.isExiting = true;
                    return true;
                } else {
                    MyApplication.isExiting = false;
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } catch (Exception ex) {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pager adapter over a fixed, ordered fragment list; each position indexes directly into the
     * list it was given.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);

        }

    }


    public class MyListner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * The index-to-button mapping here must mirror onCheckedChanged. Checking a button can
         * call onCheckedChanged back, which finds the pager already on that index and does not
         * move it.
         */
        @Override
        public void onPageSelected(int position) {

            int index = mainViewPager.getCurrentItem();
            // Any page change resets the double-back exit sequence.
            MyApplication.isExiting = false;
            // Pages 0, 1 and 4 ask their fragment to refresh on selection; pages 2, 3 and 5 only
            // update the radio button.
            switch (index) {
                case 0://主页
                    main_tab_RadioGroup.check(R.id.radio_main);
                    mainFragment.dataChange();
                    break;
                case 1://河流
                    main_tab_RadioGroup.check(R.id.radio_river);
                    riverFragment.dataChange();

                    break;
                case 2://污染
                    main_tab_RadioGroup.check(R.id.radio_pollute);
                    break;

                case 3://地图
                    main_tab_RadioGroup.check(R.id.radio_map);
                    break;

                case 4://资料
                    main_tab_RadioGroup.check(R.id.radio_info);
                    infoFragment.dataChange();
                    break;

                case 5://我的
                    main_tab_RadioGroup.check(R.id.radio_about);

                    break;
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // An unmatched id falls back to index 0, the home page.
        int index = 0;
        switch (checkedId) {
            case R.id.radio_main://主页
                index = 0;
                break;
            case R.id.radio_river://河流
                index = 1;
                break;
            case R.id.radio_pollute://污染
                index = 2;
                break;
            case R.id.radio_map://地图
                index = 3;
                break;
            case R.id.radio_info://资料
                index = 4;
                break;
            case R.id.radio_about://我的
                index = 5;
                break;
        }
        // The guard breaks the loop with onPageSelected, and false switches pages without the
        // scroll animation. For example, tapping the river button gives index 1 and the pager
        // moves to page 1. onPageSelected then checks radio_river, and if this method runs again
        // it finds the pager already at 1.
        if (mainViewPager.getCurrentItem() != index)
            mainViewPager.setCurrentItem(index, false);

    }


    private void requestFirstPage() {
        // Avoids stacking a second dialog if one is already showing.
        if (!LoadingDialog.isShown())
            LoadingDialog.showDialog(mContext, "请稍后");
        ModuleHttpApi.city17OfAirForHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped only here, so updates continue while the activity is in the
        // background.
        LocationHelper.getInstance(mContext).stopLocation();
    }
}
