/*
 * Inflates the activity_test_luci layout and resolves every view it needs by id into one immutable
 * holder, so callers reach views through fields instead of repeated lookups. Both inflate
 * overloads funnel into bind. bind walks the ids in a fixed order and stops at the first one that
 * has no view, throwing with that id's resource name. If every id resolves, bind passes all the
 * views to the private constructor. The holder only keeps references and does not listen to or
 * change any view, while getRoot returns the RelativeLayout that all found views sit under.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * Instances come only from bind, because the constructor is private. After a successful bind every
 * field is non-null and fixed for the life of the object, so a caller that keeps the binding also
 * keeps the whole view tree reachable.
 */
public final class ActivityTestLuciBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts it to RelativeLayout only after all child lookups pass,
   * and getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under the id of the same name, with underscores dropped
   * and the following letter capitalised, e.g. bottom_layout becomes bottomLayout and
   * btn_factoryReset_result becomes btnFactoryResetResult; the declared type is the cast bind
   * applies.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnBattery;

  @NonNull
  public final Button btnBatteryResult;

  @NonNull
  public final Button btnBtCall;

  @NonNull
  public final Button btnBtcallResult;

  @NonNull
  public final Button btnCmdData;

  @NonNull
  public final Button btnColorResult;

  @NonNull
  public final Button btnCommandRsp;

  @NonNull
  public final Button btnFactoryReset;

  @NonNull
  public final Button btnFactoryResetResult;

  @NonNull
  public final Button btnFmupdate;

  @NonNull
  public final Button btnGetModelName;

  @NonNull
  public final Button btnGetQuiet;

  @NonNull
  public final Button btnGetQuietResult;

  @NonNull
  public final Button btnGetSn;

  @NonNull
  public final Button btnGetVolume;

  @NonNull
  public final Button btnGetVolumeResult;

  @NonNull
  public final Button btnHintsBig;

  @NonNull
  public final Button btnHintsSmall;

  @NonNull
  public final Button btnModelResult;

  @NonNull
  public final Button btnMuteResult;

  @NonNull
  public final Button btnMutliroomResult;

  @NonNull
  public final Button btnPlayControl;

  @NonNull
  public final Button btnPlayResult;

  @NonNull
  public final Button btnRemoveGroup;

  @NonNull
  public final Button btnRenameName;

  @NonNull
  public final Button btnSearch2;

  @NonNull
  public final Button btnSearchNoDevice;

  @NonNull
  public final Button btnSearchRsp;

  @NonNull
  public final Button btnSetMute;

  @NonNull
  public final Button btnSetQuiet;

  @NonNull
  public final Button btnSetQuietResult;

  @NonNull
  public final Button btnSnResult;

  @NonNull
  public final Button btnTestGetColor;

  @NonNull
  public final Button btnTestMultiroom;

  @NonNull
  public final Button btnVersion;

  @NonNull
  public final Button btnVersionResult;

  @NonNull
  public final Button btnVolume;

  @NonNull
  public final Button btnWifi;

  @NonNull
  public final Button btnWifiResult;

  /**
   * Its id is button_join_group, with the button_ prefix rather than btn_, so scanning for btn
   * fields alone misses it.
   */
  @NonNull
  public final Button buttonJoinGroup;

  @NonNull
  public final CheckBox cbTestmode;

  @NonNull
  public final CheckBox ckBox1;

  @NonNull
  public final CheckBox ckBox2;

  @NonNull
  public final Button joingGroupResult;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayoutGroup;

  @NonNull
  public final Button removeGroupResult;

  @NonNull
  public final Button renameResult;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerFmUpdate;

  @NonNull
  public final Spinner spinnerPlay;

  @NonNull
  public final TextView textGroup;

  @NonNull
  public final TextView textSpeaker1;

  @NonNull
  public final TextView textSpeaker2;

  @NonNull
  public final Button volumeResult;

  /**
   * Takes the views positionally, in the same order as bind passes them. Most parameters share the
   * type Button, so swapping two arguments here or in bind still compiles but silently wires a
   * field to the wrong button. Adding a view means adding a field, a parameter, an assignment and
   * a lookup together.
   */
  private ActivityTestLuciBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button btnBattery,
      @NonNull Button btnBatteryResult, @NonNull Button btnBtCall,
      @NonNull Button btnBtcallResult, @NonNull Button btnCmdData, @NonNull Button btnColorResult,
      @NonNull Button btnCommandRsp, @NonNull Button btnFactoryReset,
      @NonNull Button btnFactoryResetResult, @NonNull Button btnFmupdate,
      @NonNull Button btnGetModelName, @NonNull Button btnGetQuiet,
      @NonNull Button btnGetQuietResult, @NonNull Button btnGetSn, @NonNull Button btnGetVolume,
      @NonNull Button btnGetVolumeResult, @NonNull Button btnHintsBig,
      @NonNull Button btnHintsSmall, @NonNull Button btnModelResult,
      @NonNull Button btnMuteResult, @NonNull Button btnMutliroomResult,
      @NonNull Button btnPlayControl, @NonNull Button btnPlayResult,
      @NonNull Button btnRemoveGroup, @NonNull Button btnRenameName,
      @NonNull Button btnSearch2, @NonNull Button btnSearchNoDevice,
      @NonNull Button btnSearchRsp, @NonNull Button btnSetMute, @NonNull Button btnSetQuiet,
      @NonNull Button btnSetQuietResult, @NonNull Button btnSnResult,
      @NonNull Button btnTestGetColor, @NonNull Button btnTestMultiroom, @NonNull Button btnVersion,
      @NonNull Button btnVersionResult, @NonNull Button btnVolume, @NonNull Button btnWifi,
      @NonNull Button btnWifiResult, @NonNull Button buttonJoinGroup, @NonNull CheckBox cbTestmode,
      @NonNull CheckBox ckBox1, @NonNull CheckBox ckBox2, @NonNull Button joingGroupResult,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayoutGroup, @NonNull Button removeGroupResult,
      @NonNull Button renameResult, @NonNull ScrollView scrollView,
      @NonNull Spinner spinnerFmUpdate, @NonNull Spinner spinnerPlay, @NonNull TextView textGroup,
      @NonNull TextView textSpeaker1, @NonNull TextView textSpeaker2, @NonNull Button volumeResult) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having
    // tested each lookup first.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBattery = btnBattery;
    this.btnBatteryResult = btnBatteryResult;
    this.btnBtCall = btnBtCall;
    this.btnBtcallResult = btnBtcallResult;
    this.btnCmdData = btnCmdData;
    this.btnColorResult = btnColorResult;
    this.btnCommandRsp = btnCommandRsp;
    this.btnFactoryReset = btnFactoryReset;
    this.btnFactoryResetResult = btnFactoryResetResult;
    this.btnFmupdate = btnFmupdate;
    this.btnGetModelName = btnGetModelName;
    this.btnGetQuiet = btnGetQuiet;
    this.btnGetQuietResult = btnGetQuietResult;
    this.btnGetSn = btnGetSn;
    this.btnGetVolume = btnGetVolume;
    this.btnGetVolumeResult = btnGetVolumeResult;
    this.btnHintsBig = btnHintsBig;
    this.btnHintsSmall = btnHintsSmall;
    this.btnModelResult = btnModelResult;
    this.btnMuteResult = btnMuteResult;
    this.btnMutliroomResult = btnMutliroomResult;
    this.btnPlayControl = btnPlayControl;
    this.btnPlayResult = btnPlayResult;
    this.btnRemoveGroup = btnRemoveGroup;
    this.btnRenameName = btnRenameName;
    this.btnSearch2 = btnSearch2;
    this.btnSearchNoDevice = btnSearchNoDevice;
    this.btnSearchRsp = btnSearchRsp;
    this.btnSetMute = btnSetMute;
    this.btnSetQuiet = btnSetQuiet;
    this.btnSetQuietResult = btnSetQuietResult;
    this.btnSnResult = btnSnResult;
    this.btnTestGetColor = btnTestGetColor;
    this.btnTestMultiroom = btnTestMultiroom;
    this.btnVersion = btnVersion;
    this.btnVersionResult = btnVersionResult;
    this.btnVolume = btnVolume;
    this.btnWifi = btnWifi;
    this.btnWifiResult = btnWifiResult;
    this.buttonJoinGroup = buttonJoinGroup;
    this.cbTestmode = cbTestmode;
    this.ckBox1 = ckBox1;
    this.ckBox2 = ckBox2;
    this.joingGroupResult = joingGroupResult;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutGroup = linearLayoutGroup;
    this.removeGroupResult = removeGroupResult;
    this.renameResult = renameResult;
    this.scrollView = scrollView;
    this.spinnerFmUpdate = spinnerFmUpdate;
    this.spinnerPlay = spinnerPlay;
    this.textGroup = textGroup;
    this.textSpeaker1 = textSpeaker1;
    this.textSpeaker2 = textSpeaker2;
    this.volumeResult = volumeResult;
  }

  /**
   * Satisfies ViewBinding with the narrower return type RelativeLayout, which Java allows as a
   * covariant override, so callers get the concrete layout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root every time; no inflation or lookup happens here, so repeated calls
    // are cheap and yield the same instance.
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attaching, so the inflated root gets no layout
   * parameters from a parent at inflation time.
   */
  @NonNull
  public static ActivityTestLuciBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly. A non-null parent with attachToParent false still lends its layout
   * parameters to the root without adding it.
   */
  @NonNull
  public static ActivityTestLuciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. With true, LayoutInflater
    // returns the parent instead of the inflated view, and bind would then search and cast the
    // wrong root. Passing parent still lets the inflater build the root's layout parameters from
    // it.
    View root = inflater.inflate(R.layout.activity_test_luci, parent, false);
    // Attaching is done by hand after inflation, so the returned binding's root is the new view
    // whether or not it was added.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind propagates from here; a root already added to parent stays attached
    // even then.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, as long as its subtree holds every
   * required id with the expected view classes and the view itself is a RelativeLayout.
   */
  @NonNull
  public static ActivityTestLuciBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    // Each step assigns id before calling findViewById; a lookup added without that assignment
    // would report the previous id when it fails.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one here
      // is reported, and restoring that id can expose the next missing one.
      id = R.id.bottom_layout;
      // Only null is tested, so a view of another class under this id throws ClassCastException at
      // the cast instead of reaching the missing-view message.
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_battery;
      Button btnBattery = (Button) rootView.findViewById(id);
      if (btnBattery == null) {
        break missingId;
      }

      id = R.id.btn_battery_result;
      Button btnBatteryResult = (Button) rootView.findViewById(id);
      if (btnBatteryResult == null) {
        break missingId;
      }

      id = R.id.btn_bt_call;
      Button btnBtCall = (Button) rootView.findViewById(id);
      if (btnBtCall == null) {
        break missingId;
      }

      id = R.id.btn_btcall_result;
      Button btnBtcallResult = (Button) rootView.findViewById(id);
      if (btnBtcallResult == null) {
        break missingId;
      }

      id = R.id.btn_cmd_data;
      Button btnCmdData = (Button) rootView.findViewById(id);
      if (btnCmdData == null) {
        break missingId;
      }

      id = R.id.btn_color_result;
      Button btnColorResult = (Button) rootView.findViewById(id);
      if (btnColorResult == null) {
        break missingId;
      }

      id = R.id.btn_command_rsp;
      Button btnCommandRsp = (Button) rootView.findViewById(id);
      if (btnCommandRsp == null) {
        break missingId;
      }

      id = R.id.btn_factoryReset;
      Button btnFactoryReset = (Button) rootView.findViewById(id);
      if (btnFactoryReset == null) {
        break missingId;
      }

      id = R.id.btn_factoryReset_result;
      Button btnFactoryResetResult = (Button) rootView.findViewById(id);
      if (btnFactoryResetResult == null) {
        break missingId;
      }

      id = R.id.btn_fmupdate;
      Button btnFmupdate = (Button) rootView.findViewById(id);
      if (btnFmupdate == null) {
        break missingId;
      }

      id = R.id.btn_get_modelName;
      Button btnGetModelName = (Button) rootView.findViewById(id);
      if (btnGetModelName == null) {
        break missingId;
      }

      id = R.id.btn_getQuiet;
      Button btnGetQuiet = (Button) rootView.findViewById(id);
      if (btnGetQuiet == null) {
        break missingId;
      }

      id = R.id.btn_getQuiet_result;
      Button btnGetQuietResult = (Button) rootView.findViewById(id);
      if (btnGetQuietResult == null) {
        break missingId;
      }

      id = R.id.btn_get_sn;
      Button btnGetSn = (Button) rootView.findViewById(id);
      if (btnGetSn == null) {
        break missingId;
      }

      id = R.id.btn_get_volume;
      Button btnGetVolume = (Button) rootView.findViewById(id);
      if (btnGetVolume == null) {
        break missingId;
      }

      id = R.id.btn_get_volume_result;
      Button btnGetVolumeResult = (Button) rootView.findViewById(id);
      if (btnGetVolumeResult == null) {
        break missingId;
      }

      id = R.id.btn_hints_big;
      Button btnHintsBig = (Button) rootView.findViewById(id);
      if (btnHintsBig == null) {
        break missingId;
      }

      id = R.id.btn_hints_small;
      Button btnHintsSmall = (Button) rootView.findViewById(id);
      if (btnHintsSmall == null) {
        break missingId;
      }

      id = R.id.btn_model_result;
      Button btnModelResult = (Button) rootView.findViewById(id);
      if (btnModelResult == null) {
        break missingId;
      }

      id = R.id.btn_mute_result;
      Button btnMuteResult = (Button) rootView.findViewById(id);
      if (btnMuteResult == null) {
        break missingId;
      }

      id = R.id.btn_mutliroom_result;
      Button btnMutliroomResult = (Button) rootView.findViewById(id);
      if (btnMutliroomResult == null) {
        break missingId;
      }

      id = R.id.btn_play_control;
      Button btnPlayControl = (Button) rootView.findViewById(id);
      if (btnPlayControl == null) {
        break missingId;
      }

      id = R.id.btn_play_result;
      Button btnPlayResult = (Button) rootView.findViewById(id);
      if (btnPlayResult == null) {
        break missingId;
      }

      id = R.id.btn_removeGroup;
      Button btnRemoveGroup = (Button) rootView.findViewById(id);
      if (btnRemoveGroup == null) {
        break missingId;
      }

      id = R.id.btn_renameName;
      Button btnRenameName = (Button) rootView.findViewById(id);
      if (btnRenameName == null) {
        break missingId;
      }

      id = R.id.btn_search2;
      Button btnSearch2 = (Button) rootView.findViewById(id);
      if (btnSearch2 == null) {
        break missingId;
      }

      id = R.id.btn_search_no_device;
      Button btnSearchNoDevice = (Button) rootView.findViewById(id);
      if (btnSearchNoDevice == null) {
        break missingId;
      }

      id = R.id.btn_search_rsp;
      Button btnSearchRsp = (Button) rootView.findViewById(id);
      if (btnSearchRsp == null) {
        break missingId;
      }

      id = R.id.btn_set_mute;
      Button btnSetMute = (Button) rootView.findViewById(id);
      if (btnSetMute == null) {
        break missingId;
      }

      id = R.id.btn_setQuiet;
      Button btnSetQuiet = (Button) rootView.findViewById(id);
      if (btnSetQuiet == null) {
        break missingId;
      }

      id = R.id.btn_setQuiet_result;
      Button btnSetQuietResult = (Button) rootView.findViewById(id);
      if (btnSetQuietResult == null) {
        break missingId;
      }

      id = R.id.btn_sn_result;
      Button btnSnResult = (Button) rootView.findViewById(id);
      if (btnSnResult == null) {
        break missingId;
      }

      id = R.id.btn_test_getColor;
      Button btnTestGetColor = (Button) rootView.findViewById(id);
      if (btnTestGetColor == null) {
        break missingId;
      }

      id = R.id.btn_test_multiroom;
      Button btnTestMultiroom = (Button) rootView.findViewById(id);
      if (btnTestMultiroom == null) {
        break missingId;
      }

      id = R.id.btn_version;
      Button btnVersion = (Button) rootView.findViewById(id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.btn_version_result;
      Button btnVersionResult = (Button) rootView.findViewById(id);
      if (btnVersionResult == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      Button btnVolume = (Button) rootView.findViewById(id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.btn_wifi;
      Button btnWifi = (Button) rootView.findViewById(id);
      if (btnWifi == null) {
        break missingId;
      }

      id = R.id.btn_wifi_result;
      Button btnWifiResult = (Button) rootView.findViewById(id);
      if (btnWifiResult == null) {
        break missingId;
      }

      id = R.id.button_join_group;
      Button buttonJoinGroup = (Button) rootView.findViewById(id);
      if (buttonJoinGroup == null) {
        break missingId;
      }

      // From here the casts switch to CheckBox for three views, so the layout must declare a
      // CheckBox or a subclass under each of these ids.
      id = R.id.cb_testmode;
      CheckBox cbTestmode = (CheckBox) rootView.findViewById(id);
      if (cbTestmode == null) {
        break missingId;
      }

      id = R.id.ck_box1;
      CheckBox ckBox1 = (CheckBox) rootView.findViewById(id);
      if (ckBox1 == null) {
        break missingId;
      }

      id = R.id.ck_box2;
      CheckBox ckBox2 = (CheckBox) rootView.findViewById(id);
      if (ckBox2 == null) {
        break missingId;
      }

      id = R.id.joingGroup_result;
      Button joingGroupResult = (Button) rootView.findViewById(id);
      if (joingGroupResult == null) {
        break missingId;
      }

      // If an id occurs more than once in the tree, findViewById returns the first match of its
      // depth-first search, so the field gets that one and later duplicates are ignored.
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout_group;
      LinearLayout linearLayoutGroup = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutGroup == null) {
        break missingId;
      }

      id = R.id.removeGroup_result;
      Button removeGroupResult = (Button) rootView.findViewById(id);
      if (removeGroupResult == null) {
        break missingId;
      }

      id = R.id.rename_result;
      Button renameResult = (Button) rootView.findViewById(id);
      if (renameResult == null) {
        break missingId;
      }

      // bind does not check how the ScrollView, the Spinners and the other views nest inside one
      // another, only that each id resolves somewhere under rootView.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_fmUpdate;
      Spinner spinnerFmUpdate = (Spinner) rootView.findViewById(id);
      if (spinnerFmUpdate == null) {
        break missingId;
      }

      id = R.id.spinner_play;
      Spinner spinnerPlay = (Spinner) rootView.findViewById(id);
      if (spinnerPlay == null) {
        break missingId;
      }

      id = R.id.text_group;
      TextView textGroup = (TextView) rootView.findViewById(id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.text_speaker1;
      TextView textSpeaker1 = (TextView) rootView.findViewById(id);
      if (textSpeaker1 == null) {
        break missingId;
      }

      id = R.id.text_speaker2;
      TextView textSpeaker2 = (TextView) rootView.findViewById(id);
      if (textSpeaker2 == null) {
        break missingId;
      }

      // Last lookup; getting past it means every id resolved, so the constructor below receives
      // only non-null arguments.
      id = R.id.volume_result;
      Button volumeResult = (Button) rootView.findViewById(id);
      if (volumeResult == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException even when every child view is present.
      return new ActivityTestLuciBinding((RelativeLayout) rootView, bottomLayout, btnBattery,
          btnBatteryResult, btnBtCall, btnBtcallResult, btnCmdData, btnColorResult, btnCommandRsp,
          btnFactoryReset, btnFactoryResetResult, btnFmupdate, btnGetModelName, btnGetQuiet,
          btnGetQuietResult, btnGetSn, btnGetVolume, btnGetVolumeResult, btnHintsBig,
          btnHintsSmall, btnModelResult, btnMuteResult, btnMutliroomResult, btnPlayControl,
          btnPlayResult, btnRemoveGroup, btnRenameName, btnSearch2, btnSearchNoDevice,
          btnSearchRsp, btnSetMute, btnSetQuiet, btnSetQuietResult, btnSnResult, btnTestGetColor,
          btnTestMultiroom, btnVersion, btnVersionResult, btnVolume, btnWifi, btnWifiResult,
          buttonJoinGroup, cbTestmode, ckBox1, ckBox2, joingGroupResult, linearLayout,
          linearLayout2, linearLayoutGroup, removeGroupResult, renameResult, scrollView,
          spinnerFmUpdate, spinnerPlay, textGroup, textSpeaker1, textSpeaker2, volumeResult);
    }
    // Reached only through a break. getResourceName turns the integer id into a full name of the
    // form package:id/entry, e.g. a missing btn_wifi yields a name ending in id/btn_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled binding; the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
