/*
 * Wraps the activity_my_profile_register_select_speaker layout under a RelativeLayout root. It
 * holds a ListView with ID list_register_product_select_speaker and a TextView with ID
 * tv_select_register. Both inflate overloads funnel into bind, so every binding, however it is
 * made, has passed the same two lookups. getRoot returns the RelativeLayout.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityMyProfileRegisterSelectSpeakerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listRegisterProductSelectSpeaker;

  @NonNull
  public final TextView tvSelectRegister;

  private ActivityMyProfileRegisterSelectSpeakerBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listRegisterProductSelectSpeaker, @NonNull TextView tvSelectRegister) {
    this.rootView = rootView;
    this.listRegisterProductSelectSpeaker = listRegisterProductSelectSpeaker;
    this.tvSelectRegister = tvSelectRegister;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileRegisterSelectSpeakerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileRegisterSelectSpeakerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the root's layout attributes are not turned into layout parameters.
    // attachToParent must then be false, since addView below needs a parent.
    View root = inflater.inflate(R.layout.activity_my_profile_register_select_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileRegisterSelectSpeakerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The first absent view wins. If neither ID exists, the exception names
    // list_register_product_select_speaker, the first one tried.
    missingId: {
      id = R.id.list_register_product_select_speaker;
      ListView listRegisterProductSelectSpeaker = rootView.findViewById(id);
      if (listRegisterProductSelectSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_select_register;
      TextView tvSelectRegister = rootView.findViewById(id);
      if (tvSelectRegister == null) {
        break missingId;
      }

      return new ActivityMyProfileRegisterSelectSpeakerBinding((RelativeLayout) rootView,
          listRegisterProductSelectSpeaker, tvSelectRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
