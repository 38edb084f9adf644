/*
 * Binds the listitem_push_information_2_items layout, a LinearLayout holding a left and a right
 * card, each paired with an image view. Callers either inflate a fresh tree or pass an existing
 * one to bind. bind resolves all four views by ID in left-then-right order and returns a binding
 * only when every one is found; otherwise it throws with the first absent ID. A binding keeps no
 * state beyond these final references.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListitemPushInformation2ItemsBinding implements ViewBinding {
  /**
   * Top element of the item. bind casts its argument to LinearLayout, so a view of another class
   * throws ClassCastException after the four children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView pushInformation2itemLeftG2Card;

  @NonNull
  public final BaseSimpleDraweeView pushInformation2itemLeftG2Iv;

  @NonNull
  public final CardView pushInformation2itemRightG2Card;

  @NonNull
  public final BaseSimpleDraweeView pushInformation2itemRightG2Iv;

  /**
   * Receives only views that bind has already checked, so the four public fields are never null.
   */
  private ListitemPushInformation2ItemsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView pushInformation2itemLeftG2Card,
      @NonNull BaseSimpleDraweeView pushInformation2itemLeftG2Iv,
      @NonNull CardView pushInformation2itemRightG2Card,
      @NonNull BaseSimpleDraweeView pushInformation2itemRightG2Iv) {
    this.rootView = rootView;
    this.pushInformation2itemLeftG2Card = pushInformation2itemLeftG2Card;
    this.pushInformation2itemLeftG2Iv = pushInformation2itemLeftG2Iv;
    this.pushInformation2itemRightG2Card = pushInformation2itemRightG2Card;
    this.pushInformation2itemRightG2Iv = pushInformation2itemRightG2Iv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPushInformation2ItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPushInformation2ItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view, because with attach on it would return the
    // parent instead of the item root. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.listitem_push_information_2_items, parent, false);
    // A true flag with a null parent fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPushInformation2ItemsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run left card, left image, right card, right image. If several views are missing,
      // only the first in this order is reported.
      id = R.id.push_information_2item_left_g2_card;
      CardView pushInformation2itemLeftG2Card = rootView.findViewById(id);
      if (pushInformation2itemLeftG2Card == null) {
        break missingId;
      }

      id = R.id.push_information_2item_left_g2_iv;
      BaseSimpleDraweeView pushInformation2itemLeftG2Iv = rootView.findViewById(id);
      if (pushInformation2itemLeftG2Iv == null) {
        break missingId;
      }

      id = R.id.push_information_2item_right_g2_card;
      CardView pushInformation2itemRightG2Card = rootView.findViewById(id);
      if (pushInformation2itemRightG2Card == null) {
        break missingId;
      }

      id = R.id.push_information_2item_right_g2_iv;
      BaseSimpleDraweeView pushInformation2itemRightG2Iv = rootView.findViewById(id);
      if (pushInformation2itemRightG2Iv == null) {
        break missingId;
      }

      return new ListitemPushInformation2ItemsBinding((LinearLayout) rootView,
          pushInformation2itemLeftG2Card, pushInformation2itemLeftG2Iv,
          pushInformation2itemRightG2Card, pushInformation2itemRightG2Iv);
    }
    // id holds the ID of the lookup that broke out. For example, it is
    // push_information_2item_right_g2_card when both left views were found but the right card was
    // not, and getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
