/*
 * Binds one input-way list item: a RelativeLayout root with six looked-up children plus the root
 * itself exposed a second time as selectInputItem. The inflate overloads build the tree and hand
 * its root to bind, which finds the children in a fixed order and creates the binding only after
 * all six exist. A missing child ends bind with a NullPointerException whose message names that
 * child's resource. Since every child view is held in final fields, one binding serves one
 * inflated item for its whole life.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ActivitySelectInputWayItemBinding implements ViewBinding {
  /**
   * Same object as selectInputItem; bind casts the passed view to RelativeLayout, so another root
   * type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView currentOutputSource;

  @NonNull
  public final RelativeLayout selectInputCricle;

  @NonNull
  public final BaseSimpleDraweeView selectInputIcon;

  @NonNull
  public final RelativeLayout selectInputIconRl;

  @NonNull
  public final TextView selectInputInfo;

  /**
   * Not a child: bind stores the root here, so this field and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout selectInputItem;

  @NonNull
  public final TextView selectInputName;

  private ActivitySelectInputWayItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView currentOutputSource, @NonNull RelativeLayout selectInputCricle,
      @NonNull BaseSimpleDraweeView selectInputIcon, @NonNull RelativeLayout selectInputIconRl,
      @NonNull TextView selectInputInfo, @NonNull RelativeLayout selectInputItem,
      @NonNull TextView selectInputName) {
    this.rootView = rootView;
    this.currentOutputSource = currentOutputSource;
    this.selectInputCricle = selectInputCricle;
    this.selectInputIcon = selectInputIcon;
    this.selectInputIconRl = selectInputIconRl;
    this.selectInputInfo = selectInputInfo;
    this.selectInputItem = selectInputItem;
    this.selectInputName = selectInputName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectInputWayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectInputWayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item's own root is returned; the parent only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_input_way_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectInputWayItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    // Each lookup sets id first, so when a lookup returns null and breaks out, id names that view;
    // if select_input_icon is absent, the message names it and the later lookups never run.
    missingId: {
      id = R.id.current_output_source;
      ImageView currentOutputSource = rootView.findViewById(id);
      if (currentOutputSource == null) {
        break missingId;
      }

      id = R.id.select_input_cricle;
      RelativeLayout selectInputCricle = rootView.findViewById(id);
      if (selectInputCricle == null) {
        break missingId;
      }

      id = R.id.select_input_icon;
      BaseSimpleDraweeView selectInputIcon = rootView.findViewById(id);
      if (selectInputIcon == null) {
        break missingId;
      }

      id = R.id.select_input_icon_rl;
      RelativeLayout selectInputIconRl = rootView.findViewById(id);
      if (selectInputIconRl == null) {
        break missingId;
      }

      id = R.id.select_input_info;
      TextView selectInputInfo = rootView.findViewById(id);
      if (selectInputInfo == null) {
        break missingId;
      }

      // The root itself, so no lookup or null check is needed and id keeps its previous value.
      RelativeLayout selectInputItem = (RelativeLayout) rootView;

      id = R.id.select_input_name;
      TextView selectInputName = rootView.findViewById(id);
      if (selectInputName == null) {
        break missingId;
      }

      return new ActivitySelectInputWayItemBinding((RelativeLayout) rootView,
          currentOutputSource, selectInputCricle, selectInputIcon, selectInputIconRl,
          selectInputInfo, selectInputItem, selectInputName);
    }
    // Turns the saved ID into a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
