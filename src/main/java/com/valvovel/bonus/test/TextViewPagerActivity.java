/*
 * Pages through three TestFragment instances in a ViewPager. onCreate fills pageList, then
 * installs the inner MyAdapter, which answers both its page count and each page straight from that
 * list. The list must therefore be filled before setAdapter is called.
 */
package com.valvovel.bonus.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.TestFragment;

import java.util.ArrayList;
import java.util.List;

public class TextViewPagerActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Fragments are created once up front and held here for the life of the activity rather than
     * built on demand by the adapter.
     */
    private List<TestFragment>pageList=new ArrayList<TestFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
         mViewPager= (ViewPager) findViewById(R.id.viewpager);
             pageList.add(TestFragment.getInstance("1"));
        pageList.add(TestFragment.getInstance("2"));
        pageList.add(TestFragment.getInstance("2"));
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }
    /**
     * Declared as an inner, non-static class so it can read the enclosing activity's pageList
     * directly.
     */
    class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The pager asks only for indexes 0 to getCount() minus 1, here 0 to 2, so get stays
            // within the list.
            return pageList.get(i);
        }

        @Override
        public int getCount() {
            return pageList.size();
        }
    }
}
