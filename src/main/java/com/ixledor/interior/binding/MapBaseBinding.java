/*
 * Holds public references to a map screen's views: the map frame with its back, search and
 * my-location buttons, and a bottom sheet with title, snippet, address-copy button and three
 * recycler lists. A subclass constructor passes every view in once, and the fields are final, so
 * they cannot be reassigned afterward.
 */
package com.ixledor.interior.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MapBaseBinding extends ViewDataBinding {
  public final LinearLayout bottomSheet;

  public final ImageView btnAddressCopy;

  public final ImageView btnBackMap;

  public final ImageView btnMyLocation;

  public final ImageView btnSearchMap;

  public final LinearLayout layoutDefault;

  public final FrameLayout layoutMap;

  public final ConstraintLayout layoutSnippet;

  public final RelativeLayout layoutTop;

  public final RecyclerView rvPlace;

  public final RecyclerView rvRegion;

  public final RecyclerView rvTopic;

  public final TextView tvSnippet;

  public final TextView tvTitle;

  public final View viewLine;

  /**
   * Arguments come in alphabetical order of their names, not layout order, and several share a
   * type; a subclass that swaps two ImageView or RecyclerView arguments still compiles but points
   * each field at the wrong view.
   */
  protected MapBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, ImageView btnAddressCopy, ImageView btnBackMap,
      ImageView btnMyLocation, ImageView btnSearchMap, CoordinatorLayout layoutCoordinator,
      LinearLayout layoutDefault, FrameLayout layoutMap, ConstraintLayout layoutSnippet,
      RelativeLayout layoutTop, RecyclerView rvPlace, RecyclerView rvRegion, RecyclerView rvTopic,
      TextView tvSnippet, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnAddressCopy = btnAddressCopy;
    this.btnBackMap = btnBackMap;
    this.btnMyLocation = btnMyLocation;
    this.btnSearchMap = btnSearchMap;
    this.layoutDefault = layoutDefault;
    this.layoutMap = layoutMap;
    this.layoutSnippet = layoutSnippet;
    this.layoutTop = layoutTop;
    this.rvPlace = rvPlace;
    this.rvRegion = rvRegion;
    this.rvTopic = rvTopic;
    this.tvSnippet = tvSnippet;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }
}
