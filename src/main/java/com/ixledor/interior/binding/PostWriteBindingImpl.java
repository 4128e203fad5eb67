/*
 * Concrete binding for the post-writing layout with no bound variables. The static table assigns
 * 49 view ids to slots 1 to 49, and mapBindings fills a 50-entry array with the root
 * NestedScrollView at slot 0. The private constructor casts each slot and hands all 50 to
 * PostWriteBinding in that class's parameter order. After construction the only state is one dirty
 * flag: markAllDirty sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class PostWriteBindingImpl extends PostWriteBinding  {

    /**
     * No layouts are registered as includes, so mapBindings fills only plain view slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot is an index into the array from mapBindings and must be unique and below 50;
        // the constructor depends on these exact numbers, for example slot 5 being btn_upload,
        // which becomes uploadTV.
        sViewsWithIds.put(R.id.layout_root, 1);
        sViewsWithIds.put(R.id.layout_0, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.uploadCV, 4);
        sViewsWithIds.put(R.id.btn_upload, 5);
        sViewsWithIds.put(R.id.layout_1, 6);
        sViewsWithIds.put(R.id.btn_video_edit, 7);
        sViewsWithIds.put(R.id.iv_thumbnail, 8);
        sViewsWithIds.put(R.id.btn_video_change, 9);
        sViewsWithIds.put(R.id.view_1, 10);

        // Slots continue from 11 with no gap; a new view would take slot 50, and the count passed
        // to mapBindings would then have to become 51.
        sViewsWithIds.put(R.id.topLL, 11);
        sViewsWithIds.put(R.id.layoutSubject, 12);
        sViewsWithIds.put(R.id.subjectTitle, 13);
        sViewsWithIds.put(R.id.subject_layout, 14);
        sViewsWithIds.put(R.id.layout_rating, 15);
        sViewsWithIds.put(R.id.rating_bar, 16);
        sViewsWithIds.put(R.id.layout_2, 17);
        sViewsWithIds.put(R.id.et_text, 18);
        sViewsWithIds.put(R.id.view_2, 19);
        sViewsWithIds.put(R.id.taglineV, 20);
        sViewsWithIds.put(R.id.recycler_hash_tag, 21);
        sViewsWithIds.put(R.id.layout_hash_tag, 22);
        sViewsWithIds.put(R.id.et_hash_tag, 23);
        sViewsWithIds.put(R.id.view_3, 24);
        sViewsWithIds.put(R.id.layout_space, 25);
        sViewsWithIds.put(R.id.tv_space, 26);
        sViewsWithIds.put(R.id.iv_space, 27);
        sViewsWithIds.put(R.id.layout_location, 28);
        sViewsWithIds.put(R.id.tv_location, 29);
        sViewsWithIds.put(R.id.tv_location2, 30);
        sViewsWithIds.put(R.id.iv_location, 31);
        sViewsWithIds.put(R.id.layout_3, 32);
        sViewsWithIds.put(R.id.layout_product_tag, 33);
        sViewsWithIds.put(R.id.view_4, 34);
        sViewsWithIds.put(R.id.tv_product_tag, 35);
        sViewsWithIds.put(R.id.layout_product_list, 36);
        sViewsWithIds.put(R.id.recycler_product_tag, 37);
        sViewsWithIds.put(R.id.btn_product_tag_more, 38);
        sViewsWithIds.put(R.id.tv_more_count, 39);
        sViewsWithIds.put(R.id.tv_more, 40);
        sViewsWithIds.put(R.id.iv_product_tag, 41);
        sViewsWithIds.put(R.id.reviewAdviceLL, 42);
        sViewsWithIds.put(R.id.reviewAdviceRL, 43);
        sViewsWithIds.put(R.id.reviewAdviceTV, 44);
        sViewsWithIds.put(R.id.reviewAdviceIV, 45);
        sViewsWithIds.put(R.id.reviewAdviceContentsLL, 46);
        sViewsWithIds.put(R.id.adviceContentsTV, 47);
        sViewsWithIds.put(R.id.adviceContents2TV, 48);
        sViewsWithIds.put(R.id.adviceContents3TV, 49);
    }

    /**
     * Starts with every bit set; the constructor's markAllDirty call lowers it to 1, and the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public PostWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 50 is the slot count, one more than the highest slot in sViewsWithIds, 49.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }


    private PostWriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the superclass's parameter order, so slot numbers jump around: the
        // first three are slots 48, 49 and 47 for adviceContents2TV, adviceContents3TV and
        // adviceContentsTV, and slot 0, the root, appears as the 46th argument for
        // nestedScrollView. Every slot from 0 to 49 is passed exactly once, and a cast that does
        // not match the inflated view's type throws ClassCastException.
        super(bindingComponent, root, 0
                ,(TextView)bindings[48]
                , (TextView)bindings[49]
                ,(TextView)bindings[47]
                ,(ImageView)bindings[3]
                , (LinearLayout)bindings[38]
                ,(TextView)bindings[5]
                ,(Button)bindings[9]
                ,(CardView)bindings[7]
                ,(EditText)bindings[23]
                ,(AppCompatEditText)bindings[18]
                ,(ImageView)bindings[31]
                ,(ImageView)bindings[41]
                ,(ImageView)bindings[27]
                ,(ImageView)bindings[8]
                ,(RelativeLayout)bindings[2]
                ,(RelativeLayout)bindings[6]
                ,(RelativeLayout)bindings[17]
                ,(RelativeLayout)bindings[32]
                ,(RelativeLayout)bindings[22]
                , (RelativeLayout)bindings[28]
                ,(LinearLayout) bindings[36]
                ,(RelativeLayout)bindings[33]
                ,(LinearLayout)bindings[15]
                ,(RelativeLayout)bindings[1]
                ,(RelativeLayout)bindings[25]
                ,(RelativeLayout)bindings[12]
                ,(RatingBar)bindings[16]
                ,(RecyclerView) bindings[21]
                ,(RecyclerView) bindings[37]
                ,(LinearLayout)bindings[46]
                ,(ImageView)bindings[45]
                ,(LinearLayout)bindings[42]
                ,(RelativeLayout)bindings[43]
                ,(TextView)bindings[44]
                ,(LinearLayout)bindings[14]
                ,(TextView)bindings[13]
                ,(View) bindings[20]
                ,(LinearLayout)bindings[11]
                ,(TextView)bindings[29]
                ,(TextView)bindings[30]
                ,(TextView)bindings[40]
                ,(TextView)bindings[39]
                ,(TextView)bindings[35]
                ,(TextView)bindings[26]
                ,(CardView)bindings[4]
                ,(NestedScrollView)bindings[0]
                ,(View)bindings[10]
                ,(View)bindings[19]
                ,(View)bindings[24]
                ,(View)bindings[34]
        );
        // nestedScrollView is slot 0, the root, so this clears the root's tag before setRootTag
        // ties this binding to root.
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    /**
     * Sets the flag to 1 rather than to all bits and schedules a rebind; the rebind leads to
     * executeBindings, which resets the flag.
     */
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
