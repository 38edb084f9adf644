/*
 * Binds the layout toolbar_title_no_button, which holds a title text and a bottom line inside a
 * RelativeLayout root, to typed fields. The root is stored both as rootView and as titlebar.
 * Callers use inflate, which delegates to bind, or call bind on a root they have already inflated.
 * Of the three fields, only the two children are looked up, and the first one missing raises a
 * NullPointerException naming its id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ToolbarTitleNoButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final MarqueeTextView tvBarTitle;

  /**
   * Private, so instances only come from bind after both child lookups have succeeded.
   */
  private ToolbarTitleNoButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout titlebar,
      @NonNull MarqueeTextView tvBarTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.titlebar = titlebar;
    this.tvBarTitle = tvBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTitleNoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTitleNoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens below only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_title_no_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTitleNoButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as an early exit: any null lookup breaks out with id still set to the
    // failing id.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // The root doubles as titlebar, so a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-id error.
      RelativeLayout titlebar = (RelativeLayout) rootView;

      id = R.id.tv_bar_title;
      MarqueeTextView tvBarTitle = rootView.findViewById(id);
      if (tvBarTitle == null) {
        break missingId;
      }

      return new ToolbarTitleNoButtonBinding((RelativeLayout) rootView, bottomLine, titlebar,
          tvBarTitle);
    }
    // The id is resolved to its resource name so the message points at the view that is absent
    // from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
