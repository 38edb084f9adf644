/*
 * Inflates activity_tvs_web, whose root is a LinearLayout, and holds its ProgressBar and
 * TVSWebView for callers. bind looks up progressBar first and tvsWebView second, throwing with the
 * resource name of the first id it cannot find. The inflate overloads only add optional attaching
 * to a parent before delegating to bind.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.tencent.ai.tvs.web.TVSWebView;

public final class ActivityTvsWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TVSWebView tvsWebView;

  private ActivityTvsWebBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TVSWebView tvsWebView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvsWebView = tvsWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvsWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tvs_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvsWebBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The web view is constructed during inflation, not here; bind only finds it. Any failure in
      // the web view's own construction therefore surfaces from inflate before this lookup runs.
      id = R.id.tvsWebView;
      TVSWebView tvsWebView = (TVSWebView) rootView.findViewById(id);
      if (tvsWebView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast even after both
      // lookups succeed.
      return new ActivityTvsWebBinding((LinearLayout) rootView, progressBar, tvsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
