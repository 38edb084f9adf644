/*
 * Binds activity_webview_fragment, a ConstraintLayout root holding a refresh Button, a
 * LinearLayout container, a ProgressBar and a WebView. bind looks them up in the order
 * btn_refresh, ll_container_neterror, progressbar, webview and throws at the first missing one,
 * naming it. It builds the binding only when all four are found. Both inflate overloads end in
 * bind, so every instance comes from a checked tree.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityWebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout llContainerNeterror;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final WebView webview;

  /**
   * Private; the arguments are the views bind has just found non-null.
   */
  private ActivityWebviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefresh, @NonNull LinearLayout llContainerNeterror,
      @NonNull ProgressBar progressbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.llContainerNeterror = llContainerNeterror;
    this.progressbar = progressbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; attaching follows only on request.
    View root = inflater.inflate(R.layout.activity_webview_fragment, parent, false);
    // With attachToParent true, a null parent would fail at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ll_container_neterror;
      LinearLayout llContainerNeterror = rootView.findViewById(id);
      if (llContainerNeterror == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new ActivityWebviewFragmentBinding((ConstraintLayout) rootView, btnRefresh,
          llContainerNeterror, progressbar, webview);
    }
    // Example: if ll_container_neterror is missing, btn_refresh passes, id is set to
    // R.id.ll_container_neterror, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
