/*
 * Runs the launch screen: it checks that the agreement was accepted, requests storage and location
 * permissions, fetches the system notice, then opens the notice screen or main. The choice is kept
 * in the "agree_TX" preferences; until it is stored as 1, an AgreementFragment is shown, whose
 * cancel closes this screen and whose confirm stores it and goes on. The notice request is sent
 * whether permissions are granted or denied, and its reply arrives over EventBus in the
 * onEventMainThread handlers. awaitingHint lets only the first reply act, and main is opened
 * through a delayed handler message.
 */
package cn.valnoria.im.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.fragment.AgreementFragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.util.List;

import lds.cn.chatcore.common.CacheHelper;
import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.IntentHelper;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.TimeHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.data.MessageSystemHintModel;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.BaseActivity;

import org.xutils.x;

public class WelcomeActivity extends BaseActivity {

    private static final int HANDLER_MSG_MAIN = 2;

    /**
     * Created with the activity on the main thread, so its messages are handled on the main
     * thread.
     */
    private final WelcomeHandler handler = new WelcomeHandler();
    private String nonceToken;
    /**
     * Stays true until the first success or error reply for getMessageSystemHint is handled; later
     * replies are ignored, so the screen never navigates twice.
     */
    boolean awaitingHint=true;

    class WelcomeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Opens main and closes this screen so that back does not return here.
            if (msg.what == HANDLER_MSG_MAIN) {
                IntentHelper.startMain(mContext);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        x.view().inject(this);
        try {
            // Registration has to happen before the notice request goes out, or its reply event
            // would be missed; a failure is logged, not thrown.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
        //判断是否同意协议
        SharedPreferences prefs = getSharedPreferences("agree_TX", Context.MODE_PRIVATE);
        int agreenIf = prefs.getInt("agreenIf", 0);
        // 0 is both the stored "not agreed" value and the default when nothing was saved, so a
        // first launch shows the agreement.
        if (agreenIf == 0) {
            AgreementFragment agreementFragment = AgreementFragment.newInstance(new AgreementFragment.ClickInter() {
                /**
                 * 取消
                 */
                @Override
                public void cancel() {
                    finish();
                }
                /**
                 * 确认
                 */
                @Override
                public void confirm() {
                    SharedPreferences prefs = getSharedPreferences("agree_TX",Context.MODE_PRIVATE );
                    // apply writes to disk asynchronously, but the in-memory value is already 1
                    // for any later read.
                    prefs.edit().putInt("agreenIf",1).apply();
                    initPermission();
                }
            });
            // commitAllowingStateLoss lets the fragment be added even if state has already been
            // saved, at the cost of not restoring it.
            getSupportFragmentManager().beginTransaction().add(R.id.rootView, agreementFragment).commitAllowingStateLoss();
        } else {
            initPermission();
        }
    }

    /**
     * 请求权限
     */
    private void initPermission() {
        // Granted and denied both lead to the same request, so the launch goes on whatever the
        // user chooses.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ModuleHttpApi.getMessageSystemHint();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ModuleHttpApi.getMessageSystemHint();
            }
        }).start();

    }

    private void autoLoginWithNonceToken() {
    }

    private void init() {
        //“第一次打开”标记
        if (CacheHelper.getIsFirstOpen()) {
            CacheHelper.setIsFirstOpen(false);
        }
        // Main opens 500 ms later, through WelcomeHandler.
        handler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, 500L);
    }

    public void onEventMainThread(HttpRequestEvent event) {
        if(!awaitingHint){
            return;
        }
        HttpResult result = event.getResult();
        // Replies for other APIs pass through untouched and leave awaitingHint set.
        if ("getMessageSystemHint".equals(result.getApiNo())){
            // Cleared before parsing so that a later duplicate reply cannot trigger a second
            // navigation.
            awaitingHint=false;
            final MessageSystemHintModel messageSystemHintModel = GsonImplHelp.get().toObject(result.getResult(), MessageSystemHintModel.class);
            // Only the first data entry is checked: type 2 with an end time still ahead shows the
            // notice screen instead of main. With no notice at all it goes on to main.
            if (!messageSystemHintModel.getData().isEmpty()&&messageSystemHintModel.getData().get(0).getGglx()==2&&TimeHelper.countTimeF(messageSystemHintModel.getData().get(0).getEndtime().getTime())>0){
                WelcomeMessageActivity.start(this,messageSystemHintModel.getData().get(0));
            }else {
                init();
            }
        }
    }

    public void onEventMainThread(HttpRequestErrorEvent event) {
        if(!awaitingHint){
            return;
        }
        HttpResult result = event.getResult();
        if ("getMessageSystemHint".equals(result.getApiNo())){
            // A failed notice request still leads to main, so the app opens without the notice.
            init();
            awaitingHint=false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogHelper.e(getString(R.string.default_bus_unregister), e);
        }
    }

}
