/*
 * Lets the user choose values for one or two settings of a chosen room mode of a speaker, then
 * sends them to the device. onCreate reads ID, TITLE and NO from the extras and finds the device.
 * It then uses NO as an index into both getAllRoomModes and the SpeakerDevice's fullroom mode
 * list, so those two lists must line up. Each setting fills a HorizontalSpinner, and the device's
 * stored arguments are preselected only when the chosen mode is the device's active mode.
 * Confirming gathers the selected indices in setting order, calls setFullRoom and returns result
 * code 2. Event handlers close the screen through askAndQuitActivity when the device is removed,
 * starts a call or the phone's wifi changes.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.model.fullroom.FullroomMode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.widget.HorizontalSpinner;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullRoomArgumentActivity extends BaseActivity implements IOnHorizontalSpinnerChangeListener {
    private String  TAG  = getClass().getName();
    private String  speakerId;

    private String mTitle;
    private TextView        mName1;
    private TextView        mText1;
    private LinearLayout    mOption1;
    private TextView        mName2;
    private TextView        mText2;
    private LinearLayout    mOption2;
    private List<RoomMode> mRoomModeList =  null;
    private AbstractSpeakerDevice mDevice = null;
    private HorizontalSpinner _hsOption1;
    private HorizontalSpinner _hsOption2;
    private RoomMode mRoomMode = null;

    private ArrayList<String> mOption1List;
    private ArrayList<String> mOption2List;
    /**
     * Index of the mode being edited; it selects entries in both mode lists and is passed back in
     * the result.
     */
    private int mNo;

    private FullroomMode mFullroomMode = null;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        Resources res = getResources();
        // This single item sits at position 0, which OnItemClick treats as confirm.
        ListitemCommon itemInfoArray[] = { new ListitemCommon(res.getString(R.string.viewpager_confirm_select), 0, R.drawable.tickbig, getResources().getColor(R.color.list_default_dark)) };
        super.onCreate(savedInstanceState);
        virtualSetContentView(R.layout.activity_fullroom_argument);
        virtualSetListView(itemInfoArray);



        Bundle extras = getIntent().getExtras();
        // Assumes the launching intent carries extras, since getExtras is used without a null
        // check.
        speakerId = extras.getString("ID");
        mTitle = extras.getString("TITLE");
        // Bundle.getInt yields 0 when NO is absent, which selects the first mode.
        mNo = extras.getInt("NO");

        mDevice = DeviceManager.getInstance().getDevice(speakerId);
        if (mDevice == null) {
            finish();
            return;
        }

        mRoomModeList = mDevice.getAllRoomModes();
        // mNo must be a valid index here and in the fullroom list below, or get throws
        // IndexOutOfBoundsException.
        mRoomMode = mRoomModeList.get(mNo);

        // The device must be a SpeakerDevice, or this cast throws ClassCastException.
        mFullroomMode = ((SpeakerDevice) mDevice).getFullroomModeList().get(mNo);

        setTitle(mTitle);

        //Option1
        mOption1 = (LinearLayout) findViewById(R.id.option1);
        _hsOption1 = (HorizontalSpinner) findViewById(R.id.hs_option1);
        mText1 = (TextView) findViewById(R.id.text1);
        mName1 = (TextView) findViewById(R.id.name1);

        // The setting stores a string resource name, which getIdentifier resolves at runtime; an
        // unknown name gives 0, and getString(0) then throws Resources.NotFoundException.
        int arg11Id = getResources().getIdentifier(mFullroomMode.settings[0].resource , "string", getPackageName());

        mName1.setText((getResources().getString(arg11Id)));

        mOption1List = mFullroomMode.settings[0].getOptionNames();
        _hsOption1.addItems(mOption1List);
        _hsOption1.setOnChangeListener(this);
        _hsOption1.setTextView(mText1);
        // Stored arguments only describe the mode that is active now, so they are used only when
        // the names match; otherwise the first option, index 0, is selected.
        if(mRoomMode.getName().equals(mDevice.getRoomMode().getName())){
            // Element 0 of the stored arguments is the option index for the first setting.
            _hsOption1.setSelectedItem(((SpeakerDevice)mDevice).getFullroomArg().get(0));
        }else{
            _hsOption1.setSelectedItem(0);
        }

        //Option2
        mOption2 = (LinearLayout) findViewById(R.id.option2);
        _hsOption2 = (HorizontalSpinner) findViewById(R.id.hs_option2);
        mText2 = (TextView) findViewById(R.id.text2);
        mName2 = (TextView) findViewById(R.id.name2);
        View divider = findViewById(R.id.v_divider);
        // With a single setting, the second row and its divider are hidden and _hsOption2 stays
        // empty, so OnItemClick reads it only when there are two or more settings.
        if(mFullroomMode.settings.length == 1 ){
            mOption2.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else{
            int arg12Id = getResources().getIdentifier(mFullroomMode.settings[1].resource , "string", getPackageName());
            mName2.setText((getResources().getString(arg12Id)));
            mOption2List = mFullroomMode.settings[1].getOptionNames();
            _hsOption2.addItems(mOption2List);
            _hsOption2.setOnChangeListener(this);
            _hsOption2.setTextView(mText2);
            if(mRoomMode.getName().equals(((SpeakerDevice)mDevice).getRoomMode().getName())){
                // Element 1 of the stored arguments belongs to the second setting.
                _hsOption2.setSelectedItem(((SpeakerDevice)mDevice).getFullroomArg().get(1));
            }else{
                _hsOption2.setSelectedItem(0);
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        // The sticky event is removed once handled, so a later subscriber does not receive the
        // same removal again.
        EventBus.getDefault().removeStickyEvent(event);
        // Removals of other devices are ignored; only this screen's speaker closes it.
        if (speakerId.equals(event.getKey())) {
            askAndQuitActivity(R.string.close_device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        GTLog.e("BTID", event.getKey() + ":" + event.getInfo());
        // Reacts only when the event targets this speaker and its flag is true.
        if (speakerId.equals(event.getKey()) && event.getInfo()) {
            GTLog.e("BVID", speakerId);
            askAndQuitActivity(R.string.device_calling);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        // state 2: the phone's wifi connection changed
        if (null != mDevice && !mDevice.isBtOrTypeC() && event.getState() == 2) {
            askAndQuitActivity(R.string.phone_wifi_changed);
        }
    }

    /**
     * Selection changes are not acted on here; the spinners are read only when the user confirms.
     */
    @Override
    public void onHorizontalSpinnerChange(View view, int index) {

    }

    @Override
    public void OnItemClick(int position) {
        switch (position) {
            case 0:
                // Indices follow setting order; for example, selections 2 and 0 give [2, 0], and a
                // mode with one setting gives [2].
                List<Integer> list = new ArrayList<Integer>();
                list.add(_hsOption1.getSelected());
                if(mFullroomMode.settings.length > 1){
                    list.add(_hsOption2.getSelected());
                }
                ((SpeakerDevice)mDevice).setFullRoom(mRoomMode.getVoicingId(), list);
                Intent intent = new Intent(this, ViewPagerActivity.class);
                intent.putExtra("NO",mNo);
                // Returns result code 2 to the launching activity, with the mode index in the NO
                // extra.
                setResult(2,intent);
               finish();
                break;
            default:
                break;
        }
    }
}
