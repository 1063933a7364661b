package cn.valnoria.im.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages: one page per title, each built by the host's callback.
 * getItemId keeps the default, so a page can be found by the tag
 * "android:switcher:" + pagerId + ":" + position.
 */
public class InfopageViewpagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private InfoPageCallback callback;

    public InfopageViewpagerAdapter(FragmentManager fm, List<String> titles, InfoPageCallback callback) {
        super(fm);
        this.titles = titles;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // This is called only when the FragmentManager has no fragment under this position's tag.
        // An existing fragment is reused, so the callback is not asked for it again.
        return callback.createItem(position);
    }

    @Override
    public int getCount() {
        // The number of titles fixes the page count, so createItem must handle every index below
        // it.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public interface InfoPageCallback {
        Fragment createItem(int position);
    }
}
