/*
 * Binds the activity_aptx_mode layout, whose root is a LinearLayout, to ten typed views. These are
 * two ConstraintLayouts (clDisable, clEnable), two AppCompatImageViews, two LibTextViews, two
 * TextViews and two LinearLayouts, which form five pairs. In each pair, one field carries a 2
 * suffix or an Enable/Disable counterpart. inflate builds the tree and passes it to bind. bind
 * looks up each id in a fixed order and throws with the resource name of the first one missing. If
 * all are found, it passes the views to the private constructor. Any change to a view has to be
 * made in three places: the field, the constructor parameter and the lookup.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LibTextView;

public final class ActivityAptxModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDisable;

  @NonNull
  public final ConstraintLayout clEnable;

  @NonNull
  public final AppCompatImageView ivAptxDisable;

  @NonNull
  public final AppCompatImageView ivAptxEnable;

  @NonNull
  public final LibTextView listViewItemStationFormatLocation;

  @NonNull
  public final LibTextView listViewItemStationFormatLocation2;

  @NonNull
  public final TextView listViewItemStationName;

  @NonNull
  public final TextView listViewItemStationName2;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final LinearLayout llTextContainer2;

  /**
   * Parameters mirror the field order; since many neighbours share a type, such as the two
   * LibTextViews and the two TextViews, swapping arguments in bind would compile but bind the
   * wrong views.
   */
  private ActivityAptxModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDisable, @NonNull ConstraintLayout clEnable,
      @NonNull AppCompatImageView ivAptxDisable, @NonNull AppCompatImageView ivAptxEnable,
      @NonNull LibTextView listViewItemStationFormatLocation,
      @NonNull LibTextView listViewItemStationFormatLocation2,
      @NonNull TextView listViewItemStationName, @NonNull TextView listViewItemStationName2,
      @NonNull LinearLayout llTextContainer, @NonNull LinearLayout llTextContainer2) {
    this.rootView = rootView;
    this.clDisable = clDisable;
    this.clEnable = clEnable;
    this.ivAptxDisable = ivAptxDisable;
    this.ivAptxEnable = ivAptxEnable;
    this.listViewItemStationFormatLocation = listViewItemStationFormatLocation;
    this.listViewItemStationFormatLocation2 = listViewItemStationFormatLocation2;
    this.listViewItemStationName = listViewItemStationName;
    this.listViewItemStationName2 = listViewItemStationName2;
    this.llTextContainer = llTextContainer;
    this.llTextContainer2 = llTextContainer2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAptxModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAptxModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and false defers attaching to the addView
    // below; that call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_aptx_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAptxModeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id lives outside the labeled block so that its last value, the one that failed, is still
    // available after a break.
    missingId: {
      // Ids in this layout mix camelCase entries such as clDisable and snake_case entries such as
      // list_view_item_station_name, so the R.id names must be used exactly as written rather than
      // derived from the field names.
      id = R.id.clDisable;
      ConstraintLayout clDisable = rootView.findViewById(id);
      if (clDisable == null) {
        break missingId;
      }

      id = R.id.clEnable;
      ConstraintLayout clEnable = rootView.findViewById(id);
      if (clEnable == null) {
        break missingId;
      }

      id = R.id.ivAptxDisable;
      // The result is cast to AppCompatImageView at this assignment, so a view of an unrelated
      // class under ivAptxDisable throws ClassCastException instead of reaching the missing-view
      // message.
      AppCompatImageView ivAptxDisable = rootView.findViewById(id);
      if (ivAptxDisable == null) {
        break missingId;
      }

      id = R.id.ivAptxEnable;
      AppCompatImageView ivAptxEnable = rootView.findViewById(id);
      if (ivAptxEnable == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_format_location;
      // LibTextView is a project widget; the layout must declare this id with that class or a
      // subclass for the implicit cast to pass.
      LibTextView listViewItemStationFormatLocation = rootView.findViewById(id);
      if (listViewItemStationFormatLocation == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_format_location2;
      LibTextView listViewItemStationFormatLocation2 = rootView.findViewById(id);
      if (listViewItemStationFormatLocation2 == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_name;
      TextView listViewItemStationName = rootView.findViewById(id);
      if (listViewItemStationName == null) {
        break missingId;
      }

      // Each 2-suffixed view has its own id and its own lookup, so both members of each pair must
      // exist independently; one of them cannot stand in for the other.
      id = R.id.list_view_item_station_name2;
      TextView listViewItemStationName2 = rootView.findViewById(id);
      if (listViewItemStationName2 == null) {
        break missingId;
      }

      id = R.id.llTextContainer;
      LinearLayout llTextContainer = rootView.findViewById(id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.llTextContainer2;
      LinearLayout llTextContainer2 = rootView.findViewById(id);
      if (llTextContainer2 == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten lookups succeed, so a root of another type
      // fails here rather than in a lookup.
      return new ActivityAptxModeBinding((LinearLayout) rootView, clDisable, clEnable, ivAptxDisable,
          ivAptxEnable, listViewItemStationFormatLocation, listViewItemStationFormatLocation2,
          listViewItemStationName, listViewItemStationName2, llTextContainer, llTextContainer2);
    }
    // If, for example, clDisable is found and clEnable is not, the block stops at the second step
    // with id set to R.id.clEnable, and the message ends with that entry in package:id/clEnable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
