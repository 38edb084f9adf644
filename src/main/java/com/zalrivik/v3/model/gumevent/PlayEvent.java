/*
 * A playback event whose type is fixed as "playevent". The constructor copies every argument into
 * public fields and passes the device id and speaker index to the superclass. The playable, source
 * data and output device parts may be null.
 */
package com.zalrivik.v3.model.gumevent;

public class PlayEvent extends EventCommon {

    public String source;
    public String action;
    public long presetnumber;
    public PlayEventItem item;
    public PlayEventPlayable playable;  // @nullable
    public PlayEventSourceData sourcedata;  // @nullable
    public PlayEventOutputDevice outputdevice;  // @nullable
    public int offset;

    public PlayEvent(String deviceId, int speakerIndex, String source, String action, long presetnumber, PlayEventItem item, PlayEventPlayable playable, PlayEventSourceData sourcedata, PlayEventOutputDevice outputDevice, int offset) {
        super("playevent", deviceId, speakerIndex);
        this.source = source;
        this.action = action;
        this.presetnumber = presetnumber;
        this.item = item;
        this.playable = playable;
        this.sourcedata = sourcedata;
        this.outputdevice = outputDevice;
        this.offset = offset;
    }
}
