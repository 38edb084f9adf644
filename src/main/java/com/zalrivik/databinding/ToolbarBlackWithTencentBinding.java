/*
 * Binds the views of the layout toolbar_black_with_tencent to typed fields: a bottom line, two
 * image views, a title text, and the root RelativeLayout, which is exposed again as titlebar. The
 * inflate overloads inflate the layout without attaching it, optionally add it to the parent, and
 * hand the root to bind. bind looks up four child ids in a fixed order and throws on the first one
 * it cannot find. Lookups after that point never run, so a single failure reports only one missing
 * id even if several are absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ToolbarBlackWithTencentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivBarBack;

  @NonNull
  public final ImageView ivBarBird;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final MarqueeTextView tvBarTitle;

  /**
   * Both ImageView parameters share a type, so swapping ivBarBack and ivBarBird at the call in
   * bind would still compile but would bind the wrong views.
   */
  private ToolbarBlackWithTencentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView ivBarBack, @NonNull ImageView ivBarBird,
      @NonNull RelativeLayout titlebar, @NonNull MarqueeTextView tvBarTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivBarBack = ivBarBack;
    this.ivBarBird = ivBarBird;
    this.titlebar = titlebar;
    this.tvBarTitle = tvBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBlackWithTencentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBlackWithTencentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.toolbar_black_with_tencent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBlackWithTencentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if iv_bar_bird is absent, the back lookup succeeds, id becomes
    // R.id.iv_bar_bird, that lookup returns null, and the exception names iv_bar_bird.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_bar_back;
      ImageView ivBarBack = rootView.findViewById(id);
      if (ivBarBack == null) {
        break missingId;
      }

      id = R.id.iv_bar_bird;
      ImageView ivBarBird = rootView.findViewById(id);
      if (ivBarBird == null) {
        break missingId;
      }

      // No lookup here: titlebar is the root, cast, so it cannot be reported missing; a root that
      // is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout titlebar = (RelativeLayout) rootView;

      id = R.id.tv_bar_title;
      MarqueeTextView tvBarTitle = rootView.findViewById(id);
      if (tvBarTitle == null) {
        break missingId;
      }

      return new ToolbarBlackWithTencentBinding((RelativeLayout) rootView, bottomLine, ivBarBack,
          ivBarBird, titlebar, tvBarTitle);
    }
    // Reached only through a break, when id names the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
