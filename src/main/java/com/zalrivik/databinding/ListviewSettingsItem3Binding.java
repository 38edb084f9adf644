/*
 * Holds typed references to the views of the listview_settings_item_3 layout: a CardView root with
 * three numbered sets of icon, LinearLayout container and name text. inflate builds the layout and
 * hands its root to bind, which looks up the nine child views by id and either builds the binding
 * or throws, naming the first id it could not find. Callers then read the public final fields,
 * which are set once at construction and never reassigned.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

/**
 * The private constructor means instances only come from bind, so every field has passed a null
 * check on any instance.
 */
public final class ListviewSettingsItem3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot as a CardView rather than a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BaseSimpleDraweeView ivIcon1;

  @NonNull
  public final BaseSimpleDraweeView ivIcon2;

  @NonNull
  public final BaseSimpleDraweeView ivIcon3;

  @NonNull
  public final LinearLayout llItemContainer1;

  @NonNull
  public final LinearLayout llItemContainer2;

  @NonNull
  public final LinearLayout llItemContainer3;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  private ListviewSettingsItem3Binding(@NonNull CardView rootView,
      @NonNull BaseSimpleDraweeView ivIcon1, @NonNull BaseSimpleDraweeView ivIcon2,
      @NonNull BaseSimpleDraweeView ivIcon3, @NonNull LinearLayout llItemContainer1,
      @NonNull LinearLayout llItemContainer2, @NonNull LinearLayout llItemContainer3,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3) {
    this.rootView = rootView;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.llItemContainer1 = llItemContainer1;
    this.llItemContainer2 = llItemContainer2;
    this.llItemContainer3 = llItemContainer3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied and the view is left detached.
   */
  @NonNull
  public static ListviewSettingsItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ListviewSettingsItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root itself, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.listview_settings_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSettingsItem3Binding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and reaches the throw with id holding the
    // first missing view; views after it are never looked up.
    missingId: {
      id = R.id.ivIcon1;
      BaseSimpleDraweeView ivIcon1 = rootView.findViewById(R.id.ivIcon1);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      BaseSimpleDraweeView ivIcon2 = rootView.findViewById(R.id.ivIcon2);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      BaseSimpleDraweeView ivIcon3 = rootView.findViewById(R.id.ivIcon3);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ll_item_container1;
      LinearLayout llItemContainer1 = rootView.findViewById(R.id.ll_item_container1);
      if (llItemContainer1 == null) {
        break missingId;
      }

      id = R.id.ll_item_container2;
      LinearLayout llItemContainer2 = rootView.findViewById(R.id.ll_item_container2);
      if (llItemContainer2 == null) {
        break missingId;
      }

      id = R.id.ll_item_container3;
      LinearLayout llItemContainer3 = rootView.findViewById(R.id.ll_item_container3);
      if (llItemContainer3 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = rootView.findViewById(R.id.tvName1);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = rootView.findViewById(R.id.tvName2);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = rootView.findViewById(R.id.tvName3);
      if (tvName3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView, even after all
      // nine lookups have succeeded.
      return new ListviewSettingsItem3Binding((CardView) rootView, ivIcon1, ivIcon2, ivIcon3,
          llItemContainer1, llItemContainer2, llItemContainer3, tvName1, tvName2, tvName3);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
