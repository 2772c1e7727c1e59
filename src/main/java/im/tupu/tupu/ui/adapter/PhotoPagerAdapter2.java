/*
 * A FragmentPagerAdapter over a list of ClassToFrag entries. The fragment and the tab title for
 * each page both come from the entry at that page's index.
 */
package im.tupu.tupu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import im.tupu.tupu.entity.ClassToFrag;

import java.util.List;

public class PhotoPagerAdapter2 extends FragmentPagerAdapter {

    /*
	 * Fragment集合，该Adapter适配的Fragment
	 */
    private List<ClassToFrag> fragments;


    public PhotoPagerAdapter2(FragmentManager fm
            , List<ClassToFrag> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // 返回Fragment集合的size
        return fragments.size();
    }

    /**
     * FragmentPagerAdapter calls this only when the fragment for an index is not yet in the
     * FragmentManager, so getFragment() is not called again for pages already created.
     */
    @Override
    public Fragment getItem(int index) {
        // 根据index返回Fragment
        return fragments.get(index).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int index) {
        // 根据index返回标题
        return fragments.get(index).getTitle();
    }

}
