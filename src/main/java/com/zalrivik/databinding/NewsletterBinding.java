/*
 * Binds the newsletter layout to its RelativeLayout root and five children: a ScrollView container
 * and four TextViews. inflate inflates the layout detached and adds it to the parent only when
 * asked. bind resolves each child by ID in a fixed order and throws with the resource name of the
 * first one that is missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class NewsletterBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with a different top element fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ScrollView infoContainer;

  @NonNull
  public final TextView llLater;

  @NonNull
  public final TextView llStart;

  @NonNull
  public final TextView weblink;

  private NewsletterBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull ScrollView infoContainer, @NonNull TextView llLater, @NonNull TextView llStart,
      @NonNull TextView weblink) {
    this.rootView = rootView;
    this.empty = empty;
    this.infoContainer = infoContainer;
    this.llLater = llLater;
    this.llStart = llStart;
    this.weblink = weblink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.newsletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsletterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The order here decides which ID is named when several are absent: empty is checked first and
    // weblink last, so a layout missing both names only empty.
    missingId: {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.info_container;
      ScrollView infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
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

      id = R.id.weblink;
      TextView weblink = rootView.findViewById(id);
      if (weblink == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new NewsletterBinding((RelativeLayout) rootView, empty, infoContainer, llLater,
          llStart, weblink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
