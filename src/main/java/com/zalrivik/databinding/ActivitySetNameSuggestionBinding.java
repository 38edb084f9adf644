/*
 * Binds the name-suggestion screen: a RelativeLayout root holding a GridView, with the root also
 * exposed as setNameContainer. bind makes one lookup, for the grid, and reuses the root for the
 * container field, so grid_suggestion is the only view that can be reported missing. Fields are
 * final and set once by the private constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivitySetNameSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridSuggestion;

  /**
   * The root itself, so this field and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout setNameContainer;

  private ActivitySetNameSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridSuggestion, @NonNull RelativeLayout setNameContainer) {
    this.rootView = rootView;
    this.gridSuggestion = gridSuggestion;
    this.setNameContainer = setNameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNameSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNameSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; the parent only lends layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_name_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNameSuggestionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error below.
    int id;
    missingId: {
      id = R.id.grid_suggestion;
      GridView gridSuggestion = rootView.findViewById(id);
      if (gridSuggestion == null) {
        break missingId;
      }

      // No lookup here, just the root cast to RelativeLayout; a root of another type throws
      // ClassCastException.
      RelativeLayout setNameContainer = (RelativeLayout) rootView;

      return new ActivitySetNameSuggestionBinding((RelativeLayout) rootView, gridSuggestion,
          setNameContainer);
    }
    // grid_suggestion is the only lookup, so on this path id always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
