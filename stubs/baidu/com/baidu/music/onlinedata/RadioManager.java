// Stand-in for the music SDK: radio channels of the music service (not reachable here).
package com.baidu.music.onlinedata;

import com.baidu.music.model.Channel;
import com.baidu.music.model.RadioList;

public class RadioManager {
    RadioManager() {
    }

    public void getRadioListAsync(RadioListener listener) {
        Unreachable.answer(() -> listener.onGetRadioList(Unreachable.failed(new RadioList())));
    }

    public interface RadioListener {
        void onGetArtistChannel(Channel channel);

        void onGetPublicChannel(Channel channel);

        void onGetRadioList(RadioList list);
    }
}
