/*
 * Binds the edittext_layout tree, whose LinearLayout root holds a LineEditText and a TextView, to
 * typed fields. inflate creates the tree and defers to bind. bind checks contents first and then
 * title, and throws NullPointerException naming the first one absent instead of returning a
 * partial binding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LineEditText;

public final class EdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineEditText contents;

  @NonNull
  public final TextView title;

  private EdittextLayoutBinding(@NonNull LinearLayout rootView, @NonNull LineEditText contents,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contents = contents;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so layout_
    // attributes on the root tag are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contents;
      LineEditText contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new EdittextLayoutBinding((LinearLayout) rootView, contents, title);
    }
    // getResourceName turns the int id into its package:type/entry resource name, so the message
    // names the missing view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
