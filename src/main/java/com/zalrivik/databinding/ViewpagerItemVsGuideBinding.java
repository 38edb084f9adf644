/*
 * Binds the layout viewpager_item_vs_guide, a FrameLayout root with a title, an extra text and
 * four sentence TextViews, to typed fields. The inflate overloads inflate the layout without
 * attaching it, add it to the parent only on request, and pass the root to bind. bind checks six
 * child ids in order, returns the binding if all are found, and otherwise throws naming the first
 * missing id. Apart from the layout resource it inflates, it matches
 * ViewpagerItemVsGuideAvsPageOneBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ViewpagerItemVsGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of these fields is a TextView and is matched to its view only by the id looked up in
   * bind.
   */
  @NonNull
  public final TextView quickGuideTitle;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvSentence1;

  @NonNull
  public final TextView tvSentence2;

  @NonNull
  public final TextView tvSentence3;

  @NonNull
  public final TextView tvSentence4;

  /**
   * With six TextView parameters in a row, argument order is the only thing that keeps each field
   * on its own view.
   */
  private ViewpagerItemVsGuideBinding(@NonNull FrameLayout rootView,
      @NonNull TextView quickGuideTitle, @NonNull TextView tvExtra, @NonNull TextView tvSentence1,
      @NonNull TextView tvSentence2, @NonNull TextView tvSentence3, @NonNull TextView tvSentence4) {
    this.rootView = rootView;
    this.quickGuideTitle = quickGuideTitle;
    this.tvExtra = tvExtra;
    this.tvSentence1 = tvSentence1;
    this.tvSentence2 = tvSentence2;
    this.tvSentence3 = tvSentence3;
    this.tvSentence4 = tvSentence4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, which no public field holds.
    return rootView;
  }

  @NonNull
  public static ViewpagerItemVsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller gets a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerItemVsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpager_item_vs_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerItemVsGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so the break below leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.quick_guide_title;
      TextView quickGuideTitle = rootView.findViewById(id);
      if (quickGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_sentence_1;
      TextView tvSentence1 = rootView.findViewById(id);
      if (tvSentence1 == null) {
        break missingId;
      }

      id = R.id.tv_sentence_2;
      TextView tvSentence2 = rootView.findViewById(id);
      if (tvSentence2 == null) {
        break missingId;
      }

      id = R.id.tv_sentence_3;
      TextView tvSentence3 = rootView.findViewById(id);
      if (tvSentence3 == null) {
        break missingId;
      }

      id = R.id.tv_sentence_4;
      TextView tvSentence4 = rootView.findViewById(id);
      if (tvSentence4 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast, after all lookups
      // have passed.
      return new ViewpagerItemVsGuideBinding((FrameLayout) rootView, quickGuideTitle, tvExtra,
          tvSentence1, tvSentence2, tvSentence3, tvSentence4);
    }
    // getResourceName turns the failing id into its full resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
