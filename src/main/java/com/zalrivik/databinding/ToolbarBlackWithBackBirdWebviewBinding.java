/*
 * Binds the views of the layout toolbar_black_with_back_bird_webview to typed final fields, so
 * callers get the title and two image buttons without their own lookups. Callers either inflate
 * the layout through one of the inflate overloads, which then delegate to bind, or pass an already
 * inflated root straight to bind. bind checks each required child id in a fixed order and either
 * builds the binding or throws on the first id it cannot find. The root RelativeLayout is also
 * exposed as titlebar, so both fields refer to the same object.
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

public final class ToolbarBlackWithBackBirdWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MarqueeTextView WebviewTitle;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final ImageView webviewBack;

  @NonNull
  public final ImageView webviewClose;

  /**
   * Private so that every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ToolbarBlackWithBackBirdWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull MarqueeTextView WebviewTitle, @NonNull RelativeLayout titlebar,
      @NonNull ImageView webviewBack, @NonNull ImageView webviewClose) {
    this.rootView = rootView;
    this.WebviewTitle = WebviewTitle;
    this.titlebar = titlebar;
    this.webviewBack = webviewBack;
    this.webviewClose = webviewClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBlackWithBackBirdWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBlackWithBackBirdWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params. Attaching
    // is done by hand below, so a call with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.toolbar_black_with_back_bird_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBlackWithBackBirdWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so when a break leaves this block, id still holds the
    // id that returned null and the message below can name it.
    missingId: {
      id = R.id.Webview_title;
      MarqueeTextView WebviewTitle = rootView.findViewById(id);
      if (WebviewTitle == null) {
        break missingId;
      }

      // The root itself serves as the title bar, so this cast and the one in the return need a
      // RelativeLayout root; any other root type throws ClassCastException.
      RelativeLayout titlebar = (RelativeLayout) rootView;

      id = R.id.webview_back;
      ImageView webviewBack = rootView.findViewById(id);
      if (webviewBack == null) {
        break missingId;
      }

      id = R.id.webview_close;
      ImageView webviewClose = rootView.findViewById(id);
      if (webviewClose == null) {
        break missingId;
      }

      return new ToolbarBlackWithBackBirdWebviewBinding((RelativeLayout) rootView, WebviewTitle,
          titlebar, webviewBack, webviewClose);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
