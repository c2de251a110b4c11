/*
 * Builds the fragement_mine binding by locating sixteen views once, passing fifteen of them to
 * FragementMineBinding and keeping the root ScrollView privately. mapBindings fills the array from
 * the root's layout tag and the sViewsWithIds table. The private constructor casts the slots,
 * registers the binding on root and calls invalidateAll. From then on, invalidateAll,
 * hasPendingBindings and executeBindings share one dirty bit under the instance lock, and
 * executeBindings only clears it, since no values are bound.
 */
package com.mirinix.mirinix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirinix.mirinix.R;

/**
 * Slot 0 is the root ScrollView, found through its layout tag; it has no field. Slots 1 to 15 are
 * found by id via sViewsWithIds.
 */
public class FragementMineBindingImpl extends FragementMineBinding  {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The key is a view id and the value its slot; for example, R.id.play_alarm goes to slot
        // 10, which the constructor casts to PlayButton and passes as playAlarm.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.default_ring_layout, 1);
        sViewsWithIds.put(R.id.play_default_ring, 2);
        sViewsWithIds.put(R.id.cur_default_ring_name, 3);
        sViewsWithIds.put(R.id.set_default_ring, 4);
        sViewsWithIds.put(R.id.sms_layout, 5);
        sViewsWithIds.put(R.id.play_sms, 6);
        sViewsWithIds.put(R.id.cur_sms_name, 7);
        sViewsWithIds.put(R.id.set_sms, 8);
        sViewsWithIds.put(R.id.alarm_layout, 9);
        sViewsWithIds.put(R.id.play_alarm, 10);
        sViewsWithIds.put(R.id.cur_alarm_name, 11);
        sViewsWithIds.put(R.id.set_alarm, 12);
        sViewsWithIds.put(R.id.fl_mineAd, 13);
        sViewsWithIds.put(R.id.feedback_layout, 14);
        sViewsWithIds.put(R.id.share_friend_layout, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragementMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragementMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order (field names sorted), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (com.mirinix.mirinix.views.PlayButton) bindings[10]
            , (com.mirinix.mirinix.views.PlayButton) bindings[2]
            , (com.mirinix.mirinix.views.PlayButton) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is root itself, so this cast throws ClassCastException unless the layout root is
        // a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout tag once it has been mapped.
        this.mboundView0.setTag(null);
        // Records this binding on root, so code that looks up the binding from the root view finds
        // this instance.
        setRootTag(root);
        // Called after all fields are assigned. It replaces mDirtyFlags' all-ones initial value
        // with 0x1 and schedules a rebind.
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
        synchronized(this) {
            // Any nonzero value counts, including the all-ones initial value. The check runs under
            // the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing: any id and value yield true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
