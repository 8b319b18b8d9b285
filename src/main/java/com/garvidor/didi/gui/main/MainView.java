package com.garvidor.didi.gui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvidor.didi.base.BaseFragment;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.fragment.AnnounceFragment;
import com.garvidor.didi.gui.main.fragment.DriverFragment;
import com.garvidor.didi.gui.main.fragment.GridFragment;
import com.garvidor.didi.ui.MainTitleView;

/**
 * The main screen's three tabs under their title bar: the driver (0), the home feed (1, shown
 * first) and "more" (2). Tapping a title or swiping switches the tab.
 */
public class MainView extends LinearLayout {

    public static final int PAGE_DRIVER = 0;
    public static final int PAGE_HOME = 1;
    public static final int PAGE_MORE = 2;

    private MainTitleView titleView;
    private ViewPager pager;
    private BaseFragment[] pages;
    private int currentPage = PAGE_DRIVER;
    /** The pager has put its pages in place: until then a page is not told that it is selected. */
    private boolean placed;

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.main_view, this);
        titleView = (MainTitleView) findViewById(R.id.main_view_title);
        pager = (ViewPager) findViewById(R.id.main_view_pager);
        titleView.setOnClickListeners(pageClick(PAGE_DRIVER), pageClick(PAGE_HOME), pageClick(PAGE_MORE));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setPage(position);
                if (placed) {
                    pages[currentPage].onPageLeaved();
                    pages[position].onPageSelected();
                }
                currentPage = position;
            }
        });
    }

    private OnClickListener pageClick(final int page) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(page);
            }
        };
    }

    /** Fills the tabs from the activity's fragment manager and opens the home feed. */
    public void setFragmentManager(FragmentManager fm) {
        pages = new BaseFragment[]{new DriverFragment(), new AnnounceFragment(), new GridFragment()};
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // after recreation the manager hands back the restored page instead of asking getItem
                BaseFragment page = (BaseFragment) super.instantiateItem(container, position);
                pages[position] = page;
                return page;
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                // the page shown first hears that it is selected once it is in place, so that what it
                // asks the server for finds it attached
                if (!placed && pages[currentPage].isAdded()) {
                    placed = true;
                    pages[currentPage].onPageSelected();
                }
            }
        });
        pager.setCurrentItem(PAGE_HOME);
        titleView.setPage(PAGE_HOME);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void switchToDriverInfo() {
        pager.setCurrentItem(PAGE_DRIVER);
    }
}
