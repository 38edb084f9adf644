/*
 * Binds the offline dump layout, whose root is a LinearLayout, to three Buttons and a TextView
 * found by id. Instances come from inflate, which inflates the layout resource and optionally adds
 * it to a parent. They also come from bind applied to an existing view, which checks the four ids
 * in turn and throws on the first one absent.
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

public final class FragmentOfflinedumpBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAssert;

  @NonNull
  public final Button buttonGetDumpInfo;

  @NonNull
  public final Button buttonStartDump;

  @NonNull
  public final TextView txtOfflineDumpLog;

  /**
   * Only bind calls this, after verifying all four views exist, so every field it sets is
   * non-null.
   */
  private FragmentOfflinedumpBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAssert, @NonNull Button buttonGetDumpInfo,
      @NonNull Button buttonStartDump, @NonNull TextView txtOfflineDumpLog) {
    this.rootView = rootView;
    this.buttonAssert = buttonAssert;
    this.buttonGetDumpInfo = buttonGetDumpInfo;
    this.buttonStartDump = buttonStartDump;
    this.txtOfflineDumpLog = txtOfflineDumpLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflinedumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflinedumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_offlinedump, parent, false);
    // A null parent with attachToParent set to true fails here, since addView is called on the
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflinedumpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // If buttonAssert and txtOfflineDumpLog were both missing, only buttonAssert would be
      // reported, because the chain stops at its null result.
      id = R.id.buttonAssert;
      Button buttonAssert = rootView.findViewById(id);
      if (buttonAssert == null) {
        break missingId;
      }

      id = R.id.buttonGetDumpInfo;
      Button buttonGetDumpInfo = rootView.findViewById(id);
      if (buttonGetDumpInfo == null) {
        break missingId;
      }

      id = R.id.buttonStartDump;
      Button buttonStartDump = rootView.findViewById(id);
      if (buttonStartDump == null) {
        break missingId;
      }

      id = R.id.txtOfflineDumpLog;
      TextView txtOfflineDumpLog = rootView.findViewById(id);
      if (txtOfflineDumpLog == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the bound view to be a
      // LinearLayout.
      return new FragmentOfflinedumpBinding((LinearLayout) rootView, buttonAssert, buttonGetDumpInfo,
          buttonStartDump, txtOfflineDumpLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
