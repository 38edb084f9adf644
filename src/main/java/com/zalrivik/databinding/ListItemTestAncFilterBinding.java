/*
 * Gives typed access to the list_item_test_anc_filter row: a LinearLayout root with a Button, an
 * EditText and a TextView. Inflating goes through inflate, which may add the new root to a parent,
 * and always ends in bind. bind fetches buttonSendFilter, editTextFilter and textViewFilter in
 * that order. At the first null result it throws a NullPointerException carrying that ID's full
 * resource name. The binding holds only final references and registers no listeners, so connecting
 * the button to the edit text is left to the code holding the binding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListItemTestAncFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSendFilter;

  @NonNull
  public final EditText editTextFilter;

  @NonNull
  public final TextView textViewFilter;

  private ListItemTestAncFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSendFilter, @NonNull EditText editTextFilter,
      @NonNull TextView textViewFilter) {
    this.rootView = rootView;
    this.buttonSendFilter = buttonSendFilter;
    this.editTextFilter = editTextFilter;
    this.textViewFilter = textViewFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTestAncFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTestAncFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_test_anc_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTestAncFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonSendFilter;
      Button buttonSendFilter = rootView.findViewById(id);
      if (buttonSendFilter == null) {
        break missingId;
      }

      id = R.id.editTextFilter;
      EditText editTextFilter = rootView.findViewById(id);
      if (editTextFilter == null) {
        break missingId;
      }

      id = R.id.textViewFilter;
      TextView textViewFilter = rootView.findViewById(id);
      if (textViewFilter == null) {
        break missingId;
      }

      return new ListItemTestAncFilterBinding((LinearLayout) rootView, buttonSendFilter,
          editTextFilter, textViewFilter);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly the missing view. For example, it names editTextFilter's resource if only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
