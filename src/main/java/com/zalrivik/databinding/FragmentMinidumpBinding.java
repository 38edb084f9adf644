/*
 * Binds the fragment_minidump layout to typed fields: three Buttons and one TextView under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind finds each
 * required view by ID and hands them, with the cast root, to the private constructor. If any view
 * is missing, bind throws a NullPointerException naming the first absent ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentMinidumpBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAssert;

  @NonNull
  public final Button buttonGetReason;

  @NonNull
  public final Button buttonStartDump;

  @NonNull
  public final TextView textViewReadInfo;

  private FragmentMinidumpBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAssert,
      @NonNull Button buttonGetReason, @NonNull Button buttonStartDump,
      @NonNull TextView textViewReadInfo) {
    this.rootView = rootView;
    this.buttonAssert = buttonAssert;
    this.buttonGetReason = buttonGetReason;
    this.buttonStartDump = buttonStartDump;
    this.textViewReadInfo = textViewReadInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinidumpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinidumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and the parent only provides layout params. The
    // addView below attaches the root and needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_minidump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinidumpBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this labeled block reports the first ID
    // that was not found.
    missingId: {
      id = R.id.buttonAssert;
      Button buttonAssert = rootView.findViewById(id);
      if (buttonAssert == null) {
        break missingId;
      }

      id = R.id.buttonGetReason;
      Button buttonGetReason = rootView.findViewById(id);
      if (buttonGetReason == null) {
        break missingId;
      }

      id = R.id.buttonStartDump;
      Button buttonStartDump = rootView.findViewById(id);
      if (buttonStartDump == null) {
        break missingId;
      }

      id = R.id.textViewReadInfo;
      TextView textViewReadInfo = rootView.findViewById(id);
      if (textViewReadInfo == null) {
        break missingId;
      }

      // Reached only when all four views are found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentMinidumpBinding((LinearLayout) rootView, buttonAssert, buttonGetReason,
          buttonStartDump, textViewReadInfo);
    }
    // Example: if buttonAssert is found but buttonGetReason is not, id holds R.id.buttonGetReason
    // and getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
