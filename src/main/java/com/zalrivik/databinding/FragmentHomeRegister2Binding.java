/*
 * Binds the fragment_home_register2 layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up four required child views by ID and
 * hands them, with the root, to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID, so a returned binding holds only non-null
 * views.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;

public final class FragmentHomeRegister2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is RelativeLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final EdittextLayout yourPassword;

  private FragmentHomeRegister2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHide,
      @NonNull ProgressBar progressbar, @NonNull TextView tvSignIn,
      @NonNull EdittextLayout yourPassword) {
    this.rootView = rootView;
    this.ivHide = ivHide;
    this.progressbar = progressbar;
    this.tvSignIn = tvSignIn;
    this.yourPassword = yourPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRegister2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching, when asked, happens separately below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_home_register2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRegister2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor. id still holds
    // the ID that was just tried, so the error names the first missing view in lookup order.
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

      id = R.id.tvSignIn;
      TextView tvSignIn = rootView.findViewById(id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.yourPassword;
      EdittextLayout yourPassword = rootView.findViewById(id);
      if (yourPassword == null) {
        break missingId;
      }

      return new FragmentHomeRegister2Binding((RelativeLayout) rootView, ivHide, progressbar,
          tvSignIn, yourPassword);
    }
    // Example: if ivHide and progressbar are found but tvSignIn is not, id is still R.id.tvSignIn.
    // getResourceName then yields a package:id/tvSignIn style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
