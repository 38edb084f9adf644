/*
 * Collects the four required views of the list_item_text_info_and_intro layout under a
 * RelativeLayout root: an ImageView, a LibTextView, a MarqueeTextView and a LinearLayout. inflate
 * creates the tree from that layout, adds it to the given parent only when asked, and delegates to
 * bind. bind resolves the IDs one at a time, and each lookup runs only if every earlier one
 * succeeded. The first failure becomes a NullPointerException naming the resource. On success the
 * private constructor stores the root and the four views in final fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LibTextView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ListItemTextInfoAndIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivListViewItemQuestion;

  @NonNull
  public final LibTextView listViewItemStationFormatLocation;

  @NonNull
  public final MarqueeTextView listViewItemStationName;

  @NonNull
  public final LinearLayout llTemp;

  private ListItemTextInfoAndIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivListViewItemQuestion,
      @NonNull LibTextView listViewItemStationFormatLocation,
      @NonNull MarqueeTextView listViewItemStationName, @NonNull LinearLayout llTemp) {
    this.rootView = rootView;
    this.ivListViewItemQuestion = ivListViewItemQuestion;
    this.listViewItemStationFormatLocation = listViewItemStationFormatLocation;
    this.listViewItemStationName = listViewItemStationName;
    this.llTemp = llTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextInfoAndIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextInfoAndIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only as a source of layout params here. Attaching happens in the next
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_text_info_and_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextInfoAndIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_list_view_item_question;
      ImageView ivListViewItemQuestion = rootView.findViewById(id);
      if (ivListViewItemQuestion == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_format_location;
      LibTextView listViewItemStationFormatLocation = rootView.findViewById(id);
      if (listViewItemStationFormatLocation == null) {
        break missingId;
      }

      id = R.id.list_view_item_station_name;
      MarqueeTextView listViewItemStationName = rootView.findViewById(id);
      if (listViewItemStationName == null) {
        break missingId;
      }

      // Checked last, so a layout lacking both this view and an earlier one reports the earlier
      // one.
      id = R.id.ll_temp;
      LinearLayout llTemp = rootView.findViewById(id);
      if (llTemp == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new ListItemTextInfoAndIntroBinding((RelativeLayout) rootView,
          ivListViewItemQuestion, listViewItemStationFormatLocation, listViewItemStationName,
          llTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
