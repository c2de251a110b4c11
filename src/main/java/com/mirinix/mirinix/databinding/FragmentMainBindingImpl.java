/*
 * Connects an inflated fragment_main layout to the fields of FragmentMainBinding. The static table
 * gives 17 view ids the slots 2 to 18, and mapBindings fills a 19-slot array from the root's tree.
 * The root DrawerLayout goes in slot 0 and a LinearLayout without an id entry goes in slot 1. The
 * private constructor casts each slot and passes it to the superclass. No variable or observable
 * is bound, so the dirty flag only tracks whether a rebind is pending.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings resolves no included layouts.
        sIncludes = null;
        // Maps each id to its slot, starting at 2. For example, R.id.tv_about_our maps to 18, the
        // highest slot, which sets the array size of 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_fmainRelativeLayout, 2);
        sViewsWithIds.put(R.id.ll_fmainLinearLayout, 3);
        sViewsWithIds.put(R.id.ll_fmainTabBackground, 4);
        sViewsWithIds.put(R.id.iv_fmainNavigation, 5);
        sViewsWithIds.put(R.id.tl_fmainTablayoutReal, 6);
        sViewsWithIds.put(R.id.iv_fmainSearch, 7);
        sViewsWithIds.put(R.id.vp_fmainViewPager, 8);
        sViewsWithIds.put(R.id.nv_NavigationViewDrawer, 9);
        sViewsWithIds.put(R.id.set_storage_permission, 10);
        sViewsWithIds.put(R.id.storage_permission_status, 11);
        sViewsWithIds.put(R.id.set_system_permission, 12);
        sViewsWithIds.put(R.id.system_permission_status, 13);
        sViewsWithIds.put(R.id.tv_user_agreement, 14);
        sViewsWithIds.put(R.id.tv_privacy_policy, 15);
        sViewsWithIds.put(R.id.tv_copyright_notice, 16);
        sViewsWithIds.put(R.id.tv_thirdparty_notice, 17);
        sViewsWithIds.put(R.id.tv_about_our, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 19 covers slots 0 to 18. Slots 0 and 1 are filled from the views' binding tags
        // rather than from this table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parameter order of FragmentMainBinding's constructor, not slot
        // order. For example, bindings[10] is passed as setStoragePermission, and bindings[11] is
        // passed two places later as storagePermissionStatus.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        // Clears the tag that mapBindings used to find the root, which leaves it free for other
        // use.
        this.dlFmainDrawerLayout.setTag(null);
        // initialize
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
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
        // Only clears the pending flag and sets no view property, so hasPendingBindings returns
        // false after each pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
