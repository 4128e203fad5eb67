/*
 * Declares the view fields of a sub-reply row, an abstract bindData hook for filling them from a
 * Comment, and static inflate helpers that build the row from R.layout.row_sub_reply. A subclass
 * constructor stores each view once, and the fields stay final afterward.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.Comment;

public abstract class SubReplyRowBinding extends ViewDataBinding {
  public final LinearLayout btnLike;

  public final CardView btnProfile;

  public final TextView btnReply;

  public final ImageView ivLike;

  public final ImageView ivProfile;

  public final ImageView ivUser;

  public final LinearLayout layoutReplyEmpty;

  public final RelativeLayout layoutSubReply;

  public final ImageView neighborIv;

  public final TextView tvDate;

  public final TextView tvLikeCount;

  public final TextView tvNickname;

  public final TextView tvReply;

  public final View viewBottom;

  public final View viewTop;

  /**
   * Parameters are positional and share types heavily, five TextViews and five ImageViews among
   * them, so a subclass must pass each view at its matching position.
   */
  protected SubReplyRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnLike, ImageView btnMenu, CardView btnProfile, TextView btnReply,
      ImageView ivLike, ImageView ivProfile, ImageView ivUser, LinearLayout layoutReplyEmpty,
      RelativeLayout layoutSubReply, RelativeLayout layoutUser, ImageView neighborIv,
      TextView tvDate, TextView tvLikeCount, TextView tvNickname, TextView tvReply, View viewBottom,
      View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLike = btnLike;
    this.btnProfile = btnProfile;
    this.btnReply = btnReply;
    this.ivLike = ivLike;
    this.ivProfile = ivProfile;
    this.ivUser = ivUser;
    this.layoutReplyEmpty = layoutReplyEmpty;
    this.layoutSubReply = layoutSubReply;
    this.neighborIv = neighborIv;
    this.tvDate = tvDate;
    this.tvLikeCount = tvLikeCount;
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  /**
   * Each concrete subclass implements this to fill the row from one Comment.
   */
  public abstract void bindData(Comment item);

  public static SubReplyRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubReplyRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates row_sub_reply with root as parent, attaching only when attachToRoot
    // is true; the type argument fixes the return type, so the layout must bind to a
    // SubReplyRowBinding.
    return ViewDataBinding.<SubReplyRowBinding>inflateInternal(inflater, R.layout.row_sub_reply, root, attachToRoot, component);
  }
}
