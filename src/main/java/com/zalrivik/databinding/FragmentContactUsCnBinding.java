/*
 * Binds the fragment_contact_us_cn layout, whose root is a ScrollView holding two ImageViews and
 * three TextViews found by id. Inflation goes through bind. bind returns a binding only if every
 * id resolves, and otherwise throws a NullPointerException naming the first id that did not.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentContactUsCnBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  /**
   * Lookups in bind follow field order, so textView10 and textView11 are checked before textView9.
   * With textView11 and textView9 both absent, the error names textView11.
   */
  @NonNull
  public final TextView textView9;

  private FragmentContactUsCnBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageView2, @NonNull ImageView ivQr, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.ivQr = ivQr;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView9 = textView9;
  }

  /**
   * Returns the root typed as ScrollView, so callers can scroll it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies LayoutParams for the root even when attachToParent is false.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_contact_us_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsCnBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView. Any other root class throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentContactUsCnBinding((ScrollView) rootView, imageView2, ivQr, textView10,
          textView11, textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
