/*
 * Holds the reply-list screen's views as final fields: toolbar buttons, sort controls, the reply
 * list, an empty-state scroll view, two reply input areas, a progress bar and toast views. It also
 * holds the ReplyViewModel whose hint ReplyListBinding shows in the placeholder text. Callers set
 * the model through setViewModel, and ReplyListBinding's version stores it and schedules a rebind.
 */
package com.ixledor.interior.binding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.viewmodel.ReplyViewModel;

public abstract class ReplyListBaseBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called, so code that reads it while rebinding must handle null, as
   * ReplyListBinding does.
   */
  protected ReplyViewModel mViewModel;

  public final View bgBlack;

  public final ImageView btnBack;

  public final ImageView btnRefresh;

  public final ImageView btnReplySend;

  public final ImageView btnReplySend2;

  public final ImageView btnSortNew;

  public final ImageView btnSortOld;

  public final ImageView btnSortRelevance;

  public final ImageView btnTop;

  public final EditText editReply;

  public final RelativeLayout layoutInput0;

  public final FrameLayout layoutInput1;

  public final ScrollView layoutReplyDefault;

  public final LinearLayout layoutReplyList;

  public final RelativeLayout layoutSort;

  public final RelativeLayout layoutToast;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerViewReply;

  public final TextView tvReplyHint;

  public final TextView tvPlaceholder;

  public final TextView tvToast;

  /**
   * Views are passed by position, with eight ImageView arguments in a row from btnBack to btnTop;
   * a swap among them would compile silently, so subclasses must match each position exactly.
   */
  protected ReplyListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBlack, ImageView btnBack, ImageView btnRefresh, ImageView btnReplySend,
      ImageView btnReplySend2, ImageView btnSortNew, ImageView btnSortOld,
      ImageView btnSortRelevance, ImageView btnTop, EditText editReply, ConstraintLayout layoutEt,
      RelativeLayout layoutInput0, FrameLayout layoutInput1, ScrollView layoutReplyDefault,
      LinearLayout layoutReplyList, RelativeLayout layoutSort, RelativeLayout layoutToast,
      Toolbar mToolbar, ProgressBar progressBar, RecyclerView recyclerViewReply,
      TextView tvReplyHint, TextView tvPlaceholder, TextView tvToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBlack = bgBlack;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.btnReplySend = btnReplySend;
    this.btnReplySend2 = btnReplySend2;
    this.btnSortNew = btnSortNew;
    this.btnSortOld = btnSortOld;
    this.btnSortRelevance = btnSortRelevance;
    this.btnTop = btnTop;
    this.editReply = editReply;
    this.layoutInput0 = layoutInput0;
    this.layoutInput1 = layoutInput1;
    this.layoutReplyDefault = layoutReplyDefault;
    this.layoutReplyList = layoutReplyList;
    this.layoutSort = layoutSort;
    this.layoutToast = layoutToast;
    this.progressBar = progressBar;
    this.recyclerViewReply = recyclerViewReply;
    this.tvReplyHint = tvReplyHint;
    this.tvPlaceholder = tvPlaceholder;
    this.tvToast = tvToast;
  }

  /**
   * ReplyListBinding accepts null here and then binds a null placeholder text.
   */
  public abstract void setViewModel(ReplyViewModel viewModel);
}
