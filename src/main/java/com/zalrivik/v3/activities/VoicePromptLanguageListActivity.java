/*
 * Shows a device's voice prompt languages as a checkable list and sends the user's choice to the
 * device. onCreate builds the rows from the node's supported-language list, appending an Off row
 * last in both branches, and seeds two fields with the node's current language code and on/off
 * state. getView checks rows from those two fields. The click listener writes state and language
 * to the node. The two EventBus handlers overwrite the fields for events carrying this device's
 * key and redraw the list. The device must be non-null before any node call, so onCreate and
 * onResume close the page without one.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.CurrentVoicePromptLanguageEvent;
import com.zalrivik.v3.VoicePromptStateEvent;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.VoiceCurrentSupportItem;
import com.zalrivik.v3.model.VoicePromptLanguage;
import com.zalrivik.v3.util.GTLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class VoicePromptLanguageListActivity extends BaseDeviceActivity {

    /**
     * Log tag taken from the runtime class name, used by the event handlers.
     */
    private String TAG = this.getClass().getName();
    private SelectSpeakerAdapter listAdapter;
    /**
     * Code of the device's current prompt language, compared with VoicePromptLanguage.getCode();
     * when null, no language row is checked.
     */
    private String mCurrVoiceLanguage;
    /**
     * Whether voice prompts are on; when false only the Off row is checked, and clicking a
     * language row switches prompts on first.
     */
    private boolean mCurrVoiceLanguageStatus;

    /**
     * Holds VoicePromptLanguage rows. The last row is the Off entry, which getView and the click
     * listener find by position rather than by its code.
     */
    public class SelectSpeakerAdapter extends ArrayAdapter {
        private LayoutInflater mLayoutInflater;

        SelectSpeakerAdapter(Context context, int viewId) {
            super(context, viewId);
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View root, ViewGroup parent) {
            View view = root;
            if (view == null) {
                // Inflates only when there is no recycled row; the check image is set on every
                // call, so a reused row does not keep an old check mark.
                view = mLayoutInflater.inflate(R.layout.list_view_item_voiceprompt_language, null);
            }

            TextView textView = (TextView) view.findViewById(R.id.tv_language);
            ImageView imageView = (ImageView)view.findViewById(R.id.iv_check_language);

            VoicePromptLanguage voicePromptLanguage = (VoicePromptLanguage) getItem(position);
            if (voicePromptLanguage != null) {
                textView.setText(voicePromptLanguage.getName());
            }

            boolean isSelected = false;

            // The Off row is checked exactly when prompts are off. Other rows need prompts on and
            // a code equal to mCurrVoiceLanguage; e.g. with rows English "2", German "3", Off "0",
            // state on and language "3", only position 1 is checked.
            if (position == (listAdapter.getCount() - 1))  {
                isSelected = !mCurrVoiceLanguageStatus;
            } else {
                if (mCurrVoiceLanguageStatus) {
                    isSelected = (voicePromptLanguage != null && mCurrVoiceLanguage != null
                            && mCurrVoiceLanguage.equals(voicePromptLanguage.getCode()));
                }
            }

            imageView.setImageResource(isSelected ? R.drawable.drawable_checked : R.drawable.drawable_uncheck);

            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voiceprompt_language);
        setTitle(R.string.settings_voice_prompt);

        //no device: close the page
        if (device == null) {
            finish();
            // The return matters: finish() does not stop the rest of onCreate, which casts and
            // calls device.
            return;
        }

        ((LSSDPNode) device).fetchCurrentVoicePromptState();
        ((LSSDPNode) device).fetchCurrentVoicePromptLanguage();
        // The fields start from whatever the node holds now; the event handlers below overwrite
        // them when matching events arrive.
        mCurrVoiceLanguage = ((LSSDPNode) device).getCurrentVoicePromptLanguage();
        mCurrVoiceLanguageStatus = ((LSSDPNode) device).getCurrentVoicePromptState();

        listAdapter = new SelectSpeakerAdapter(this, R.layout.list_view_item_voiceprompt_language);

        ListView listView =(ListView) findViewById(R.id.list_voice_prompt_language);

        // Language codes are matched case-insensitively and mapped to fixed row codes: EN to "2",
        // CN to "1", DE to "3", JP to "4". Other codes add no row, so a list of only unknown codes
        // leaves just the Off row.
        List<VoiceCurrentSupportItem> listvoicePrompt = ((LSSDPNode)device).getCurrentVoiceList();
        // A null or empty list takes the else branch, which offers English "2" and Chinese "1"
        // followed by Off.
        if (listvoicePrompt != null && listvoicePrompt.size()>0){
            for ( VoiceCurrentSupportItem q : listvoicePrompt) {
               if (q.getLanguagecode().equalsIgnoreCase("EN")){
                   listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.device_setting_voice_prompt_eng), "2"));
               } else if (q.getLanguagecode().equalsIgnoreCase("CN")){
                   listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.device_setting_voice_prompt_chinese), "1"));
               } else if (q.getLanguagecode().equalsIgnoreCase("DE")){
                   listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.device_setting_voice_prompt_german), "3"));
               }
               else if (q.getLanguagecode().equalsIgnoreCase("JP")){
                   listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.device_setting_voice_prompt_jap), "4"));
               }
            }
            //add off menu
            listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.sleep_timer_setting_off), "0"));
          } else {
                //no supported language list, use the default ones
                listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.device_setting_voice_prompt_eng), "2"));
                listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.device_setting_voice_prompt_chinese), "1"));
                //add off menu
                listAdapter.add(new VoicePromptLanguage(getResources().getString(R.string.sleep_timer_setting_off), "0"));
            }

        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicking Off only turns prompts off and leaves the device's stored language
                // untouched.
                if (position == (listAdapter.getCount() - 1)) {
                   //user selected off then setstatus to false
                    ((LSSDPNode) device).setCurrentVoicePromptState(false);
                    mCurrVoiceLanguageStatus = false;
                }
                else {
                    // With prompts on, the language is sent only when it differs from the current
                    // code or no current code is known, so re-clicking the checked row sends
                    // nothing. With prompts off, the state is set to true before the language is
                    // sent. Only the Off path updates mCurrVoiceLanguageStatus here; other check
                    // changes come from the event handlers.
                    if(mCurrVoiceLanguageStatus){
                        if(mCurrVoiceLanguage != null &&
                                !((VoicePromptLanguage) listAdapter.getItem(position)).getCode().equals(mCurrVoiceLanguage)
                            || mCurrVoiceLanguage == null) {
                        ((LSSDPNode) device).setCurrentVoicePromptLanguage(((VoicePromptLanguage) listAdapter.getItem(position)).getCode());
                        }
                    }else{
                        //user selected on and status of device is off
                        ((LSSDPNode) device).setCurrentVoicePromptState(true);
                        ((LSSDPNode) device).setCurrentVoicePromptLanguage(((VoicePromptLanguage) listAdapter.getItem(position)).getCode());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //no device: close the page
        if (device == null) {
            finish();
        } else {
            // The background follows the device's color each time the page returns to the
            // foreground.
            this.setBackgroundColor(device.getDeviceColor());
        }

    }


    /**
     * Delivered on the main thread, so the list can be redrawn directly. Events for other devices
     * are ignored by key, and the new code is read back from the node rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentVoicePromptLanguageEvent event) {
        GTLog.d(TAG, "CurrentVoicePromptLanguageEvent: " + event);
        if (device!=null && device.getKey().equals(event.getKey())) {
            mCurrVoiceLanguage = ((LSSDPNode) device).getCurrentVoicePromptLanguage();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the language event, the on/off value comes from the event's own result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoicePromptStateEvent event) {
        GTLog.d(TAG, "VoicePromptStateEvent: " + event);
        if (device!=null && device.getKey().equals(event.getKey())) {
            mCurrVoiceLanguageStatus = event.getResult();
            listAdapter.notifyDataSetChanged();
        }
    }

}
