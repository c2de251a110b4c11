/*
 * Builds the ActivityAudioRingClassBinding for an inflated activity_audio_ring_class tree. The
 * constructor walks the tree once with mapBindings, guided by the static id-to-slot table, then
 * casts each slot into its field. The layout binds no expressions or observables, so the rebind
 * cycle tracks a single dirty bit. invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. Every access to the bit holds the instance lock.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.mirinix.R;

/**
 * Slot 0 is the root LinearLayout, found through its layout tag; it has no field. Slots 1 to 6 are
 * found by id via sViewsWithIds.
 */
public class ActivityAudioRingClassBindingImpl extends ActivityAudioRingClassBinding  {

    /**
     * Null because no other binding layout is included.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to a slot index. Every index must stay below the slot count 7
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tl_audioRingClassTablayout, 1);
        sViewsWithIds.put(R.id.srl_audioRingClassRefreshLayout, 2);
        sViewsWithIds.put(R.id.vp_audioRingClassViewPager, 3);
        sViewsWithIds.put(R.id.ll_errorView, 4);
        sViewsWithIds.put(R.id.tv_errorMessage, 5);
        sViewsWithIds.put(R.id.tv_emptyMessage, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAudioRingClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAudioRingClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order (field names sorted), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped.
        this.mboundView0.setTag(null);
        // Tags root with this binding so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Called last, so the first rebind is requested only after all fields and tags are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty flag. executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A fresh binding returns true: the constructor leaves mDirtyFlags at 0x1, and only
        // executeBindings sets it back to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId and value, null included.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, because the constructor passed 0 local fields, so
        // there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so clearing the flags is the whole rebind, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
