/*
 * Connects an inflated home layout to the view fields declared by FragmentHomeBinding. The static
 * table gives each view id a slot, mapBindings fills a 22-slot array by walking the root's view
 * tree, and the private constructor casts each slot and passes it to the superclass. Nothing is
 * bound to a variable or an observable, so the dirty flag only records whether a rebind is
 * pending. The constructor calls invalidateAll, which sets the flag and requests a rebind, and
 * executeBindings clears it.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots start at 2 because slot 0
        // holds the root and slot 1 holds a LinearLayout that has no id entry here. For example,
        // R.id.tv_about_our maps to 21, the highest slot, which is why the array has 22 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_homeRelativeLayout, 2);
        sViewsWithIds.put(R.id.ll_homeLinearLayout, 3);
        sViewsWithIds.put(R.id.ll_homeTabBackground, 4);
        sViewsWithIds.put(R.id.iv_homeNavigation, 5);
        sViewsWithIds.put(R.id.tl_homeTablayoutReal, 6);
        sViewsWithIds.put(R.id.iv_homeSearchBtn, 7);
        sViewsWithIds.put(R.id.vp_homeViewPager, 8);
        sViewsWithIds.put(R.id.nv_NavigationViewDrawer, 9);
        sViewsWithIds.put(R.id.set_storage_permission, 10);
        sViewsWithIds.put(R.id.storage_permission_status, 11);
        sViewsWithIds.put(R.id.set_system_permission, 12);
        sViewsWithIds.put(R.id.system_permission_status, 13);
        sViewsWithIds.put(R.id.set_children_permission, 14);
        sViewsWithIds.put(R.id.system_children_status, 15);
        sViewsWithIds.put(R.id.tv_user_agreement, 16);
        sViewsWithIds.put(R.id.tv_privacy_policy, 17);
        sViewsWithIds.put(R.id.tv_copyright_notice, 18);
        sViewsWithIds.put(R.id.tv_thirdparty_notice, 19);
        sViewsWithIds.put(R.id.tv_children_notice, 20);
        sViewsWithIds.put(R.id.tv_about_our, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 22 covers slots 0 to 21. A smaller size could not hold the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of FragmentHomeBinding's constructor parameters, not slot
        // order, which is why the indices jump (for example, bindings[14] comes before
        // bindings[10]). A mismatched pair either fails the cast or binds the wrong view.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the tag that marked this view for mapBindings, which leaves the view's tag free
        // for other use.
        this.dlHomeDrawerLayout.setTag(null);
        // initialize
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links this binding to the root, so later lookups on that view return it.
        setRootTag(root);
        // Marks a rebind as pending, so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; only bit 0 is ever set here.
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
        // Never requests a rebind, because the constructor registers 0 local fields, so nothing is
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag and sets no view property, so hasPendingBindings
            // returns false after each pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
