/*
 * Tracks every live activity in a synchronized list so the app can finish them all at once.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy, and finishAllActivity
 * closes whatever is still listed.
 */
package lds.cn.chatcore.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：BaseActivity 在创建时登记、销毁时移除，finishAllActivity 关闭全部界面。
 */
public class ActivityStackManager {

    protected static ActivityStackManager instance = null;
    /**
     * Guarded by this object's monitor, because every method that touches the list is
     * synchronized.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes the first entry equal to activity. Removing one that is not in the list does
        // nothing.
        activities.remove(activity);
    }

    public synchronized void finishAllActivity() {
        // The loop runs over a copy, so it stays valid even if removeActivity is called for a
        // finished activity while it runs. Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once, without waiting for onDestroy. The later removeActivity
        // calls then find nothing to remove.
        activities.clear();
    }
}
