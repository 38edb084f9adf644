/*
 * Gets a login page address for the music service the caller picked, then shows it in the
 * inherited web page view. initView reads the intent's "service" extra and turns it into a service
 * name. It passes that name to AudioGumMusicRequest.getServiceLoginUrl. On success the returned
 * URI goes into mSourceUrl and loadPage runs. A failure and a timeout both go to the same
 * connection-failed handler.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;

import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.model.GumServiceLoginUrl;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Constants;

import okhttp3.ResponseBody;

public class ChannelLoginActivity extends WebPageDisplayActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        // Each type sends its service name; a missing extra sends an empty string.
        MyMusicType channelType = (MyMusicType) getIntent().getSerializableExtra("service");
        String service = "";
        // NAPSTER and TIDAL send fixed lower-case names instead of getId(); any other non-null
        // type sends its own id.
        if (channelType == MyMusicType.NAPSTER) {
            service = "napster";
        } else if (channelType == MyMusicType.TIDAL){
            service = "tidal";
        } else if (channelType != null) {
            service = channelType.getId();
        }

        // The callback fires after initView has returned, so the page loads only once the address
        // arrives.
        AudioGumMusicRequest.getServiceLoginUrl(service, new GumCallback<GumServiceLoginUrl>() {
            @Override
            public void onSuccess(GumServiceLoginUrl responseObj) {
                // The address is stored in the inherited field before loadPage is called.
                mSourceUrl = responseObj.getUri();
                loadPage();
            }

            @Override
            public void onFailure(int code, ResponseBody body) {
                // Failure and timeout are handled the same way, with the same error constant and
                // flag.
                handleFailData(Constants.ERROR_CONNACT_FAILED, true);
            }

            @Override
            public void onTimeout(String message) {
                handleFailData(Constants.ERROR_CONNACT_FAILED, true);
            }
        });
    }
}
