/*
 * Builds a manual test screen for networked speakers. On creation it takes up to two devices and
 * the first group from DeviceManager, and two checkboxes choose which device is the target held in
 * mDevice. Each button in onClick sends a command to that target, to both picked devices, or to
 * the group, or injects a fake response through LUCIControl or ScanThread. Replies arrive through
 * the CommandController listener callbacks, which are registered only between onResume and
 * onPause, and are written onto result buttons chosen by command number. A hint popup can also be
 * shown in two chained stages, each closing after five seconds or on a touch.
 */
package com.zalrivik.v3.activities;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.FWUpdateSetEvent;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.controller.DeviceServiceController;
import com.zalrivik.v3.firmware.FirmwareUpdateResponse;
import com.zalrivik.v3.firmware.SystemUpdateResult;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.LUCIControl;
import com.zalrivik.v3.luci.ScanThread;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.PopWindow;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as click listener, checkbox listener and CommandController listener, so the
 * same object handles both user input and device replies.
 */
public class TestLuciActivity extends ToolBarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CommandController.ICommandListener {

    private static final String TAG = "TestLuciActivity";
    /**
     * Target of most single-device commands; set only when ck_box1 or ck_box2 is checked, so it
     * stays null until the user picks a speaker.
     */
    private AbstractSpeakerDevice mDevice;
    /**
     * Group looked up from zoneId at creation and looked up again before its speakers are removed.
     */
    private LSSDPGroup mSoundSpace;
    /**
     * Map keys of the first two qualifying device-tree entries; a slot that was never filled stays
     * null, which the join handler checks with TextUtils.isEmpty.
     */
    private String key1, key2;
    /**
     * Current hint popup, null between closing one stage and opening the next. The field shares
     * its type's name: in new PopWindow(...) the name is the class, while PopWindow.something
     * reads a member of this field.
     */
    private PopWindow PopWindow;
    /**
     * Hint stage: 0 for the first popup, 1 for the follow-up. The timer thread in showPopwindow
     * compares it to tell whether the popup it scheduled is still the current one.
     */
    private int popIndex = 0;
    private Activity context;
    /**
     * True while a popup may be closed. closePopwindow clears it so the timeout and a touch cannot
     * both start the close animation, and the animation end sets it back.
     */
    private boolean isAnimation = true;
    private Handler handler = new Handler();
    /**
     * Id of the first group at creation, or null when there are no groups. The join handler
     * declares its own local zoneId, so joining never changes this field.
     */
    private String zoneId;
    /**
     * Play command picker; its selected position is sent as the play control code, and it is also
     * the anchor the popup drops down from.
     */
    Spinner s1;
    Spinner s2;

    @Override
    protected void onResume() {
        // Registering here and removing in onPause means command results reach this screen only
        // while it is in the foreground.
        CommandController.addListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        CommandController.removeListener(this);
        super.onPause();
    }

    /**
     * Returns no view; the layout comes from setContentView in onCreate.
     */
    public View onCreateView(LayoutInflater inflater) {
        return null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_luci);

