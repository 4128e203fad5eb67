/*
 * Binds the reply-list layout and keeps the placeholder text view in step with the view model's
 * hint LiveData. Three dirty bits drive rebinding: 0x1 when the observed hint changes, 0x2 when
 * setViewModel installs a model and 0x4 for invalidateAll. executeBindings takes and clears the
 * bits under the lock, registers the hint LiveData in local slot 0 so later changes reach
 * onFieldChange, then writes its value into tvPlaceholder.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewmodel.ReplyViewModel;

@SuppressWarnings("unchecked")
public class ReplyListBinding extends ReplyListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 2 to 23; slot 0 is the root frame and slot 1 the placeholder, which the
    // constructor reads by position.
    sViewsWithIds.put(R.id.mToolbar, 2);
    sViewsWithIds.put(R.id.btn_back, 3);
    sViewsWithIds.put(R.id.btn_refresh, 4);
    sViewsWithIds.put(R.id.layout_sort, 5);
    sViewsWithIds.put(R.id.btn_sort_relevance, 6);
    sViewsWithIds.put(R.id.btn_sort_new, 7);
    sViewsWithIds.put(R.id.btn_sort_old, 8);
    sViewsWithIds.put(R.id.layout_reply_list, 9);
    sViewsWithIds.put(R.id.recyclerView_reply, 10);
    sViewsWithIds.put(R.id.layout_reply_default, 11);
    sViewsWithIds.put(R.id.bg_black, 12);
    sViewsWithIds.put(R.id.layout_input_1, 13);
    sViewsWithIds.put(R.id.layout_et, 14);
    sViewsWithIds.put(R.id.edit_reply, 15);
    sViewsWithIds.put(R.id.btn_reply_send, 16);
    sViewsWithIds.put(R.id.layout_input_0, 17);
    sViewsWithIds.put(R.id.tv_reply_hint, 18);
    sViewsWithIds.put(R.id.btn_reply_send_2, 19);
    sViewsWithIds.put(R.id.progress_bar, 20);
    sViewsWithIds.put(R.id.btn_top, 21);
    sViewsWithIds.put(R.id.layout_toast, 22);
    sViewsWithIds.put(R.id.tv_toast, 23);
  }

  public ReplyListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private ReplyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observable slot 0 for the hint LiveData; bindings[1] goes into
    // the tvPlaceholder position, second to last.
    super(bindingComponent, root, 1 , (View) bindings[12], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[16], (ImageView) bindings[19], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[6], (ImageView) bindings[21], (EditText) bindings[15], (ConstraintLayout) bindings[14], (RelativeLayout) bindings[17], (FrameLayout) bindings[13], (ScrollView) bindings[11], (LinearLayout) bindings[9], (RelativeLayout) bindings[5], (RelativeLayout) bindings[22], (Toolbar) bindings[2], (ProgressBar) bindings[20], (RecyclerView) bindings[10], (TextView) bindings[18], (TextView) bindings[1], (TextView) bindings[23]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPlaceholder.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies inside the 0x7 mask that executeBindings tests, so the placeholder is rewritten
        // even when no model is set.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
    // Only local slot 0, the hint LiveData, is ever registered, so any other id returns false.
    switch (mLocalFieldId) {
      case 0 :
        return onHintChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onHintChanged(MutableLiveData<String> Hint, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks the hint dirty; returning true tells the base class the change needs
      // a rebind.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(ReplyViewModel viewModel) {
    // The model is stored before the bit is set, so the rebind this call schedules reads the new
    // model.
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock lets bits set during this pass survive for the
    // next one instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData viewModelHint = null;
    java.lang.String viewModelHintGet = null;
    ReplyViewModel viewModel = mViewModel;

    // Every dirty bit enters this block; for example setViewModel leaves 0x2, and 0x2 & 0x7 is 2,
    // not 0, so the hint is read again.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.hint
          viewModelHint = viewModel.getHint();
        }
        // Slot 0 here must match case 0 in onFieldChange, or changes to the hint would never mark
        // the binding dirty.
        updateLiveDataRegistration(0, viewModelHint);


        if (viewModelHint != null) {
          viewModelHintGet = (java.lang.String) viewModelHint.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // viewModelHintGet stays null when there is no model, no hint LiveData or no value yet,
        // and that null is what setText receives.
        TextViewBindingAdapter.setText(this.tvPlaceholder, viewModelHintGet);
    }
  }
}
