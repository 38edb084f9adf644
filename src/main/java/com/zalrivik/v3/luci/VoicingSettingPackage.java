/*
 * Pairs an ID string with an array of setting strings, stored as given.
 */
package com.zalrivik.v3.luci;

public class VoicingSettingPackage {
    String ID;
    String[] settings;

    public VoicingSettingPackage(String ID, String[] settings) {
        this.ID = ID;
        this.settings = settings;
    }
}
