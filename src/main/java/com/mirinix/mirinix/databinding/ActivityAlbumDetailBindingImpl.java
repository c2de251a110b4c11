/*
 * Concrete binding for the album detail layout. The public constructor has mapBindings walk the
 * view tree once and fill a 7-slot array: slot 0 is the root SmartRefreshLayout, slots 1 and 2 are
 * views carrying binding tags, and slots 3 to 6 are views found by id through sViewsWithIds. The
 * private constructor casts each slot to its field type. The layout declares no variables or
 * observables, so the dirty flag is the only state and executeBindings has nothing to apply.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.mirinix.R;

public class ActivityAlbumDetailBindingImpl extends ActivityAlbumDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry pairs a view id with its slot in the bindings array; a slot here must match
        // the index cast in the private constructor.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.viewError, 4);
        sViewsWithIds.put(R.id.iv_albumImage, 5);
        sViewsWithIds.put(R.id.rv_viewAlbumDetail, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityAlbumDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.android.liuzhuang.rcimageview.RoundCornerImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The binding tags have served their purpose once mapBindings has run, so they are cleared
        // back to null.
        this.mboundView1.setTag(null);
        this.rlTitleAlbumDetail.setTag(null);
        this.srlRefreshLayoutAlbumDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit suffices because no variables exist; hasPendingBindings reports
                // true until executeBindings resets the flag to 0.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
