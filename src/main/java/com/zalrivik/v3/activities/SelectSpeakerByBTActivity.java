/*
 * Shows the Bluetooth speaker-selection fragment inside a toolbar container and registers the
 * activity with ExitWizard, whose exit() runs when the title bar is closed. The title-bar back
 * arrow and the hardware back key both lead to gotoSoundspace() instead of a plain finish.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.SelectSpeakerByBtFragment;
import com.zalrivik.v3.util.ExitWizard;

public class SelectSpeakerByBTActivity extends BaseActivity {
    private String TAG = getClass().getName();

    private SelectSpeakerByBtFragment btFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ExitWizard.getInstance().addActivity(this);
        virtualSetContentView(R.layout.activity_container_toolbar);
        // The launching intent must carry the "deviceGuideBundle" extra, or this dereference
        // throws; a missing "btquicklink" key reads as false.
        btFragment = SelectSpeakerByBtFragment.newInstance(getIntent().getBundleExtra("deviceGuideBundle").getBoolean("btquicklink"));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, btFragment)
                .commit();

        setTitle(getResources().getString(R.string.add_newspeaker));

        // Guards against a layout that has no title-bar back view.
        if (null != getTitlebarBack()) {
            getTitlebarBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSoundspace();
                }
            });
        }
    }

    @Override
    protected void onTitlebarClosed() {
        ExitWizard.getInstance().exit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so super never runs its default finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                gotoSoundspace();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
