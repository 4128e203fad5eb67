/*
 * Declares the public view fields of a reply-input layout: a title, a card with icon, action
 * button and close icon, a text input with a send icon, header and footer sections, a list and
 * five labels. Subclasses pass every view to the constructor once, and each field stays final
 * afterward.
 */
package com.ixledor.interior.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReplyInputBinding extends ViewDataBinding {
  public final TextView titleText;

  public final CardView cardContainer;

  public final ImageView iconImage;

  public final Button actionButton;

  public final ImageView closeImage;

  public final EditText inputEdit;

  public final ImageView sendImage;

  public final LinearLayout contentLayout;

  public final FrameLayout overlayFrame;

  public final RelativeLayout headerLayout;

  public final RelativeLayout footerLayout;

  /**
   * Despite its name this is a RecyclerView, so it shows nothing until a caller gives it an
   * adapter and a layout manager.
   */
  public final RecyclerView listView;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  /**
   * Parameters are positional and many share a type, such as the five TextView labels and the
   * RelativeLayout header and footer, so a subclass that swaps two of them compiles but binds the
   * wrong view.
   */
  protected ReplyInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CardView cardContainer, ImageView iconImage, Button actionButton,
      ImageView closeImage, EditText inputEdit, ImageView sendImage, LinearLayout contentLayout,
      FrameLayout overlayFrame, RelativeLayout headerLayout, CardView cardOnlyThirdType,
      RelativeLayout footerLayout, RelativeLayout layoutOnlyThirdType, RecyclerView listView,
      TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
      TextView labelFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.cardContainer = cardContainer;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.inputEdit = inputEdit;
    this.sendImage = sendImage;
    this.contentLayout = contentLayout;
    this.overlayFrame = overlayFrame;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.listView = listView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }
}
