/*
 * Builds the ActivitySearchBinding for an inflated activity_search tree. One mapBindings pass
 * fills eight slots: slot 0 is the root and slots 1 to 7 come from the id table. The constructor
 * then casts them into the base fields in parameter order. No expressions are bound, so the rebind
 * cycle only sets and clears one dirty bit under the instance lock.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.mirinix.R;

/**
 * Slot 0 is the root LinearLayout, found through its layout tag; it has no field. Slots 1 to 7 are
 * found by id via sViewsWithIds.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    /**
     * Null because the layout includes no other binding layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot indexes run 1 to 7 and must stay below the count 8 passed to mapBindings.
        sViewsWithIds.put(R.id.set_searchTextView, 1);
        sViewsWithIds.put(R.id.btn_search, 2);
        sViewsWithIds.put(R.id.search_history, 3);
        sViewsWithIds.put(R.id.iv_rubbishHistoryBtn, 4);
        sViewsWithIds.put(R.id.tl_searchhistory, 5);
        sViewsWithIds.put(R.id.rv_hotsearch, 6);
        sViewsWithIds.put(R.id.fl_searchRingAd, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order (field names sorted), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.mirinix.mirinix.views.SearchTextView) bindings[1]
            , (com.mirinix.mirinix.views.SearchHistoryTagLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped.
        this.mboundView0.setTag(null);
        // Tags root with this binding so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Runs last, so the first rebind request follows full setup.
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
        // A fresh binding returns true: mDirtyFlags is 0x1 after construction and drops to 0 only
        // in executeBindings.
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
        // Never reports a change, because the constructor registered 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so the rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
