/*
 * Binds the language screen: a LinearLayout root holding a ListView and a nested layout whose
 * views are reached through its own ListitemNextBinding. bind finds the nested layout's root by
 * ID, wraps it with ListitemNextBinding.bind, then finds the list. The binding is created only
 * when both lookups succeed.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivitySetLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its own fields give access to the nested layout's
   * children.
   */
  @NonNull
  public final ListitemNextBinding btnNext;

  @NonNull
  public final ListView lvList;

  private ActivitySetLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ListitemNextBinding btnNext, @NonNull ListView lvList) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.lvList = lvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_set_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetLanguageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    missingId: {
      id = R.id.btn_next;
      View btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }
      // Built as soon as btn_next is found, before lv_list is looked up, so it is created even on
      // the path where lv_list turns out to be missing.
      ListitemNextBinding binding_btnNext = ListitemNextBinding.bind(btnNext);

      id = R.id.lv_list;
      ListView lvList = rootView.findViewById(id);
      if (lvList == null) {
        break missingId;
      }

      return new ActivitySetLanguageBinding((LinearLayout) rootView, binding_btnNext, lvList);
    }
    // Converts the saved ID into a package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
