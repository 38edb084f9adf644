/*
 * Holds typed references to the views of the activity_cute_assitant_amazon layout so callers skip
 * repeated lookups. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each required child by id under that root and only then calls the private constructor. If any
 * child is absent it throws instead, so a returned instance never carries a null field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityCuteAssitantAmazonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyTv01;

  @NonNull
  public final TextView emptyTv02;

  @NonNull
  public final TextView emptyTv03;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView llLater;

  @NonNull
  public final TextView llStart;

  @NonNull
  public final LinearLayout tvGotIt;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private ActivityCuteAssitantAmazonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyTv01, @NonNull TextView emptyTv02, @NonNull TextView emptyTv03,
      @NonNull ImageView ivHeader, @NonNull TextView llLater, @NonNull TextView llStart,
      @NonNull LinearLayout tvGotIt) {
    this.rootView = rootView;
    this.emptyTv01 = emptyTv01;
    this.emptyTv02 = emptyTv02;
    this.emptyTv03 = emptyTv03;
    this.ivHeader = ivHeader;
    this.llLater = llLater;
    this.llStart = llStart;
    this.tvGotIt = tvGotIt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCuteAssitantAmazonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCuteAssitantAmazonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because the inflater then returns
    // the layout's own root rather than parent, and bind needs that root. The parent still
    // supplies layout parameters. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_cute_assitant_amazon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCuteAssitantAmazonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in a fixed order and stop at the first null, so if several views are missing
    // only the earliest one in this order is reported.
    missingId: {
      id = R.id.empty_tv01;
      TextView emptyTv01 = rootView.findViewById(id);
      if (emptyTv01 == null) {
        break missingId;
      }

      id = R.id.empty_tv02;
      TextView emptyTv02 = rootView.findViewById(id);
      if (emptyTv02 == null) {
        break missingId;
      }

      id = R.id.empty_tv03;
      TextView emptyTv03 = rootView.findViewById(id);
      if (emptyTv03 == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_later;
      TextView llLater = rootView.findViewById(id);
      if (llLater == null) {
        break missingId;
      }

      id = R.id.ll_start;
      TextView llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.tv_got_it;
      LinearLayout tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }

      // The cast requires the passed root to be a RelativeLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new ActivityCuteAssitantAmazonBinding((RelativeLayout) rootView, emptyTv01, emptyTv02,
          emptyTv03, ivHeader, llLater, llStart, tvGotIt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name; for example, if
    // the ivHeader lookup broke out, the message ends with id/ivHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
