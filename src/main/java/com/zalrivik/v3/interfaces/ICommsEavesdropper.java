/*
 * Callback contract that passes a speaker device along with a type string and a command string.
 */
package com.zalrivik.v3.interfaces;

import com.zalrivik.v3.model.SpeakerDevice;

public interface ICommsEavesdropper {
    void notifyEavesdrop(SpeakerDevice speakerDevice, String type, String command);
}
