/*
 * Keeps typed references to the views of the fragment_set_name layout, whose root is a
 * LinearLayout. Both inflate methods build the tree and pass it to bind, which finds four child
 * views by ID and throws with the missing ID's resource name if one is absent. Unlike the other
 * fields, setNameContainer is not looked up: it is the root itself, so it and getRoot return the
 * same object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.NameIconImageView;

public final class FragmentSetNameBinding implements ViewBinding {
  /**
   * Root of the tree, which is also stored in setNameContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID icon.
   */
  @NonNull
  public final NameIconImageView icon;

  /**
   * The view with ID logo.
   */
  @NonNull
  public final LinearLayout logo;

  /**
   * The view with ID main_suggestion_icon.
   */
  @NonNull
  public final TextView mainSuggestionIcon;

  /**
   * The view with ID name.
   */
  @NonNull
  public final EditText name;

  /**
   * The view with ID set_name_container.
   */
  @NonNull
  public final LinearLayout setNameContainer;

  private FragmentSetNameBinding(@NonNull LinearLayout rootView, @NonNull NameIconImageView icon,
      @NonNull LinearLayout logo, @NonNull TextView mainSuggestionIcon, @NonNull EditText name,
      @NonNull LinearLayout setNameContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.logo = logo;
    this.mainSuggestionIcon = mainSuggestionIcon;
    this.name = name;
    this.setNameContainer = setNameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only shapes layout params; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNameBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, which is the one reported after a break.
    missingId: {
      id = R.id.icon;
      NameIconImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logo;
      LinearLayout logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_suggestion_icon;
      TextView mainSuggestionIcon = rootView.findViewById(id);
      if (mainSuggestionIcon == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // No lookup is needed because the root is the set_name_container view, so this step cannot
      // break. A root of another class throws ClassCastException here.
      LinearLayout setNameContainer = (LinearLayout) rootView;

      return new FragmentSetNameBinding((LinearLayout) rootView, icon, logo, mainSuggestionIcon,
          name, setNameContainer);
    }
    // Reached only when icon, logo, main_suggestion_icon or name is missing; the resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
