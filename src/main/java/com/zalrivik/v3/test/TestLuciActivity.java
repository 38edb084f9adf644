/*
 * A test screen for discovered speakers. The user picks one of up to two of them and sends single
 * device commands to it, and each reply is shown on a matching result button. onCreate reads
 * speaker names and keys from the first two entries of the DeviceManager device tree and a group
 * id from its first group. The checkbox handler sets mDevice, which onClick reads before it calls
 * LSSDPNode methods. Replies come through the CommandController listener callbacks, which are
 * registered only between onResume and onPause. The hint popups share popIndex and isAnimation so
 * that two popups are shown one after the other.
 */
package com.zalrivik.v3.test;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.FWUpdateSetEvent;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.firmware.FirmwareUpdateResponse;
import com.zalrivik.v3.firmware.SystemUpdateResult;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.LUCIControl;
import com.zalrivik.v3.luci.MIDCONST;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.services.TCPService;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.PopWindow;
import com.zalrivik.v3.util.ToastHelper;

import java.util.List;

/**
 * Implements three listener interfaces, so clicks, checkbox changes and device replies all reach
 * this one object. Each handler switches on a view id or a command code.
 */
public class TestLuciActivity extends ToolBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CommandController.ICommandListener {

    /**
     * Tag passed to the GTLog calls in onDeviceNotify and onEvent.
     */
    private static final String TAG = "TestLuciActivity";

    /**
     * Currently selected device. Only onCheckedChanged sets it, so it stays null until a speaker
     * checkbox is checked. The click cases test for null before using it.
     */
    private AbstractSpeakerDevice mDevice;
    /**
     * Group looked up from zoneId. It is looked up again on each remove-group click.
     */
    private LSSDPGroup mSoundSpace;
    /**
     * Id of the first group known to DeviceManager when onCreate ran, or null when there were no
     * groups.
     */
    private String zoneId;
    /**
     * Key of the first device-tree entry. It stays null when the tree is empty or that entry is a
     * SpeakerDevice with an empty key.
     */
    private String key1;
    /**
     * Key of the second device-tree entry, with the same null cases as key1.
     */
    private String key2;

    /**
     * Popup currently on screen. Each show creates a new one, and the end of its close animation
     * sets this to null.
     */
    private PopWindow PopWindow;
    /**
     * Is 0 for the first hint popup and 1 for the second. The 5 second timer compares it with the
     * value it read, so it only closes the popup it was started for.
     */
    private int popIndex = 0;
    /**
     * True while the popup may be closed. closePopwindow clears it, so a touch or timer during the
     * scale-out animation cannot start a second close. The animation end sets it back to true.
     */
    private boolean isAnimation = true;

    private Handler handler = new Handler();
    /**
     * Holds this activity so the anonymous listeners can pass it when they build the next
     * PopWindow.
     */
    private Activity context;

