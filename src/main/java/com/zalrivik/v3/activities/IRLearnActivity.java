/*
 * Runs a state machine for IR learning. Each IIRLearningState gets this activity as its context,
 * reaches views through getView and sends directives to the speaker through sendIRLearnDirective.
 * onCreate starts listening to the speaker's IR_LEARN messages before it installs the first state,
 * volume up. Each reply reaches the current state on the UI thread, and the state moves on by
 * calling setNewState. Listening stops in onDestroy.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.databinding.ActivityIrlearnIrlearningBinding;
import com.zalrivik.v3.interfaces.ICommsEavesdropper;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.states.irlearn.IIRLearningContext;
import com.zalrivik.v3.states.irlearn.IIRLearningState;
import com.zalrivik.v3.states.irlearn.IRLearningStateVolumeUp;
import com.zalrivik.v3.util.DeviceManager;

/**
 * Teaches the speaker ("DEVICE_ID") the volume up, volume down and mute keys of a TV remote, one
 * step after the other. The speaker's IR_LEARN replies drive the steps.
 */
public class IRLearnActivity extends BaseActivity implements IIRLearningContext, ICommsEavesdropper {
    private static final String IR_LEARN = "IR_LEARN";
    private SpeakerDevice device;
    private IIRLearningState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractSpeakerDevice found = DeviceManager.getInstance().getDevice(getIntent().getStringExtra("DEVICE_ID"));
        // A missing id or a non-SpeakerDevice closes the page before any layout is set, leaving
        // device null, which onDestroy checks.
        if (!(found instanceof SpeakerDevice)) {
            finish();
            return;
        }
        device = (SpeakerDevice) found;
        virtualSetContentView(ActivityIrlearnIrlearningBinding.inflate(getLayoutInflater()).getRoot());
        setTitle(R.string.ir_learning);
        device.eavesdrop(this, IR_LEARN);
        setNewState(new IRLearningStateVolumeUp(this));
    }

    @Override
    protected void onDestroy() {
        if (device != null) {
            device.stopEavesdropping(this, IR_LEARN);
        }
        super.onDestroy();
    }

    @Override
    public void notifyEavesdrop(SpeakerDevice speakerDevice, String type, String command) {
        // Replies are posted to the UI thread so state changes and view updates happen there; only
        // the command text is passed on.
        runOnUiThread(() -> actOnInput(command));
    }

    @Override
    public void setNewState(IIRLearningState newState) {
        // The old state is torn down before the new one is set up; on the first call there is no
        // old state, so only setup runs.
        if (state != null) {
            state.teardown();
        }
        state = newState;
        state.setup();
    }

    @Override
    public void actOnInput(String argInput) {
        if (state != null && argInput != null) {
            state.actOnInput(argInput);
        }
    }

    @Override
    public IIRLearningState getState() {
        return state;
    }

    @Override
    public View getView(int resId) {
        return findViewById(resId);
    }

    @Override
    public void sendIRLearnDirective(String argDirective) {
        device.setIRLearn(argDirective);
    }
}
