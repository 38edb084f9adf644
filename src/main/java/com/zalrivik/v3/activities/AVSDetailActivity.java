package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zalrivik.databinding.ActivityAvsDetailBinding;
import com.zalrivik.v3.enums.VSModel;

/**
 * Last page of a voice assistant's set-up (and its "things to try" page): what to say to the
 * speaker. The bottom button closes the page: back to the assistant settings when opened from
 * there ("fromAlexaSetting"), back to the product page ("backToDetail"), else home.
 */
public class AVSDetailActivity extends BaseDeviceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAvsDetailBinding binding = ActivityAvsDetailBinding.inflate(getLayoutInflater());
        virtualSetContentView(binding.getRoot());
        VSModel model = mVSModel != null ? mVSModel : VSModel.TENCENT;
        setTitle(model.getVSOfficialName());
        binding.tvAvsBottom.setOnClickListener(v -> done());
    }

    private void done() {
        if (getIntent().getBooleanExtra("fromAlexaSetting", false)) {
            finish();
        } else if (getIntent().getBooleanExtra("backToDetail", false)) {
            Intent intent = new Intent(this, SpeakerDetailActivity.class);
            intent.putExtra("SOUNDSPACE_ITEM", deviceId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            gotoSoundspace();
        }
    }
}
