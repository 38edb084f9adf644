/*
 * Binds the fragment_home_register1 layout, whose root is a RelativeLayout, to three typed child
 * fields. Either inflate method ends in bind, which finds each child by id and throws naming the
 * first missing one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;

public final class FragmentHomeRegister1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final EdittextLayout yourEmail;

  /**
   * Only bind calls this. It stores the three references unchecked, after bind has ensured none of
   * them is null.
   */
  private FragmentHomeRegister1Binding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull TextView tvSignIn,
      @NonNull EdittextLayout yourEmail) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvSignIn = tvSignIn;
    this.yourEmail = yourEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRegister1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params, adds the root to parent when attachToParent is true
   * (parent must then be non-null), and binds afterwards.
   */
  @NonNull
  public static FragmentHomeRegister1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_register1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRegister1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids such as progressbar and tvSignIn also appear in the login binding. Each bind searches
    // only the tree it is given, so the same id in another layout cannot satisfy this lookup.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = rootView.findViewById(id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.yourEmail;
      EdittextLayout yourEmail = rootView.findViewById(id);
      if (yourEmail == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a RelativeLayout fails
      // here with a ClassCastException.
      return new FragmentHomeRegister1Binding((RelativeLayout) rootView, progressbar, tvSignIn,
          yourEmail);
    }
    // id holds the id of the lookup that returned null. For example, if yourEmail were missing,
    // the message would end with the full resource name of R.id.yourEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
