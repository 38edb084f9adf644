/*
 * Gives typed access to the views of the activity_test_blades_anc layout, including two nested
 * ItemTestBladesFfBinding objects that stand for its included item layouts. Callers either inflate
 * the layout through the static inflate methods or attach to an already inflated view through
 * bind. Both paths end in ViewDataBinding, which returns the concrete subclass wired for this
 * layout. The protected constructor only stores the views it is handed, so a subclass must find
 * them first.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class ActivityTestBladesAncBinding extends ViewDataBinding {
  /**
   * bView and fView are bindings of included layouts, not views; the views inside each included
   * item are reached through their own fields.
   */
  public final ItemTestBladesFfBinding bView;

  public final CheckBox checkBox;

  public final ItemTestBladesFfBinding fView;

  public final TextView fbDes;

  public final LinearLayout itemLayout;

  public final TextView mainType;

  public final FrameLayout mask;

  public final ImageView maskDown;

  public final ImageView maskUp;

  public final RecyclerView recyclerView;

  public final Button saveFile;

  public final NestedScrollView scrollview;

  public final Button shareFile;

  public final TextView warning;

  /**
   * Each argument is stored in the field of the same name, and _localFieldCount tells
   * ViewDataBinding how many observed fields the subclass tracks. Two ImageViews, three TextViews
   * and two Buttons share types, so swapping a pair of them at the call site compiles but wires
   * the wrong view.
   */
  protected ActivityTestBladesAncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemTestBladesFfBinding bView, CheckBox checkBox, ItemTestBladesFfBinding fView,
      TextView fbDes, LinearLayout itemLayout, TextView mainType, FrameLayout mask,
      ImageView maskDown, ImageView maskUp, RecyclerView recyclerView, Button saveFile,
      NestedScrollView scrollview, Button shareFile, TextView warning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bView = bView;
    this.checkBox = checkBox;
    this.fView = fView;
    this.fbDes = fbDes;
    this.itemLayout = itemLayout;
    this.mainType = mainType;
    this.mask = mask;
    this.maskDown = maskDown;
    this.maskUp = maskUp;
    this.recyclerView = recyclerView;
    this.saveFile = saveFile;
    this.scrollview = scrollview;
    this.shareFile = shareFile;
    this.warning = warning;
  }

  /**
   * Uses the default binding component. When root is given it supplies layout parameters, and
   * attachToRoot decides whether the inflated tree is also added to it.
   */
  @NonNull
  public static ActivityTestBladesAncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBladesAncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBladesAncBinding>inflateInternal(inflater, R.layout.activity_test_blades_anc, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned tree is detached and the caller must add
   * binding.getRoot() to a container itself.
   */
  @NonNull
  public static ActivityTestBladesAncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBladesAncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBladesAncBinding>inflateInternal(inflater, R.layout.activity_test_blades_anc, null, false, component);
  }

  /**
   * For a view already inflated from activity_test_blades_anc; the result of ViewDataBinding.bind
   * is cast to this type.
   */
  @NonNull
  public static ActivityTestBladesAncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBladesAncBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTestBladesAncBinding)bind(component, view, R.layout.activity_test_blades_anc);
  }
}
