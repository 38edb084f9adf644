/*
 * Binds the fragment_home_login layout, whose root is a LinearLayout, to eight typed child fields.
 * Both inflate methods end in bind, which resolves each child by id in a fixed order and throws
 * naming the first one it cannot find, so every constructed binding has all fields non-null.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;

public final class FragmentHomeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * A child of the LinearLayout root, found by id like the others; only getRoot() returns the root
   * itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Typed as EdittextLayout, so the views under these ids must be that class or a subclass, or the
   * typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EdittextLayout yourEmail;

  @NonNull
  public final EdittextLayout yourPassword;

  /**
   * Private, reached only from bind, and stores the references without checking them. The argument
   * order in bind must stay aligned, because the three TextView parameters sit side by side.
   */
  private FragmentHomeLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHide,
      @NonNull ProgressBar progressbar, @NonNull ScrollView scrollView, @NonNull TextView tvForgot,
      @NonNull TextView tvSignIn, @NonNull TextView tvSignUp, @NonNull EdittextLayout yourEmail,
      @NonNull EdittextLayout yourPassword) {
    this.rootView = rootView;
    this.ivHide = ivHide;
    this.progressbar = progressbar;
    this.scrollView = scrollView;
    this.tvForgot = tvForgot;
    this.tvSignIn = tvSignIn;
    this.tvSignUp = tvSignUp;
    this.yourEmail = yourEmail;
    this.yourPassword = yourPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is inflated against parent for its
   * layout params, then added separately before bind runs.
   */
  @NonNull
  public static FragmentHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so a null result breaks out with id pointing at
    // the absent view. If yourEmail and yourPassword were both missing, only yourEmail would be
    // named.
    missingId: {
      id = R.id.ivHide;
      ImageView ivHide = rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      TextView tvForgot = rootView.findViewById(id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = rootView.findViewById(id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.yourEmail;
      EdittextLayout yourEmail = rootView.findViewById(id);
      if (yourEmail == null) {
        break missingId;
      }

      id = R.id.yourPassword;
      EdittextLayout yourPassword = rootView.findViewById(id);
      if (yourPassword == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type fails with a
      // ClassCastException rather than the missing-view message.
      return new FragmentHomeLoginBinding((LinearLayout) rootView, ivHide, progressbar, scrollView,
          tvForgot, tvSignIn, tvSignUp, yourEmail, yourPassword);
    }
    // getResourceName turns the recorded id into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
