/*
 * Binds the pager page layout viewpager_item_vs_guide_avs_page_one, a FrameLayout root with a
 * title, an extra text and four sentence texts, to typed TextView fields. Callers inflate through
 * one of the inflate overloads, which always delegate to bind, or call bind on an already inflated
 * root. bind looks up six ids in a fixed order and throws a NullPointerException naming the first
 * one that is missing. It uses the same ids and field names as ViewpagerItemVsGuideBinding; only
 * the layout inflated differs.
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

public final class ViewpagerItemVsGuideAvsPageOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field is a TextView, so the type system cannot catch a mixed-up field; only the id used
   * in bind ties each field to its view.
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
   * All six child parameters are TextView, so a reordering at the call in bind would compile and
   * silently swap texts between fields.
   */
  private ViewpagerItemVsGuideAvsPageOneBinding(@NonNull FrameLayout rootView,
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
    // The FrameLayout root is exposed only here; no field holds it.
    return rootView;
  }

  @NonNull
  public static ViewpagerItemVsGuideAvsPageOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerItemVsGuideAvsPageOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached by hand below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewpager_item_vs_guide_avs_page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerItemVsGuideAvsPageOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run title, extra, then sentences 1 to 4. For example, if only tv_sentence_3 is
    // missing, four lookups succeed, id becomes R.id.tv_sentence_3, that lookup returns null, and
    // the exception names it.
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

      // The cast to FrameLayout happens only after all six lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ViewpagerItemVsGuideAvsPageOneBinding((FrameLayout) rootView, quickGuideTitle,
          tvExtra, tvSentence1, tvSentence2, tvSentence3, tvSentence4);
    }
    // Reached only by a break, so id is always the failing lookup's id, resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
