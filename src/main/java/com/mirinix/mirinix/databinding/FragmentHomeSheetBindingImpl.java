/*
 * Connects an inflated fragment_home_sheet layout to the fields of FragmentHomeSheetBinding. The
 * static table gives 18 view ids the slots 1 to 18, and mapBindings fills a 19-slot array from the
 * root's tree, with the root in slot 0. The private constructor casts each slot and passes it to
 * the superclass. No variable or observable is bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a single pending flag.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;
import com.youth.banner.Banner;

public class FragmentHomeSheetBindingImpl extends FragmentHomeSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings resolves no included layouts.
        sIncludes = null;
        // Maps each id to its slot. For example, R.id.b_homeBanner maps to 1, so bindings[1] is
        // cast to Banner and becomes bHomeBanner. The highest slot is 18, for
        // rv_homeFunnyAudioRingList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.b_homeBanner, 1);
        sViewsWithIds.put(R.id.ll_homeRankTabBtn, 2);
        sViewsWithIds.put(R.id.ll_homeCallTabBtn, 3);
        sViewsWithIds.put(R.id.ll_homeClockTabBtn, 4);
        sViewsWithIds.put(R.id.ll_homeSmsTabBtn, 5);
        sViewsWithIds.put(R.id.tv_recommendVideoMore, 6);
        sViewsWithIds.put(R.id.rv_homeRecommendVideoRingList, 7);
        sViewsWithIds.put(R.id.tv_recommendAudioMore, 8);
        sViewsWithIds.put(R.id.rv_homeRecommendAudioRingList, 9);
        sViewsWithIds.put(R.id.v_recommedlinead, 10);
        sViewsWithIds.put(R.id.fl_recommendRing_ad, 11);
        sViewsWithIds.put(R.id.tv_homeNewAudioMore, 12);
        sViewsWithIds.put(R.id.rv_homeNewAudioRingList, 13);
        sViewsWithIds.put(R.id.v_newLineAd, 14);
        sViewsWithIds.put(R.id.fl_newRing_ad, 15);
        sViewsWithIds.put(R.id.tv_homeFunnyAudioMore, 16);
        sViewsWithIds.put(R.id.v_funnyLineAd, 17);
        sViewsWithIds.put(R.id.rv_homeFunnyAudioRingList, 18);
    }

    public FragmentHomeSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 19 covers slots 0 to 18. Slot 0 holds the root SmartRefreshLayout, which has
        // no entry in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parameter order of FragmentHomeSheetBinding's constructor, not
        // slot order. A swapped pair either fails the cast or binds the wrong view.
        super(bindingComponent, root, 0
            , (Banner) bindings[1]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            );
        // Clears the tag that mapBindings used to find the root, which leaves it free for other
        // use.
        this.srHomeSheetRefreshLayout.setTag(null);
        // Links this binding to the root, so lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; only bit 0 is ever set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set but stores nothing, since executeBindings reads no variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because the constructor registers 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag and sets no view property.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
