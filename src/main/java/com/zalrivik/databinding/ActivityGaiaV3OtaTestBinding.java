/*
 * Binds the activity_gaia_v3_ota_test layout, rooted in a ScrollView, to eleven public final view
 * fields. inflate creates the tree and passes its root to bind, while bind alone serves a root
 * created elsewhere. bind checks each ID in turn and either returns a binding with all eleven
 * fields set or throws naming the first missing view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityGaiaV3OtaTestBinding implements ViewBinding {
  /**
   * Returned by getRoot; its ScrollView type matches the cast made in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView chooseFileTv;

  /**
   * Declared as EditText, so the view under gaia_connect_mac must be an EditText or a subclass for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final EditText gaiaConnectMac;

  @NonNull
  public final TextView gaiaProgress;

  @NonNull
  public final Button gaiaSppConnect;

  @NonNull
  public final Button gaiaSppOpenDfu;

  @NonNull
  public final TextView gaiaStatus;

  @NonNull
  public final Chronometer gaiaTime;

  @NonNull
  public final Button gaiaUpload;

  @NonNull
  public final Button gaiaUploadFile;

  @NonNull
  public final Button getVersion;

  @NonNull
  public final RecyclerView usbFileList;

  private ActivityGaiaV3OtaTestBinding(@NonNull ScrollView rootView,
      @NonNull TextView chooseFileTv, @NonNull EditText gaiaConnectMac,
      @NonNull TextView gaiaProgress, @NonNull Button gaiaSppConnect, @NonNull Button gaiaSppOpenDfu,
      @NonNull TextView gaiaStatus, @NonNull Chronometer gaiaTime, @NonNull Button gaiaUpload,
      @NonNull Button gaiaUploadFile, @NonNull Button getVersion, @NonNull RecyclerView usbFileList) {
    this.rootView = rootView;
    this.chooseFileTv = chooseFileTv;
    this.gaiaConnectMac = gaiaConnectMac;
    this.gaiaProgress = gaiaProgress;
    this.gaiaSppConnect = gaiaSppConnect;
    this.gaiaSppOpenDfu = gaiaSppOpenDfu;
    this.gaiaStatus = gaiaStatus;
    this.gaiaTime = gaiaTime;
    this.gaiaUpload = gaiaUpload;
    this.gaiaUploadFile = gaiaUploadFile;
    this.getVersion = getVersion;
    this.usbFileList = usbFileList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaiaV3OtaTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment; the caller places the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaiaV3OtaTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; this method adds the root itself when asked, so attachToParent
    // true with a null parent ends in NullPointerException. A non-null parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_gaia_v3_ota_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaiaV3OtaTestBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets one throw site below serve every lookup. Each break leaves the block
    // with id set to the ID that just failed.
    missingId: {
      id = R.id.choose_file_tv;
      TextView chooseFileTv = rootView.findViewById(id);
      if (chooseFileTv == null) {
        break missingId;
      }

      id = R.id.gaia_connect_mac;
      EditText gaiaConnectMac = rootView.findViewById(id);
      if (gaiaConnectMac == null) {
        break missingId;
      }

      id = R.id.gaia_progress;
      TextView gaiaProgress = rootView.findViewById(id);
      if (gaiaProgress == null) {
        break missingId;
      }

      // Example: with choose_file_tv, gaia_connect_mac and gaia_progress present but
      // gaia_spp_connect absent, the seven later IDs are never looked up and the message names
      // gaia_spp_connect.
      id = R.id.gaia_spp_connect;
      Button gaiaSppConnect = rootView.findViewById(id);
      if (gaiaSppConnect == null) {
        break missingId;
      }

      id = R.id.gaia_spp_open_dfu;
      Button gaiaSppOpenDfu = rootView.findViewById(id);
      if (gaiaSppOpenDfu == null) {
        break missingId;
      }

      id = R.id.gaia_status;
      TextView gaiaStatus = rootView.findViewById(id);
      if (gaiaStatus == null) {
        break missingId;
      }

      id = R.id.gaia_time;
      Chronometer gaiaTime = rootView.findViewById(id);
      if (gaiaTime == null) {
        break missingId;
      }

      id = R.id.gaia_upload;
      Button gaiaUpload = rootView.findViewById(id);
      if (gaiaUpload == null) {
        break missingId;
      }

      id = R.id.gaia_upload_file;
      Button gaiaUploadFile = rootView.findViewById(id);
      if (gaiaUploadFile == null) {
        break missingId;
      }

      id = R.id.get_version;
      Button getVersion = rootView.findViewById(id);
      if (getVersion == null) {
        break missingId;
      }

      id = R.id.usb_file_list;
      RecyclerView usbFileList = rootView.findViewById(id);
      if (usbFileList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView, even after all eleven lookups
      // have passed.
      return new ActivityGaiaV3OtaTestBinding((ScrollView) rootView, chooseFileTv, gaiaConnectMac,
          gaiaProgress, gaiaSppConnect, gaiaSppOpenDfu, gaiaStatus, gaiaTime, gaiaUpload,
          gaiaUploadFile, getVersion, usbFileList);
    }
    // getResourceName gives the package:type/entry form of the ID. A NullPointerException carrying
    // that name is what callers see for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
