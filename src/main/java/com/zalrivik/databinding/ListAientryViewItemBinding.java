/*
 * Binds a RelativeLayout list row to its image view and its two text views. The inflate overloads
 * build the row and pass it to bind, and bind can also be called on a tree inflated elsewhere.
 * Each call creates a new binding object holding fixed references to the three children.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListAientryViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aiServiceImage;

  @NonNull
  public final TextView aiServiceName;

  @NonNull
  public final TextView aiServiceSubName;

  private ListAientryViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aiServiceImage, @NonNull TextView aiServiceName,
      @NonNull TextView aiServiceSubName) {
    this.rootView = rootView;
    this.aiServiceImage = aiServiceImage;
    this.aiServiceName = aiServiceName;
    this.aiServiceSubName = aiServiceSubName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAientryViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAientryViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params here; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_aientry_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAientryViewItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing view causes a break out of this block that skips the return, and id then still
    // holds the failed ID. For example, if ai_service_name is absent, the image lookup succeeds,
    // the name lookup breaks, and the exception names ai_service_name.
    missingId: {
      id = R.id.ai_service_image;
      ImageView aiServiceImage = rootView.findViewById(id);
      if (aiServiceImage == null) {
        break missingId;
      }

      id = R.id.ai_service_name;
      TextView aiServiceName = rootView.findViewById(id);
      if (aiServiceName == null) {
        break missingId;
      }

      id = R.id.ai_service_sub_name;
      TextView aiServiceSubName = rootView.findViewById(id);
      if (aiServiceSubName == null) {
        break missingId;
      }

      return new ListAientryViewItemBinding((RelativeLayout) rootView, aiServiceImage,
          aiServiceName, aiServiceSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
