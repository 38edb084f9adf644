/*
 * Wraps the activity_vs_guide layout so callers reach its six child views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each child by id and stops at the first one absent, throwing an exception that
 * names it. Otherwise it returns a binding that holds the root and all six views and never changes
 * afterwards.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ActivityVsGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifView gvHead;

  @NonNull
  public final ImageView listItemLeftImg;

  @NonNull
  public final ImageView listItemRightImg;

  @NonNull
  public final TextView listItemText;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final ViewPager vpGuide;

  private ActivityVsGuideBinding(@NonNull LinearLayout rootView, @NonNull GifView gvHead,
      @NonNull ImageView listItemLeftImg, @NonNull ImageView listItemRightImg,
      @NonNull TextView listItemText, @NonNull LinearLayout llNext, @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.gvHead = gvHead;
    this.listItemLeftImg = listItemLeftImg;
    this.listItemRightImg = listItemRightImg;
    this.listItemText = listItemText;
    this.llNext = llNext;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it would return parent instead
    // of the layout's root, which bind needs. parent, when given, only supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_vs_guide, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just searched for,
    // skipping the constructor. Only a full set of six views reaches the return inside.
    missingId: {
      id = R.id.gv_head;
      GifView gvHead = rootView.findViewById(id);
      if (gvHead == null) {
        break missingId;
      }

      id = R.id.list_item_left_img;
      ImageView listItemLeftImg = rootView.findViewById(id);
      if (listItemLeftImg == null) {
        break missingId;
      }

      id = R.id.list_item_right_img;
      ImageView listItemRightImg = rootView.findViewById(id);
      if (listItemRightImg == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      TextView listItemText = rootView.findViewById(id);
      if (listItemText == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = rootView.findViewById(id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.vp_guide;
      ViewPager vpGuide = rootView.findViewById(id);
      if (vpGuide == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups succeed.
      return new ActivityVsGuideBinding((LinearLayout) rootView, gvHead, listItemLeftImg,
          listItemRightImg, listItemText, llNext, vpGuide);
    }
    // Example: if list_item_text is absent, id is R.id.list_item_text at the break, and the
    // message ends with that id's package:type/entry name from the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
