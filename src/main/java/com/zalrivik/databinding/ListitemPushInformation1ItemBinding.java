/*
 * Holds typed references to the views of the listitem_push_information_1_item layout: a card, an
 * image view and a spacer text view under a LinearLayout root. Both inflate overloads build the
 * view tree and hand it to bind. bind finds each child by ID and either returns a binding with
 * every field filled or throws. getRoot then gives back the tree's top view.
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

public final class ListitemPushInformation1ItemBinding implements ViewBinding {
  /**
   * Top view of the item. bind casts whatever root it receives to LinearLayout, so a layout with a
   * different top element fails with ClassCastException once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView pushInformation1itemG2Card;

  @NonNull
  public final BaseSimpleDraweeView pushInformation1itemG2Iv;

  @NonNull
  public final TextView tvSpacer;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * views is null.
   */
  private ListitemPushInformation1ItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView pushInformation1itemG2Card,
      @NonNull BaseSimpleDraweeView pushInformation1itemG2Iv, @NonNull TextView tvSpacer) {
    this.rootView = rootView;
    this.pushInformation1itemG2Card = pushInformation1itemG2Card;
    this.pushInformation1itemG2Iv = pushInformation1itemG2Iv;
    this.tvSpacer = tvSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPushInformation1ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPushInformation1ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because with attach on, inflate would return the parent rather than the
    // item root. The parent is still passed so it can supply the root's layout params.
    View root = inflater.inflate(R.layout.listitem_push_information_1_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPushInformation1ItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.push_information_1item_g2_card;
      CardView pushInformation1itemG2Card = rootView.findViewById(id);
      if (pushInformation1itemG2Card == null) {
        break missingId;
      }

      id = R.id.push_information_1item_g2_iv;
      BaseSimpleDraweeView pushInformation1itemG2Iv = rootView.findViewById(id);
      if (pushInformation1itemG2Iv == null) {
        break missingId;
      }

      id = R.id.tvSpacer;
      TextView tvSpacer = rootView.findViewById(id);
      if (tvSpacer == null) {
        break missingId;
      }

      return new ListitemPushInformation1ItemBinding((LinearLayout) rootView,
          pushInformation1itemG2Card, pushInformation1itemG2Iv, tvSpacer);
    }
    // Reached only through a break, and id still holds the ID that failed. For example, if the
    // card is found but the image is not, the message names push_information_1item_g2_iv in the
    // package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
