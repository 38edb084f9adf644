/*
 * Keeps typed references to the views of the fragment_quick_guide layout, four of which are
 * wrapped in their own binding objects built by those classes' bind methods. Both inflate methods
 * create the tree and hand it to bind; bind also works on a tree that already exists. bind checks
 * the seven required IDs in a fixed order, wraps each included view right after finding it, and
 * returns only when every one is present, so a caller never gets a binding with some fields unset.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;

public final class FragmentQuickGuideBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID button_next.
   */
  @NonNull
  public final ListitemNextBinding buttonNext;

  /**
   * The view with ID dot_layout.
   */
  @NonNull
  public final LinearLayout dotLayout;

  /**
   * The view with ID helpguide_viewpager.
   */
  @NonNull
  public final ViewPager helpguideViewpager;

  /**
   * The view with ID quick_guide_dialog.
   */
  @NonNull
  public final ActivityQuickGuideDialogBinding quickGuideDialog;

  /**
   * The view with ID toolbar.
   */
  @NonNull
  public final ToolbarBlackWithBackBirdBinding toolbar;

  /**
   * The view with ID tv_got_it.
   */
  @NonNull
  public final LayoutOkGotItBinding tvGotIt;

  /**
   * The view with ID tv_skip.
   */
  @NonNull
  public final TextView tvSkip;

  private FragmentQuickGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ListitemNextBinding buttonNext, @NonNull LinearLayout dotLayout,
      @NonNull ViewPager helpguideViewpager,
      @NonNull ActivityQuickGuideDialogBinding quickGuideDialog,
      @NonNull ToolbarBlackWithBackBirdBinding toolbar, @NonNull LayoutOkGotItBinding tvGotIt,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.dotLayout = dotLayout;
    this.helpguideViewpager = helpguideViewpager;
    this.quickGuideDialog = quickGuideDialog;
    this.toolbar = toolbar;
    this.tvGotIt = tvGotIt;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the parent only supplies layout params; the add below then
    // happens at most once. attachToParent true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_quick_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so a break carries the first ID that was not
    // found.
    missingId: {
      id = R.id.button_next;
      View buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }
      // The found view goes to the nested binding's bind before the next lookup, and anything that
      // call throws ends this method before later IDs are checked.
      ListitemNextBinding binding_buttonNext = ListitemNextBinding.bind(buttonNext);

      id = R.id.dot_layout;
      LinearLayout dotLayout = rootView.findViewById(id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.helpguide_viewpager;
      ViewPager helpguideViewpager = rootView.findViewById(id);
      if (helpguideViewpager == null) {
        break missingId;
      }

      id = R.id.quick_guide_dialog;
      View quickGuideDialog = rootView.findViewById(id);
      if (quickGuideDialog == null) {
        break missingId;
      }
      // Built only after button_next, dot_layout and helpguide_viewpager have been found.
      ActivityQuickGuideDialogBinding binding_quickGuideDialog = ActivityQuickGuideDialogBinding.bind(quickGuideDialog);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBlackWithBackBirdBinding binding_toolbar = ToolbarBlackWithBackBirdBinding.bind(toolbar);

      id = R.id.tv_got_it;
      View tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }
      LayoutOkGotItBinding binding_tvGotIt = LayoutOkGotItBinding.bind(tvGotIt);

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The fields hold the nested binding objects, not the raw included views.
      return new FragmentQuickGuideBinding((RelativeLayout) rootView, binding_buttonNext, dotLayout,
          helpguideViewpager, binding_quickGuideDialog, binding_toolbar, binding_tvGotIt, tvSkip);
    }
    // Only a break reaches here; the ID is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