        CheckBox check1 = (CheckBox) findViewById(R.id.ck_box1);
        check1.setOnCheckedChangeListener(this);
        CheckBox check2 = (CheckBox) findViewById(R.id.ck_box2);
        check2.setOnCheckedChangeListener(this);
        CheckBox cb_testmode = (CheckBox) findViewById(R.id.cb_testmode);
        // The current global flag is applied before the listener is attached, so setting the
        // initial state does not fire onCheckedChanged and rewrite the preference.
        cb_testmode.setChecked(Constants.TEST_MODE);
        cb_testmode.setOnCheckedChangeListener(this);
        context = this;
        s1 = (Spinner) findViewById(R.id.spinner_play);
        // Spinner positions are sent directly as command codes, so item n of the play_cmd array is
        // sent as n.
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(this, R.array.play_cmd, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s1.setAdapter(adapter);

        s2 = (Spinner) findViewById(R.id.spinner_fmUpdate);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.update_command,
                android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s2.setAdapter(adapter2);

        // Walks the device tree in its iteration order and keeps the first two entries, skipping
        // SpeakerDevice entries with an empty key. For example, with entries A (SpeakerDevice,
        // empty key), B, C and D, B becomes speaker 1, C becomes speaker 2, and the loop stops
        // with i at 2.
        Iterator<Map.Entry<String, AbstractSpeakerDevice>> it = DeviceManager.getInstance().getDeviceTree().entrySet()
                .iterator();
        int i = 0;
        while (it.hasNext() && i < 2) {
            Map.Entry<String, AbstractSpeakerDevice> thisEntry = it.next();
            AbstractSpeakerDevice speaker = thisEntry.getValue();
            // continue skips the i++ at the end, so an ignored entry does not use up one of the
            // two slots.
            if ((speaker instanceof SpeakerDevice) && TextUtils.isEmpty(speaker.getKey())) {
                continue;
            }
            // A null value is not skipped above and still counts toward i, leaving that slot's
            // checkbox, label and key untouched.
            if (i == 0 && speaker != null) {
                check1.setEnabled(true);
                TextView text1 = (TextView) findViewById(R.id.text_speaker1);
                text1.setText("Speaker 1: " + speaker.getName());
                // Stores the entry's map key, which onCheckedChanged and the join handler later
                // pass to DeviceManager.getDevice.
                key1 = thisEntry.getKey();
            }
            if (i == 1 && speaker != null) {
                check2.setEnabled(true);
                TextView text2 = (TextView) findViewById(R.id.text_speaker2);
                text2.setText("Speaker 2: " + speaker.getName());
                key2 = thisEntry.getKey();
            }
            i++;
        }

        // Every button shares this activity as listener and onClick tells them apart by view id,
        // so a new button needs both a listener here and a case there.
        Button btn1 = (Button) findViewById(R.id.button_join_group);
        btn1.setOnClickListener(this);
        Button btn2 = (Button) findViewById(R.id.btn_removeGroup);
        btn2.setOnClickListener(this);
        Button btn3 = (Button) findViewById(R.id.btn_renameName);
        btn3.setOnClickListener(this);
        Button btn4 = (Button) findViewById(R.id.btn_volume);
        btn4.setOnClickListener(this);
        Button btn5 = (Button) findViewById(R.id.btn_command_rsp);
        btn5.setOnClickListener(this);
        Button btn6 = (Button) findViewById(R.id.btn_cmd_data);
        btn6.setOnClickListener(this);
        Button btn7 = (Button) findViewById(R.id.btn_search_rsp);
        btn7.setOnClickListener(this);
        Button btn8 = (Button) findViewById(R.id.btn_battery);
        btn8.setOnClickListener(this);
        Button btn9 = (Button) findViewById(R.id.btn_version);
        btn9.setOnClickListener(this);
        Button btn10 = (Button) findViewById(R.id.btn_wifi);
        btn10.setOnClickListener(this);
        Button btn11 = (Button) findViewById(R.id.btn_search2);
        btn11.setOnClickListener(this);
        Button btn12 = (Button) findViewById(R.id.btn_get_volume);
        btn12.setOnClickListener(this);
        Button btn13 = (Button) findViewById(R.id.btn_play_control);
        btn13.setOnClickListener(this);
        Button btn14 = (Button) findViewById(R.id.btn_set_mute);
        btn14.setOnClickListener(this);
        Button btn15 = (Button) findViewById(R.id.btn_test_multiroom);
        btn15.setOnClickListener(this);
        Button btn16 = (Button) findViewById(R.id.btn_test_getColor);
        btn16.setOnClickListener(this);
        Button btn17 = (Button) findViewById(R.id.btn_get_sn);
        btn17.setOnClickListener(this);
        Button btn18 = (Button) findViewById(R.id.btn_get_modelName);
        btn18.setOnClickListener(this);
        Button btn19 = (Button) findViewById(R.id.btn_factoryReset);
        btn19.setOnClickListener(this);
        Button btn20 = (Button) findViewById(R.id.btn_factoryReset_result);
        btn20.setOnClickListener(this);
        Button btn21 = (Button) findViewById(R.id.btn_fmupdate);
        btn21.setOnClickListener(this);
        Button btn22 = (Button) findViewById(R.id.btn_setQuiet);
        btn22.setOnClickListener(this);
        Button btn23 = (Button) findViewById(R.id.btn_getQuiet);
        btn23.setOnClickListener(this);
        Button btn24 = (Button) findViewById(R.id.btn_bt_call);
        btn24.setOnClickListener(this);
        Button btn25 = (Button) findViewById(R.id.btn_hints_big);
        btn25.setOnClickListener(this);
        Button btn26 = (Button) findViewById(R.id.btn_hints_small);
        btn26.setOnClickListener(this);
        Button btn27 = (Button) findViewById(R.id.btn_search_no_device);
        btn27.setOnClickListener(this);
        // Only the first group is used; with no groups zoneId stays null and the remove-group
        // button does nothing.
        zoneId = getOneGroupKey();
        if (!TextUtils.isEmpty(zoneId)) {
            mSoundSpace = DeviceManager.getInstance().getGroup(zoneId);
            if (mSoundSpace != null) {
                TextView text1 = (TextView) findViewById(R.id.text_group);
                text1.setText("group: " + mSoundSpace.getName());

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is added to the menu here; returning true still lets it be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no action; any other item is passed to the superclass.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // A new LUCIControl is made on every click, though only the two fake-response cases use
        // it.
        LUCIControl luci_ = new LUCIControl();
        // node is set only when the selected device is an LSSDPNode. Most cases need it and show a
        // toast otherwise, so a selected SpeakerDevice counts as no selection for them.
        LSSDPNode node = null;
        if (mDevice instanceof LSSDPNode) {
            node = (LSSDPNode) mDevice;
        }
        switch (v.getId()) {
        case R.id.button_join_group:
            // Both picked keys must resolve to LSSDPNode devices; otherwise a toast is shown and
            // nothing is sent.
            if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)
                    && DeviceManager.getInstance().getDevice(key1) instanceof LSSDPNode
                    && DeviceManager.getInstance().getDevice(key2) instanceof LSSDPNode) {
                LSSDPNode device1 = (LSSDPNode) DeviceManager.getInstance().getDevice(key1);
                LSSDPNode device2 = (LSSDPNode) DeviceManager.getInstance().getDevice(key2);
                // The group id is the first speaker's name followed by
                // DeviceCommon.getRandomNum(). This local shadows the zoneId field, which is left
                // unchanged.
                final String zoneId = device1.getName() + DeviceCommon.getRandomNum();
                device1.joinGroup(zoneId);
                Handler handler = new Handler();
                // The second speaker joins the same id 500 ms after the first, through a Handler
                // bound to the UI thread's looper.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        device2.joinGroup(zoneId);
                    }
                }, 500);
            } else
                Toast.makeText(this, "device error", Toast.LENGTH_LONG).show();
            break;
        case R.id.btn_removeGroup:
            // The group is looked up again so membership changes since onCreate are seen. A
            // missing group, or one with fewer than two speakers, ends the case without sending
            // anything.
            if (!TextUtils.isEmpty(zoneId)) {
                mSoundSpace = DeviceManager.getInstance().getGroup(zoneId);
                if (mSoundSpace == null || mSoundSpace.getSpeakers().size() < 2) {
                    break;
                }
                // Only the first two members are asked to leave, each only if it is an LSSDPNode;
                // any further members stay in the group.
                AbstractSpeakerDevice speaker1 = (AbstractSpeakerDevice) mSoundSpace.getSpeakers().get(0);
                AbstractSpeakerDevice speaker2 = (AbstractSpeakerDevice) mSoundSpace.getSpeakers().get(1);
                if (speaker1 instanceof LSSDPNode)
                    ((LSSDPNode) speaker1).leaveGroup(zoneId);
                if (speaker2 instanceof LSSDPNode) {
                    ((LSSDPNode) speaker2).leaveGroup(zoneId);
                }
            }
            break;
        case R.id.btn_renameName:
            if (mDevice != null) {
                // Renames the device to a fixed name. For a SpeakerDevice, the TCP connection for
                // its key is also dropped and CommandController.SearchDevice(1) is called.
                mDevice.setName("ZalrivikEGG");
                if ((mDevice instanceof SpeakerDevice)) {
                    DeviceServiceController.getTCPservice().disconnect(mDevice.getKey());
                    CommandController.SearchDevice(1);
                }
            }
            break;
        case R.id.btn_play_control:
            if (node == null) {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            } else {
                // The spinner position is itself the command code, so reordering R.array.play_cmd
                // changes what is sent.
                int cmd = s1.getSelectedItemPosition(); // 播放控制
                node.setPlayControl(cmd);
            }
            break;
        case R.id.btn_command_rsp:
            // Contacts no device. It passes command 502 with no payload to SendTestRspCommand, and
            // 502 is the number onDeviceCommandResult routes to the join result button.
            luci_.SendTestRspCommand(502, null, 2, 1);
            break;
        case R.id.btn_cmd_data:
            // Serializes a SystemUpdateResult with Gson and sends it as the payload of command 65,
            // the number onDeviceCommandResultData parses with FirmwareUpdateResponse.
            Gson gson = new Gson();
            String json = gson.toJson(new SystemUpdateResult("0","1", "0", "0"));
            luci_.SendTestRspCommand(65, json, 2, 1);
            break;
        case R.id.btn_search_rsp:
            // Delegates to ScanThread's testMSearchRsp and needs no selected device.
            ScanThread.getInstance().testMSearchRsp();
            break;
        case R.id.btn_battery:
            if (node != null) {
                node.fetchBatteryLevel();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_version:
            // There are three outcomes. With nothing selected a toast is shown. An LSSDPNode is
            // asked to fetch its version. A SpeakerDevice shows its stored firmware string on the
            // result button at once.
            if (mDevice == null) {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            } else if (node != null) {
                node.fetchVersion();
            } else if (mDevice instanceof SpeakerDevice) {
                Button btn_result = (Button) findViewById(R.id.btn_version_result);
                btn_result.setText(mDevice.getFirmware());
            }
            break;
        case R.id.btn_volume:
            if (mDevice != null) {
                // Works for any selected device type, not only LSSDPNode, and always uses the
                // fixed level 50.
                mDevice.setVolume(50);
            }
            break;
        case R.id.btn_wifi:
            if (node != null) {
                node.fetchSignalStrength();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_search2:
            ScanThread.getInstance().testMSearchRsp2();
            break;
        case R.id.btn_get_volume:
            if (node != null) {
                node.fetchVolume();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_test_multiroom:
            if (node != null) {
                node.setSpeakerStereoType("1");
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_get_sn:
            if (node != null) {
                node.fetchSerialNum();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_test_getColor:
            if (node != null) {
                node.fetchDeviceColor();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_set_mute:
            if (node != null) {
                node.setMute();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_get_modelName:
            if (node != null) {
                node.fetchModuleName();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_fmupdate:
            if (node != null) {
                // As with play control, the second spinner's position is sent as the update
                // command code.
                int command = s2.getSelectedItemPosition();
                node.sendFirmWareUpdateCommand(command);
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_factoryReset:
            if (node != null) {
                // The reset command is sent as soon as the button is pressed; no confirmation is
                // asked.
                node.setFactoryReset();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_setQuiet:
            if (node != null) {
                // This button only ever passes true.
                node.setPrivateMode(true);
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_getQuiet:
            if (node != null) {
                node.fetchPrivateMode();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_bt_call:
            if (node != null) {
                node.fetchBTCallStatus();
            } else {
                Toast.makeText(this, "please select device", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.btn_hints_big:
            // 显示popwindow 显示大提示对话框
            PopWindow = new PopWindow(context, 0);
            // Starts the two-stage hint sequence from stage 0 with a fresh popup. isAnimation is
            // reset so that a close left unfinished by an earlier popup does not block this one.
            isAnimation = true;
            popIndex = 0;
            showPopwindow();
            break;
        case R.id.btn_hints_small:
            // 显示小提示对话框
            String code1 = "测试测试";
            String code2 = "\u6d4b\u8bd5\u6d4b\u8bd5\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002";
            // The dialog's next button finishes this activity.
            AlertDialogHelper.toastBuilder(TestLuciActivity.this, code1, code2,  0).
                    setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickNext() {
                            TestLuciActivity.this.finish();

                        }
                    });
            break;
        default:
            break;
        }
    }

    /**
     * Shows the current popup below the play spinner, dims the window, and arms two ways to close
     * it: a thread that waits 5 s and then closes on the UI thread, and a touch on the popup view.
     * The thread closes only if popIndex is unchanged and no close is under way. For example,
     * stage 0's timer firing after stage 1 has opened sees 0 != 1 and leaves stage 1 alone.
     */
    public void showPopwindow() {

        PopWindow.showAsDropDown(s1);
        makeBacground();
        new Thread() {

            @Override
            public void run() {
                // Read once at thread start, so it identifies the stage this call opened rather
                // than whatever stage is current after the sleep.
                final int isthispop = popIndex;
                try {
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Popup and window changes must run on the UI thread, so the check and close are
                // posted back there after the sleep.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isAnimation && isthispop == popIndex) {
                            closePopwindow();
                        }
                    }
                });
            }
        }.start();
        // Returns false, so the touch is not consumed and the popup view still receives it.
        PopWindow.popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isAnimation) {
                    closePopwindow();
                }
                return false;
            }
        });

    }

    public void makeBacground() {
        // Dims the whole activity window to 0.3 alpha behind the popup; closePopwindow sets it
        // back to 1.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
    }

    /**
     * 渐渐推出PopupWindow
     */
    private void closePopwindow() {
        // Clearing the flag first stops the timer and touch paths from starting a second close
        // while the scale-out animation runs.
        isAnimation = false;
        if (PopWindow != null) {

            // Plays scaleOut on hints_big; the popup is dismissed in onAnimationEnd, not here.
            PopWindow.hints_big.startAnimation(PopWindow.scaleOut);
            PopWindow.scaleOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the animation ends, the popup is dismissed and dropped and closing is
                    // allowed again. If stage 0 just ended, a stage 1 popup with other texts and
                    // icon is built and shown, which arms a new timer and touch listener. When
                    // stage 1 ends, popIndex is already 1, so the chain stops.
                    PopWindow.dismiss();
                    PopWindow = null;
                    isAnimation = true;
                    if (popIndex == 0) {
                        popIndex = 1;
                        PopWindow = new PopWindow(context, 0);
                        // 0 equals View.VISIBLE.
                        PopWindow.text_big.setVisibility(0);
                        PopWindow.text_big.setText(R.string.pop_hints_speakbb);
                        PopWindow.text_small.setText(R.string.pop_hints_rmsp);
                        PopWindow.drawIcon();
                        showPopwindow();
                    }

                }
            });

            // Full opacity returns as soon as the close starts, not when the animation ends;
            // showing stage 1 dims the window again.
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.ck_box1:
            if (isChecked) {
                mDevice = DeviceManager.getInstance().getDevice(key1);
                CheckBox check2 = (CheckBox) findViewById(R.id.ck_box2);
                // Unchecking the other box calls back into this method with isChecked false, which
                // changes nothing.
                if (check2.isChecked()) {
                    check2.setChecked(false);
                }
            }
            break;
        case R.id.ck_box2:
            if (isChecked) {
                mDevice = DeviceManager.getInstance().getDevice(key2);
                CheckBox check1 = (CheckBox) findViewById(R.id.ck_box1);
                if (check1.isChecked()) {
                    check1.setChecked(false);
                }
            }
            break;
        case R.id.cb_testmode:
            // Updates the shared flag and saves it under TEST_MODE in the default shared
            // preferences; commit writes synchronously on the UI thread.
            Constants.TEST_MODE = isChecked;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("TEST_MODE", Constants.TEST_MODE);
            editor.commit();
            if(!isChecked){
                // Only when test mode is switched off, LUCIControl.manageSentPacket is called with
                // 2, two nulls, an empty string and 0.
                LUCIControl.manageSentPacket(2,null,null,"",0);
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void onDeviceCommandResultData(String key, int command, String data) {

        if (64 == command) {
            Button btn_volume_result = (Button) findViewById(R.id.btn_get_volume_result);
            btn_volume_result.setText(data);
        } else if (257 == command) {
            Button btn_battery_result = (Button) findViewById(R.id.btn_battery_result);
            btn_battery_result.setText(data);

        } else if (5 == command) {
            Button btn_version_result = (Button) findViewById(R.id.btn_version_result);
            btn_version_result.setText(data);

        } else if (258 == command) {
            Button btn_battery_result = (Button) findViewById(R.id.btn_battery_result);
            btn_battery_result.setText(data);

        } else if (529 == command) {
            Button btn_wifi_result = (Button) findViewById(R.id.btn_wifi_result);
            btn_wifi_result.setText(data);

        } else if (770 == command) {
            Button btn_color_result = (Button) findViewById(R.id.btn_color_result);
            btn_color_result.setText(data);

        } else if (769 == command) {
            Button btn_sn_result = (Button) findViewById(R.id.btn_sn_result);
            btn_sn_result.setText(data);
        } else if (528 == command) {
            Button btn_device_result = (Button) findViewById(R.id.btn_model_result);
            btn_device_result.setText(data);
        } else if (65 == command) {
            FirmwareUpdateResponse fwur = new FirmwareUpdateResponse(data);
            Toast.makeText(this, fwur.toString(), Toast.LENGTH_LONG).show();
        } else if (1285 == command) {
            Button btn_getQuiet_result = (Button) findViewById(R.id.btn_getQuiet_result);
            btn_getQuiet_result.setText(data);
        } else if (260 == command) {
            Button btn_bt_call = (Button) findViewById(R.id.btn_btcall_result);
            btn_bt_call.setText(data);
        }

    }

    @Override
    public void onDeviceCommandResult(String key, int command, int result) {
        Button btn_join_result = (Button) findViewById(R.id.joingGroup_result);
        Button btn_leave_result = (Button) findViewById(R.id.removeGroup_result);
        Button btn_rename_result = (Button) findViewById(R.id.rename_result);
        Button btn_volume = (Button) findViewById(R.id.volume_result);
        Button btn_wifi = (Button) findViewById(R.id.btn_wifi_result);
        Button btn_play = (Button) findViewById(R.id.btn_play_result);
        Button btn_mutliroom = (Button) findViewById(R.id.btn_mutliroom_result);
        Button btn_color = (Button) findViewById(R.id.btn_color_result);
        Button btn_sn = (Button) findViewById(R.id.btn_sn_result);
        Button btn_reset = (Button) findViewById(R.id.btn_factoryReset_result);
        Button btn_setquiet_result = (Button) findViewById(R.id.btn_setQuiet_result);
        Button button = (Button) findViewById(R.id.btn_getQuiet_result);
        Button btn_btcall = (Button) findViewById(R.id.btn_btcall_result);

        if (result > 0 && result <= 3) {

            if (result == 1) {
                if (command == 502) {
                    btn_join_result.setText("OK");
                } else if ((command == 503)) {
                    btn_leave_result.setText("OK");
                } else if ((command == 90)) {
                    btn_rename_result.setText("OK");
                } else if ((command == 64)) {
                    btn_volume.setText("OK");
                } else if (command == 529) {
                    btn_wifi.setText("OK");
                } else if (command == 40) {
                    btn_play.setText("OK");
                } else if (command == 512) {
                    btn_mutliroom.setText("OK");
                } else if (command == 770) {
                    btn_color.setText("OK");
                } else if (command == 769) {
                    btn_sn.setText("OK");
                } else if (command == 150) {
                    btn_reset.setText("OK");
                } else if (command == 1285) {
                    btn_setquiet_result.setText("OK");
                } else if (command == 260) {
                    btn_btcall.setText("OK");
                }
            } else if (result == 2) {
                if (command == 502) {
                    btn_join_result.setText("ERROR");
                } else if ((command == 503)) {
                    btn_leave_result.setText("ERROR");
                } else if ((command == 90)) {
                    btn_rename_result.setText("ERROR");
                } else if ((command == 64)) {
                    btn_volume.setText("ERROR");
                } else if (command == 529) {
                    btn_wifi.setText("ERROR");
                } else if (command == 40) {
                    btn_play.setText("ERROR");
                } else if (command == 512) {
                    btn_mutliroom.setText("ERROR");
                } else if (command == 770) {
                    btn_color.setText("ERROR");
                } else if (command == 769) {
                    btn_sn.setText("ERROR");
                } else if (command == 150) {
                    btn_reset.setText("ERROR");
                } else if (command == 1285) {
                    btn_setquiet_result.setText("ERROR");
                } else if (command == 260) {
                    btn_btcall.setText("ERROR");
                }
            }
        }

    }

    /**
     * Returns the id of the first group DeviceManager lists, or null for an empty list. For
     * example, groups [G1, G2] give G1's id.
     */
    public String getOneGroupKey() {
        List<AbstractSpeakerDevice> items = DeviceManager.getInstance().getGroups();
        if (items.size() == 0) {
            return null;
        } else {
            return items.get(0).getId();
        }
    }

    @Override
    public void onDeviceNotify(String key, int command, String result) {

        GTLog.d(TAG, "onDeviceNotify     key=" + key + "    command=" + command + " result=" + result);
        Button btn_volume_result = (Button) findViewById(R.id.volume_result);
        btn_volume_result.setText(result);
    }

    /**
     * Shows a toast only when the event's info is false; a true value is only logged.
     */
    public void onEvent(FWUpdateSetEvent event) {

        boolean info = event.getInfo();
        if (info) {
            GTLog.e(TAG, "onEvent info = null");
        } else {
            Toast.makeText(this, "Fw UpdateEvent event is received", Toast.LENGTH_LONG).show();
        }

    }

}
