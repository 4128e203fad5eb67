/*
 * Exposes a member-leave screen's back card, leave card and confirmation checkbox as public final
 * fields, filled once by a subclass constructor after the ViewDataBinding base is set up.
 */
package com.ixledor.interior.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MemberLeaveBaseBinding extends ViewDataBinding {
  public final CardView backButton;

  public final CardView memberLeaveButton;

  public final CheckBox memberLeaveCheck;

  protected MemberLeaveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView backButton, LinearLayout buttonLayout, CardView memberLeaveButton,
      CheckBox memberLeaveCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.memberLeaveButton = memberLeaveButton;
    this.memberLeaveCheck = memberLeaveCheck;
  }
}
