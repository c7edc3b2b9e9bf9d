/*
 * Supplies the given fragments as pages, with the list index as the page index.
 */
package aerobics.zumbatopworkouts.danceworkouts.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in list order.
 */
public class MyPageAdapter extends FragmentPagerAdapter {

    /**
     * Read on each call, so the page count is always the list's current size.
     */
    private final List<Fragment> fragments;

    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
