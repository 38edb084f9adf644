/*
 * Binds the listitem_push_information_list layout: a LinearLayout root holding a card, an image
 * view, text views with IDs for hints, time and title, and a spacer text view. inflate creates the
 * tree, optionally adds it to a parent, then calls bind. bind looks up the six children in the
 * order card, hints, image, time, title, spacer and builds the binding only when all six are
 * present. Callers then read the public final fields and getRoot; instances share nothing.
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

public final class ListitemPushInformationListBinding implements ViewBinding {
  /**
   * bind casts the received root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView pushInformationCard;

  @NonNull
  public final TextView pushInformationHints;

  @NonNull
  public final BaseSimpleDraweeView pushInformationIv;

  @NonNull
  public final TextView pushInformationTime;

  @NonNull
  public final TextView pushInformationTitle;

  @NonNull
  public final TextView tvSpacer;

  /**
   * Called only by bind, after every lookup has succeeded.
   */
  private ListitemPushInformationListBinding(@NonNull LinearLayout rootView,
      @NonNull CardView pushInformationCard, @NonNull TextView pushInformationHints,
      @NonNull BaseSimpleDraweeView pushInformationIv, @NonNull TextView pushInformationTime,
      @NonNull TextView pushInformationTitle, @NonNull TextView tvSpacer) {
    this.rootView = rootView;
    this.pushInformationCard = pushInformationCard;
    this.pushInformationHints = pushInformationHints;
    this.pushInformationIv = pushInformationIv;
    this.pushInformationTime = pushInformationTime;
    this.pushInformationTitle = pushInformationTitle;
    this.tvSpacer = tvSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPushInformationListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPushInformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the item root, not the parent. This gives
    // bind the view it expects, and attaching is handled just below.
    View root = inflater.inflate(R.layout.listitem_push_information_list, parent, false);
    // When the flag is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPushInformationListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing.
      // Reordering them changes only the error message, not the result on success.
      id = R.id.push_information_card;
      CardView pushInformationCard = rootView.findViewById(id);
      if (pushInformationCard == null) {
        break missingId;
      }

      id = R.id.push_information_hints;
      TextView pushInformationHints = rootView.findViewById(id);
      if (pushInformationHints == null) {
        break missingId;
      }

      id = R.id.push_information_iv;
      BaseSimpleDraweeView pushInformationIv = rootView.findViewById(id);
      if (pushInformationIv == null) {
        break missingId;
      }

      id = R.id.push_information_time;
      TextView pushInformationTime = rootView.findViewById(id);
      if (pushInformationTime == null) {
        break missingId;
      }

      id = R.id.push_information_title;
      TextView pushInformationTitle = rootView.findViewById(id);
      if (pushInformationTitle == null) {
        break missingId;
      }

      // R.id.tvSpacer is the same constant that the single-item push binding uses, since resource
      // IDs are app-wide. The lookup still searches only within this root.
      id = R.id.tvSpacer;
      TextView tvSpacer = rootView.findViewById(id);
      if (tvSpacer == null) {
        break missingId;
      }

      return new ListitemPushInformationListBinding((LinearLayout) rootView, pushInformationCard,
          pushInformationHints, pushInformationIv, pushInformationTime, pushInformationTitle,
          tvSpacer);
    }
    // If, say, card, hints and image are found but time is not, id is push_information_time here,
    // and the message carries its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
