/*
 * Binds the list_view_item_aiservice layout, whose ConstraintLayout root holds two TextViews, a
 * SwitchButton from the kyleduo switchbutton library and an ImageView. Callers go through an
 * inflate overload or bind an existing root directly, and each path ends in bind. bind fetches the
 * two text views first, then the switch, then the image. The first ID with no matching view
 * becomes a NullPointerException naming it, and no binding is created. Otherwise the root and the
 * four views are stored in final fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public final class ListViewItemAiserviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView supportCategoryName;

  @NonNull
  public final TextView supportCategorySub;

  @NonNull
  public final SwitchButton tencentButtonMic;

  @NonNull
  public final ImageView tencentButtonNext;

  private ListViewItemAiserviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView supportCategoryName, @NonNull TextView supportCategorySub,
      @NonNull SwitchButton tencentButtonMic, @NonNull ImageView tencentButtonNext) {
    this.rootView = rootView;
    this.supportCategoryName = supportCategoryName;
    this.supportCategorySub = supportCategorySub;
    this.tencentButtonMic = tencentButtonMic;
    this.tencentButtonNext = tencentButtonNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewItemAiserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewItemAiserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to this method, so a null parent with attachToParent true fails at addView
    // rather than inside the inflater.
    View root = inflater.inflate(R.layout.list_view_item_aiservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewItemAiserviceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // ListViewItemNewsupportBinding also looks up support_category_name and
      // support_category_sub. Each search is confined to the root passed in, so the two bindings
      // only find views in their own tree.
      id = R.id.support_category_name;
      TextView supportCategoryName = rootView.findViewById(id);
      if (supportCategoryName == null) {
        break missingId;
      }

      id = R.id.support_category_sub;
      TextView supportCategorySub = rootView.findViewById(id);
      if (supportCategorySub == null) {
        break missingId;
      }

      id = R.id.tencent_button_mic;
      SwitchButton tencentButtonMic = rootView.findViewById(id);
      if (tencentButtonMic == null) {
        break missingId;
      }

      id = R.id.tencent_button_next;
      ImageView tencentButtonNext = rootView.findViewById(id);
      if (tencentButtonNext == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ListViewItemAiserviceBinding((ConstraintLayout) rootView, supportCategoryName,
          supportCategorySub, tencentButtonMic, tencentButtonNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
