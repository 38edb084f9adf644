/*
 * Binds the activity_gaia_ota_test layout, whose root is a ScrollView, to fourteen public final
 * fields, one per named child: buttons, text views, an EditText, a Chronometer and a RecyclerView.
 * A caller either inflates the layout through inflate, which then delegates to bind, or passes an
 * existing root to bind. bind resolves each ID in declaration order, stops at the first lookup
 * that returns null and throws, so a returned binding always has every field set.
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

public final class ActivityGaiaOtaTestBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ScrollView because bind
   * casts the given root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView chooseFileTv;

  @NonNull
  public final Button gaiaBleConnect;

  @NonNull
  public final EditText gaiaBleConnectMac;

  @NonNull
  public final Button gaiaBleOpenDfu;

  @NonNull
  public final Button gaiaConnect;

  @NonNull
  public final TextView gaiaProgress;

  @NonNull
  public final TextView gaiaStatus;

  @NonNull
  public final Chronometer gaiaTime;

  @NonNull
  public final Button gaiaUpload;

  @NonNull
  public final Button gaiaUploadFile;

  @NonNull
  public final Button getPskey;

  @NonNull
  public final Button getVersion;

  @NonNull
  public final Button setPskey;

  /**
   * Only the view reference is held here. No adapter or layout manager is set in this class, so
   * the user of the binding must configure the list before it can show items.
   */
  @NonNull
  public final RecyclerView usbFileList;

  private ActivityGaiaOtaTestBinding(@NonNull ScrollView rootView, @NonNull TextView chooseFileTv,
      @NonNull Button gaiaBleConnect, @NonNull EditText gaiaBleConnectMac,
      @NonNull Button gaiaBleOpenDfu, @NonNull Button gaiaConnect, @NonNull TextView gaiaProgress,
      @NonNull TextView gaiaStatus, @NonNull Chronometer gaiaTime, @NonNull Button gaiaUpload,
      @NonNull Button gaiaUploadFile, @NonNull Button getPskey, @NonNull Button getVersion,
      @NonNull Button setPskey, @NonNull RecyclerView usbFileList) {
    this.rootView = rootView;
    this.chooseFileTv = chooseFileTv;
    this.gaiaBleConnect = gaiaBleConnect;
    this.gaiaBleConnectMac = gaiaBleConnectMac;
    this.gaiaBleOpenDfu = gaiaBleOpenDfu;
    this.gaiaConnect = gaiaConnect;
    this.gaiaProgress = gaiaProgress;
    this.gaiaStatus = gaiaStatus;
    this.gaiaTime = gaiaTime;
    this.gaiaUpload = gaiaUpload;
    this.gaiaUploadFile = gaiaUploadFile;
    this.getPskey = getPskey;
    this.getVersion = getVersion;
    this.setPskey = setPskey;
    this.usbFileList = usbFileList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaiaOtaTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller must place the returned root
    // in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaiaOtaTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the view is added below only when attachToParent is
    // set. That case requires a non-null parent, or the call on parent fails with
    // NullPointerException. A given parent still lets the inflater make layout params of the
    // parent's type.
    View root = inflater.inflate(R.layout.activity_gaia_ota_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaiaOtaTestBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each findViewById call searches rootView and its descendants and casts to the local
    // variable's type. A view found under the right ID but of another class therefore throws
    // ClassCastException instead of breaking out.
    missingId: {
      id = R.id.choose_file_tv;
      TextView chooseFileTv = rootView.findViewById(id);
      if (chooseFileTv == null) {
        break missingId;
      }

      id = R.id.gaia_ble_connect;
      Button gaiaBleConnect = rootView.findViewById(id);
      if (gaiaBleConnect == null) {
        break missingId;
      }

      id = R.id.gaia_ble_connect_mac;
      EditText gaiaBleConnectMac = rootView.findViewById(id);
      if (gaiaBleConnectMac == null) {
        break missingId;
      }

      id = R.id.gaia_ble_open_dfu;
      Button gaiaBleOpenDfu = rootView.findViewById(id);
      if (gaiaBleOpenDfu == null) {
        break missingId;
      }

      id = R.id.gaia_connect;
      Button gaiaConnect = rootView.findViewById(id);
      if (gaiaConnect == null) {
        break missingId;
      }

      id = R.id.gaia_progress;
      TextView gaiaProgress = rootView.findViewById(id);
      if (gaiaProgress == null) {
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

      // Example of the order: if get_pskey is absent but set_pskey is present, id still holds
      // get_pskey when the block exits, and set_pskey is never checked.
      id = R.id.get_pskey;
      Button getPskey = rootView.findViewById(id);
      if (getPskey == null) {
        break missingId;
      }

      id = R.id.get_version;
      Button getVersion = rootView.findViewById(id);
      if (getVersion == null) {
        break missingId;
      }

      id = R.id.set_pskey;
      Button setPskey = rootView.findViewById(id);
      if (setPskey == null) {
        break missingId;
      }

      id = R.id.usb_file_list;
      RecyclerView usbFileList = rootView.findViewById(id);
      if (usbFileList == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if bind is handed a root of another
      // type.
      return new ActivityGaiaOtaTestBinding((ScrollView) rootView, chooseFileTv, gaiaBleConnect,
          gaiaBleConnectMac, gaiaBleOpenDfu, gaiaConnect, gaiaProgress, gaiaStatus, gaiaTime,
          gaiaUpload, gaiaUploadFile, getPskey, getVersion, setPskey, usbFileList);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message shows a
    // layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
