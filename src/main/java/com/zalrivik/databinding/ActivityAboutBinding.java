/*
 * Wraps the activity_about layout, whose root is a LinearLayout, so that aboutList, aboutLogo and
 * aboutVersion are available as typed fields. Callers either inflate the layout, which hands the
 * new tree to bind, or call bind on a tree they already hold. bind checks the three ids in a fixed
 * order and throws, naming the first absent id, before any binding object is created.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView aboutList;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ListView aboutList,
      @NonNull ImageView aboutLogo, @NonNull TextView aboutVersion) {
    this.rootView = rootView;
    this.aboutList = aboutList;
    this.aboutLogo = aboutLogo;
    this.aboutVersion = aboutVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come only from the layout itself, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's kind of layout params
    // without adding it; the root is added once, below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.about_list;
      // findViewById searches the whole subtree under rootView, so each view may sit at any depth;
      // if an id occurs twice, the first match found is used.
      ListView aboutList = rootView.findViewById(id);
      if (aboutList == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView aboutLogo = rootView.findViewById(id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = rootView.findViewById(id);
      if (aboutVersion == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed, so a root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutList, aboutLogo, aboutVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
