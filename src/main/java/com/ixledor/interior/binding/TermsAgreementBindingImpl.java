/*
 * Concrete binding for the terms-agreement layout with no bound variables. mapBindings fills 16
 * slots: slot 0 is the ScrollView root, slot 1 an inner LinearLayout, slot 2 a header container,
 * and slots 3 to 15 come from the ids in sViewsWithIds. The constructor passes slots 3 to 15 to
 * TermsAgreementBinding, keeps slots 0 and 1 in its own fields, and checks the header through
 * HeaderBinding.bind. After that it only tracks one dirty flag.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public class TermsAgreementBindingImpl extends TermsAgreementBinding {

    /**
     * No includes are registered, so the header in slot 2 is handled by HeaderBinding.bind rather
     * than as a nested data binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 3 because the constructor reads slots 0 to 2 as the two roots and
        // the header container, none of which has an entry here.
        sViewsWithIds.put(R.id.layoutCheckPolicy_all, 3);
        sViewsWithIds.put(R.id.imgCheckPolicy_all, 4);
        sViewsWithIds.put(R.id.termsofuseIV, 5);
        sViewsWithIds.put(R.id.termsofuseTV, 6);
        sViewsWithIds.put(R.id.termsofuseViewTV, 7);
        sViewsWithIds.put(R.id.personalinformationIV, 8);
        sViewsWithIds.put(R.id.personalinformationTV, 9);
        sViewsWithIds.put(R.id.personalinformationViewIV, 10);
        sViewsWithIds.put(R.id.layoutCheckPolicy3, 11);
        sViewsWithIds.put(R.id.imgCheckPolicy3, 12);
        sViewsWithIds.put(R.id.marketingconsentIV, 13);
        sViewsWithIds.put(R.id.nightpushIV, 14);
        sViewsWithIds.put(R.id.tvBtnJoin, 15);
    }

    private long mDirtyFlags = -1L;
    private final ScrollView scrollRoot;
    private final LinearLayout layoutRoot;

    public TermsAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is one more than the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }


    private TermsAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[12]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
        );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[1];
        this.layoutRoot.setTag(null);
        {
            // Included header layout, if present
            Object container = bindings[2];
            // Calls bind only when slot 2 holds a view; bind then throws NullPointerException if
            // any of the twelve header views is missing. The HeaderBinding it returns is not kept.
            if (container != null) HeaderBinding.bind((View) bindings[2]);
        }
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
