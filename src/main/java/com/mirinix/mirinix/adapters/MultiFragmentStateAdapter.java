/*
 * Feeds a ViewPager2 FragmentStateAdapter with a BaseFragment list that init replaces as a whole,
 * copying the entries in.
 */
package com.mirinix.mirinix.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mirinix.mirinix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MultiFragmentStateAdapter extends FragmentStateAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    public MultiFragmentStateAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    /**
     * 初始化Fragment列表
     */
    public void init(List<BaseFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }
    @Override
    public Fragment createFragment(int position) {
        // With a non-empty list, the position is read directly and must be below the list size.
        return (fragments != null && fragments.size() >= 1) ? fragments.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
