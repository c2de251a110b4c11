/*
 * Feeds a FragmentStatePagerAdapter with a list of BaseFragment pages, which init replaces as a
 * whole, and takes page titles from each fragment's getTitle. Because getItemPosition returns
 * POSITION_NONE for every page, notifyDataSetChanged rebuilds all pages instead of keeping
 * existing ones.
 */
package com.mirinix.mirinix.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mirinix.mirinix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MultiFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    public MultiFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 初始化Fragment列表
     */
    public void init(List<BaseFragment> fragments) {
        // The entries are copied into this adapter's own list, so later changes to the passed list
        // are not seen.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int i) {
        // An index at or past the end gives null.
        return (fragments != null && i < fragments.size()) ? fragments.get(i) : null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (getItem(position) instanceof BaseFragment) {
            return ((BaseFragment) getItem(position)).getTitle();
        } else {
            return super.getPageTitle(position);
        }

    }
    /**
     * 通知页面强制刷新
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