    @Override
    protected void onResume() {
        // Replies update views on this screen, so the listener is added only while the activity is
        // resumed and removed in onPause.
        CommandController.addListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        CommandController.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById lookups below.
        setContentView(R.layout.activity_test_luci);

        CheckBox checkBox1 = (CheckBox) findViewById(R.id.ck_box1);
        checkBox1.setOnCheckedChangeListener(this);
        CheckBox checkBox2 = (CheckBox) findViewById(R.id.ck_box2);
        checkBox2.setOnCheckedChangeListener(this);
        CheckBox cb_testmode = (CheckBox) findViewById(R.id.cb_testmode);
        // Shows the global flag. It is set before the listener is attached, so this first
        // setChecked does not call onCheckedChanged or rewrite the preference.
        cb_testmode.setChecked(Constants.TEST_MODE);
        cb_testmode.setOnCheckedChangeListener(this);

        context = this;


        // The selected position is passed to setPlayControl as a raw index, so the order of the
        // play_cmd array decides which command is sent.
        playCommandSpinner = (Spinner) findViewById(R.id.spinner_play);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.play_cmd, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playCommandSpinner.setAdapter(adapter1);

        // The selected position is passed to sendFirmWareUpdateCommand as a raw index, so the
        // order of update_command matters.
        updateCommandSpinner = (Spinner) findViewById(R.id.spinner_fmUpdate);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.update_command, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updateCommandSpinner.setAdapter(adapter2);
        // take the first two devices
        for (int i = 0; i < DeviceManager.getInstance().getDeviceTree().size(); i++) {
            // i is the position in the tree, not a count of usable devices. If entry 0 is a
            // skipped SpeakerDevice, speaker 1 stays empty and entry 1 still fills speaker 2, so
            // at most two entries are ever checked.
            if (i >= 2) {
                break;
            }

            AbstractSpeakerDevice device = DeviceManager.getInstance().getDeviceTree().get(i);

            // Only a SpeakerDevice with an empty key is skipped. Other device types are used even
            // when their key is empty.
            if (device instanceof SpeakerDevice) {
                if (TextUtils.isEmpty(device.getKey())) {
                    continue;
                }
            }

            // A checkbox is enabled only when its entry is used here, so a speaker slot with no
            // usable device keeps its checkbox disabled.
            if (i == 0 && device != null) {
                checkBox1.setEnabled(true);
                TextView spk1 = (TextView) findViewById(R.id.text_speaker1);
                spk1.setText("Speaker 1: " + device.getName());
                // Only the key is kept. The device object is looked up again through DeviceManager
                // when the box is checked.
                key1 = device.getKey();
            }
            if (i == 1 && device != null) {
                checkBox2.setEnabled(true);
                TextView spk2 = (TextView) findViewById(R.id.text_speaker2);
                spk2.setText("Speaker 2: " + device.getName());
                key2 = device.getKey();
            }
        }

        ((Button) findViewById(R.id.button_join_group)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_removeGroup)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_renameName)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_volume)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_command_rsp)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_cmd_data)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_search_rsp)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_battery)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_version)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_wifi)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_search2)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_get_volume)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_play_control)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_set_mute)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_test_multiroom)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_test_getColor)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_get_sn)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_get_modelName)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_factoryReset)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_factoryReset_result)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_fmupdate)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_setQuiet)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_getQuiet)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_bt_call)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_hints_big)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_hints_small)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_search_no_device)).setOnClickListener(this);


        // When there is no group, zoneId is null, mSoundSpace stays null and the group label is
        // left unchanged.
        zoneId = getOneGroupKey();

        if (!TextUtils.isEmpty(zoneId)) {
            mSoundSpace = DeviceManager.getInstance().getGroup(zoneId);
            if (mSoundSpace != null) {
                ((TextView) findViewById(R.id.text_group)).setText("group: " + mSoundSpace.getName());
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    public View onCreateView(LayoutInflater inflater) {
        return null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumes the settings item. Other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // A new LUCIControl is created for each click. Only the two test-response cases use it.
        LUCIControl control = new LUCIControl();
        // server is non-null only when the selection is an LSSDPNode. A checked device of another
        // type gives the same "please select device" toast as no selection.
        LSSDPNode server = mDevice instanceof LSSDPNode ? (LSSDPNode) mDevice : null;

        switch (v.getId()) {

            case R.id.btn_battery:
                // Most device cases follow this pattern: show a toast and return when no LSSDPNode
                // is selected, otherwise call one request method on it.
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchBatteryLevel();
                break;
            case R.id.btn_wifi:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchSignalStrength();
                break;


            case R.id.button_join_group:
                // Both speaker slots must have a key. If either is empty, only the error toast is
                // shown.
                if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)) {
                    // Both keys must resolve to LSSDPNode devices, otherwise nothing is joined.
                    AbstractSpeakerDevice device1 = DeviceManager.getInstance().getDevice(key1);
                    AbstractSpeakerDevice device2 = DeviceManager.getInstance().getDevice(key2);
                    if (!(device1 instanceof LSSDPNode) || !(device2 instanceof LSSDPNode)) {
                        ToastHelper.showToast(this, "device error", null);
                        break;
                    }
                    final LSSDPNode server1 = (LSSDPNode) device1;
                    final LSSDPNode server2 = (LSSDPNode) device2;

                    // Builds a temporary group id from the first device's name plus a random
                    // number. Both devices join with the same id, so they end up asking for the
                    // same group.
                    final String tempID = server1.getName() + DeviceCommon.getRandomNum();
                    server1.joinGroup(tempID);
                    // The second join is posted 500 ms later on the main thread, so the two join
                    // requests go out one after the other, not together.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            server2.joinGroup(tempID);
                        }
                    }, 500);
                } else {
                    ToastHelper.showToast(this, "device error", null);
                }
                break;

            case R.id.btn_removeGroup:
                if (!TextUtils.isEmpty(zoneId)) {
                    // Looks the group up again at click time. If the id no longer resolves,
                    // nothing is sent.
                    mSoundSpace = DeviceManager.getInstance().getGroup(zoneId);
                    if (mSoundSpace == null) {
                        break;
                    }

                    // Only the first two speakers, where present, are asked to leave.
                    AbstractSpeakerDevice server1 = mSoundSpace.getSpeakers().size() > 0 ? mSoundSpace.getSpeakers().get(0) : null;
                    AbstractSpeakerDevice server2 = mSoundSpace.getSpeakers().size() > 1 ? mSoundSpace.getSpeakers().get(1) : null;
                    // instanceof is false for null, so a missing first or second speaker is
                    // skipped.
                    if (server1 instanceof LSSDPNode) {
                        ((LSSDPNode) server1).leaveGroup(zoneId);
                    }
                    if (server2 instanceof LSSDPNode) {
                        ((LSSDPNode) server2).leaveGroup(zoneId);
                    }
                }
                break;

            case R.id.btn_renameName:
                if (mDevice == null) {
                    return;
                }
                // Sets a fixed name. For a SpeakerDevice it then closes the TCP connection for its
                // key and starts a new device search.
                mDevice.setName("ZalrivikEGG");
                if (mDevice instanceof SpeakerDevice) {
                    TCPService.getInstance().disconnect(mDevice.getKey());
                    DeviceManager.getInstance().researchMoreDevices();
                }
                break;
            case R.id.btn_volume:
                if (mDevice == null) {
                    return;
                }
                // Always sets a fixed volume of 50. The acknowledgement appears on volume_result
                // when it arrives as VOLUME_CONTROL_SET.
                mDevice.setVolume(50);
                break;

            case R.id.btn_command_rsp:
                // Sends a test response for the group-join message id with no payload.
                control.SendTestRspCommand(MIDCONST.GROUP_JOIN_SET, null, 2, 1);
                break;
            case R.id.btn_cmd_data:
                // The payload is a SystemUpdateResult with four string fields, serialised to JSON
                // with Gson.
                control.SendTestRspCommand(MIDCONST.FM_UPDATE_SET, new Gson().toJson(new SystemUpdateResult("0", "1", "0", "0")), 2, 1);
                break;

            case R.id.btn_get_volume:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchVolume();
                break;
            case R.id.btn_version:
                // The version button needs a selection of any type, unlike the LSSDPNode-only
                // cases.
                if (mDevice == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                // An LSSDPNode asks the device, and the answer arrives later in
                // onDeviceCommandResultData as LS_VERSION_GET.
                if (server != null) {
                    server.fetchVersion();
                    break;
                }
                // A SpeakerDevice shows its stored firmware string at once. No request is sent.
                if (mDevice instanceof SpeakerDevice)
                    ((Button) findViewById(R.id.btn_version_result)).setText(((SpeakerDevice) mDevice).getFirmware());
                break;

            case R.id.btn_play_control:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                // The spinner index picks the play command. For example, position 0 sends the
                // first entry of play_cmd.
                server.setPlayControl(playCommandSpinner.getSelectedItemPosition());
                break;
            case R.id.btn_set_mute:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.setMute();
                break;
            case R.id.btn_test_multiroom:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                // Requests stereo type "1". The acknowledgement is shown on the multiroom result
                // button when it arrives as CHANNEL_SET.
                server.setSpeakerStereoType("1");
                break;

            case R.id.btn_test_getColor:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchDeviceColor();
                break;

            case R.id.btn_get_sn:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchSerialNum();
                break;

            case R.id.btn_factoryReset:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                // The outcome appears on the factory-reset result button when FACTORY_RESET_SET is
                // acknowledged.
                server.setFactoryReset();
                break;
            case R.id.btn_fmupdate:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                // The update command is chosen by the spinner position, and the device's reply is
                // shown as a toast in onDeviceCommandResultData.
                server.sendFirmWareUpdateCommand(updateCommandSpinner.getSelectedItemPosition());
                break;
            case R.id.btn_setQuiet:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                // Always turns private mode on. Its acknowledgement arrives as PRIVATE_MODE_SET.
                server.setPrivateMode(true);
                break;
            case R.id.btn_getQuiet:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchPrivateMode();
                break;
            case R.id.btn_bt_call:
                if (server == null) {
                    ToastHelper.showToast(this, "please select device", null);
                    return;
                }
                server.fetchBTCallStatus();
                break;
            case R.id.btn_hints_big:


                // Starts the hint chain from the first popup. popIndex is reset to 0 and closing
                // is enabled again.
                PopWindow = new PopWindow(context, 0);

                isAnimation = true;
                popIndex = 0;
                showPopwindow();

                break;
            case R.id.btn_hints_small:

                // Shows a dialog through AlertDialogHelper with fixed title and message strings.
                AlertDialogHelper.toastBuilder(this, "\u6d4b\u8bd5\u6d4b\u8bd5",
                        "\u6d4b\u8bd5\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002",
                        0)
                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickNext() {
                                // The dialog's next button closes this activity.
                                finish();
                            }
                        });


                break;
        }
    }

    /**
     * Shows the current popup under the play spinner and dims the window. The popup is closed
     * either after 5 seconds or on the first touch of its root view, whichever comes first.
     */
    public void showPopwindow() {

        PopWindow.showAsDropDown(playCommandSpinner);

        makeBacground();

        new Thread() {
            @Override
            public void run() {
                // Example: the first popup is touched at 2 s and the second popup (popIndex 1) is
                // shown. At 5 s the first timer sees 0 != 1 and does nothing, and the second popup
                // closes on its own timer.
                final int isthispop = popIndex;
                try {
                    // Sleeps on a background thread so the main thread is not blocked. If
                    // interrupted, it only logs the stack trace and goes on to the close check
                    // early.
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The close touches views and animations, so it runs on the UI thread.
                TestLuciActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAnimation && isthispop == popIndex) {
                            closePopwindow();
                        }
                    }
                });
            }
        }.start();
        // Returns false, so the touch is not consumed after it starts the close.
        PopWindow.getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Skipped while a close animation is already running.
                if (isAnimation) {

                    closePopwindow();
                }

                return false;
            }
        });

    }

    /**
     * Sets the whole activity window's alpha to 0.3 behind the popup. closePopwindow sets it back
     * to 1.
     */
    public void makeBacground() {
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.alpha = 0.3f;
        getWindow().setAttributes(ll);
    }

    private void closePopwindow() {
        // Cleared first, so a timer or touch arriving during the animation cannot start another
        // close.
        isAnimation = false;
        if (PopWindow != null) {
            PopWindow.getHintsBig().startAnimation(PopWindow.getScaleOut());
            PopWindow.getScaleOut().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // At the end of the scale-out the popup is dismissed and the field is cleared.
                    PopWindow.dismiss();
                    PopWindow = null;
                    isAnimation = true;
                    // Only the first popup leads to another one. The second popup gets new texts,
                    // and popIndex becomes 1. When the second popup closes, popIndex is 1, so the
                    // chain stops.
                    if (popIndex == 0) {
                        popIndex = 1;
                        PopWindow = new PopWindow(context, 0);
                        PopWindow.getTextBig().setVisibility(View.VISIBLE);
                        PopWindow.getTextBig().setText(R.string.pop_hints_speakbb);
                        PopWindow.getTextSmall().setText(R.string.pop_hints_rmsp);
                        showPopwindow();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Full opacity is restored as soon as the close begins, not when the animation ends.
            // The next showPopwindow dims the window again.
            WindowManager.LayoutParams ll = getWindow().getAttributes();
            ll.alpha = 1f;
            getWindow().setAttributes(ll);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ck_box1:
                if (isChecked) {
                    // Checking box 1 selects the device for key1 and unchecks box 2. Unchecking
                    // fires this handler with isChecked false, which is ignored, so the new
                    // selection stays. Unchecking a box by hand also leaves mDevice unchanged.
                    mDevice = DeviceManager.getInstance().getDevice(key1);
                    CheckBox checkBox = (CheckBox) findViewById(R.id.ck_box2);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                }
                break;
            case R.id.ck_box2:
                if (isChecked) {
                    // Same as box 1, but selects the key2 device and clears box 1.
                    mDevice = DeviceManager.getInstance().getDevice(key2);
                    CheckBox checkBox = (CheckBox) findViewById(R.id.ck_box1);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                }
                break;

            case R.id.cb_testmode:
                // Updates the global flag and saves it under TEST_MODE in the default preferences.
                // commit writes synchronously.
                Constants.TEST_MODE = isChecked;
                SharedPreferences.Editor mEditor = PreferenceManager
                        .getDefaultSharedPreferences(this).edit();
                mEditor.putBoolean("TEST_MODE",
                        Constants.TEST_MODE);
                mEditor.commit();
                if (!isChecked) {
                    // When test mode is turned off, manageSentPacket is called with 2 and empty
                    // arguments.
                    LUCIControl.manageSentPacket(2, null, null, "", 0);
                }
                break;
        }
    }

    @Override
    public void onDeviceCommandResultData(String key, int cmd, String result) {
        // Maps each data-bearing command code to its result button. Codes not listed here are
        // ignored.
        if (MIDCONST.VOLUME_CONTROL_GET == cmd) {
            ((Button) findViewById(R.id.btn_get_volume_result)).setText(result);
        } else if (MIDCONST.GETPOWERLEVEL_RSP == cmd) {
            ((Button) findViewById(R.id.btn_battery_result)).setText(result);
        } else if (MIDCONST.LS_VERSION_GET == cmd) {
            ((Button) findViewById(R.id.btn_version_result)).setText(result);
        } else if (MIDCONST.POWER_LEVEL_NOTIFY == cmd) {
            ((Button) findViewById(R.id.btn_battery_result)).setText(result);
        } else if (MIDCONST.WIFI_INFO_GET == cmd) {
            ((Button) findViewById(R.id.btn_wifi_result)).setText(result);
        } else if (MIDCONST.HW_COLOR_GET == cmd) {
            ((Button) findViewById(R.id.btn_color_result)).setText(result);
        } else if (MIDCONST.HW_SN_GET == cmd) {
            ((Button) findViewById(R.id.btn_sn_result)).setText(result);
        } else if (MIDCONST.MODULE_NAME_GET == cmd) {
            ((Button) findViewById(R.id.btn_model_result)).setText(result);
        } else if (MIDCONST.FM_UPDATE_SET == cmd) {
            // A firmware update reply is parsed into FirmwareUpdateResponse and shown as a toast
            // instead of on a button.
            ToastHelper.showToast(this, (new FirmwareUpdateResponse(result)).toString(), null);
        } else if (MIDCONST.PRIVATE_MODE_GET == cmd) {
            ((Button) findViewById(R.id.btn_getQuiet_result)).setText(result);
        } else if (MIDCONST.BT_CALL_GET == cmd) {
            ((Button) findViewById(R.id.btn_btcall_result)).setText(result);
        }
    }

    @Override
    public void onDeviceCommandResult(String key, int command, int result) {
        // All result buttons are looked up on every call, even though at most one is updated.
        Button joinGroupBtn = (Button) findViewById(R.id.joingGroup_result);
        Button removeGroupBtn = (Button) findViewById(R.id.removeGroup_result);
        Button renameBtn = (Button) findViewById(R.id.rename_result);
        Button volumeBtn = (Button) findViewById(R.id.volume_result);
        Button wifiBtn = (Button) findViewById(R.id.btn_wifi_result);
        Button playBtn = (Button) findViewById(R.id.btn_play_result);
        Button mutliroomBtn = (Button) findViewById(R.id.btn_mutliroom_result);
        Button colorBtn = (Button) findViewById(R.id.btn_color_result);
        Button snBtn = (Button) findViewById(R.id.btn_sn_result);
        Button factoryBtn = (Button) findViewById(R.id.btn_factoryReset_result);
        Button setQuiet = (Button) findViewById(R.id.btn_setQuiet_result);
        Button getQuift = (Button) findViewById(R.id.btn_getQuiet_result);
        Button btcall = (Button) findViewById(R.id.btn_btcall_result);

        // Only codes 1 to 3 pass this check. Code 3 passes but matches neither branch below, so it
        // changes nothing, and a result of 0 returns here.
        if (result <= 0 || result > 3) {
            return;
        }
        if (result == 1) { //Result code 1 = OK

            if (command == MIDCONST.GROUP_JOIN_SET) { //Join GROUP
                joinGroupBtn.setText("OK");
            } else if (command == MIDCONST.GROUP_LEAVE_SET) { //Remove GROUP
                removeGroupBtn.setText("OK");
            } else if (command == MIDCONST.DEVICE_NAME_SET) { //rename
                renameBtn.setText("OK");
            } else if (command == MIDCONST.VOLUME_CONTROL_SET) { //Volume
                volumeBtn.setText("OK");
            } else if (command == MIDCONST.WIFI_INFO_GET) { //Wifi
                wifiBtn.setText("OK");
            } else if (command == MIDCONST.PLAY_CONTROL_CMD_SET) { //Play control
                playBtn.setText("OK");
            } else if (command == MIDCONST.CHANNEL_SET) { //MutliRoom
                mutliroomBtn.setText("OK");
            } else if (command == MIDCONST.HW_COLOR_GET) {
                colorBtn.setText("OK");
            } else if (command == MIDCONST.HW_SN_GET) {
                snBtn.setText("OK");
            } else if (command == MIDCONST.FACTORY_RESET_SET) {
                factoryBtn.setText("OK");
            } else if (command == MIDCONST.PRIVATE_MODE_SET) {
                setQuiet.setText("OK");
            } else if (command == MIDCONST.BT_CALL_GET) {
                btcall.setText("OK");
            }
        } else if (result == 2) {  //Result code 2 = ERROR
            // Error replies use the same command-to-button mapping as the OK branch above.
            if (command == MIDCONST.GROUP_JOIN_SET) { //Join GROUP
                joinGroupBtn.setText("ERROR");
            } else if (command == MIDCONST.GROUP_LEAVE_SET) { //Remove GROUP
                removeGroupBtn.setText("ERROR");
            } else if (command == MIDCONST.DEVICE_NAME_SET) { //rename
                renameBtn.setText("ERROR");
            } else if (command == MIDCONST.VOLUME_CONTROL_SET) { //Volume
                volumeBtn.setText("ERROR");
            } else if (command == MIDCONST.WIFI_INFO_GET) { //Wifi
                wifiBtn.setText("ERROR");
            } else if (command == MIDCONST.PLAY_CONTROL_CMD_SET) { //Play control
                playBtn.setText("ERROR");
            } else if (command == MIDCONST.CHANNEL_SET) { //MutliRoom
                mutliroomBtn.setText("ERROR");
            } else if (command == MIDCONST.HW_COLOR_GET) {
                colorBtn.setText("ERROR");
            } else if (command == MIDCONST.HW_SN_GET) {
                snBtn.setText("ERROR");
            } else if (command == MIDCONST.FACTORY_RESET_SET) {
                factoryBtn.setText("ERROR");
            } else if (command == MIDCONST.PRIVATE_MODE_SET) {
                setQuiet.setText("ERROR");
            } else if (command == MIDCONST.BT_CALL_GET) {
                btcall.setText("ERROR");
            }
        }
    }

    public String getOneGroupKey() {
        // Groups are returned as a list of AbstractSpeakerDevice. The id of the first one is used
        // as the group key.
        List<AbstractSpeakerDevice> groups = DeviceManager.getInstance().getGroups();

        // An empty list gives null, which onCreate treats as "no group".
        if (groups.size() == 0) {
            return null;
        }
        return groups.get(0).getId();
    }

    @Override
    public void onDeviceNotify(String key, int command, String result) {
        // Every notification is logged, whatever its command, and its result text is written to
        // the volume result button.
        GTLog.d(TAG, "onDeviceNotify     key=" + key + "    command=" + command + " result=" + result);
        ((Button) findViewById(R.id.volume_result)).setText(result);

    }

    public void onEvent(FWUpdateSetEvent event) {
        // When getInfo returns true, only an error is logged. Otherwise a toast reports that the
        // event arrived.
        if (event.getInfo()) {
            GTLog.e(TAG, "onEvent info = null");
        } else {
            ToastHelper.showToast(this, "Fw UpdateEvent event is received", null);

        }

    }

    /**
     * Spinners are assigned in onCreate and read in onClick for the play and firmware update
     * indices. showPopwindow also uses the play spinner as the popup's anchor.
     */
    Spinner playCommandSpinner, updateCommandSpinner;
}
