/*
 * Operations a channel player offers: loading a channel with optional preloaded data, moving
 * between songs, play controls, state queries, and the data used for UI updates and play logs.
 */
package com.zalrivik.v3.channel.mediaplayer;

import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumSong;

public interface MediaPlayerInterface {

    void initMediaplayer(Channel channel, Object result, ChannelInfoBt channelInfoBt);

    void playNext();

    void playPref();

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    void release();

    /**
     * Tells whether the given channel and data are already loaded, so reloading can be skipped.
     */
    boolean isSameChannelSource(String channelIdentity, Object channels, ChannelInfoBt extData);

    boolean isPausing();

    boolean isHasNext();

    boolean isHasPrev();

    void updateUiWithPlayInfo();

    void configurePlayerAndSavePlayLog();

    GumSong getCurrSongForPlayLog();

    GumPlayable getCurrPlayableForPlayLog();

    int getPlayOffset();

    String getCurrSongTitle();

    Channel getChannel();

    int getCurrentIndex();
}
