/*
 * Describes the speaker pairing modes, each with a localized name, a description pattern, a
 * numeric mode id string and a drawable. getStereoModeById turns ids "0", "1" and "2" into fresh
 * DUAL, STETEO2 and STEREO1 instances, and setIcon uses the same numbers to pick tws_1, tws_2 and
 * tws_3. Each factory reads its text from the application context when called.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

import java.io.Serializable;

public class StereoMode implements Serializable {
    private int     icon;
    private String  message;
    private String  modeId;
    private String  name;


    StereoMode(String name, String message, String modeId, int icon) {
        this.name = name;
        this.message = message;
        this.modeId = modeId;
        this.icon = icon;
    }


    public static StereoMode DUAL() {
        return new StereoMode(ZalrivikApplication.getContext().getString(R.string.dual_mode),
                ZalrivikApplication.getContext().getString(R.string.dual_mode_desc), "0", R.drawable.tws_1);
    }


    /**
     * Carries mode id "2" and tws_3 together with the STEREO2_desc text, while STETEO2 carries id
     * "1", tws_2 and STEREO1_desc.
     */
    public static StereoMode STEREO1() {
        return new StereoMode(ZalrivikApplication.getContext().getString(R.string.STEREO1),
                ZalrivikApplication.getContext().getString(R.string.STEREO2_desc), "2", R.drawable.tws_3);
    }


    public static StereoMode STETEO2() {
        return new StereoMode(ZalrivikApplication.getContext().getString(R.string.STEREO2),
                ZalrivikApplication.getContext().getString(R.string.STEREO1_desc), "1", R.drawable.tws_2);
    }


    public String getMessage(String argument) {
        // The stored message is used as a String.format pattern with argument as its single value;
        // a null message gives an empty string without formatting.
        return this.message == null ? "" : String.format(this.message, argument);
    }


    public static StereoMode getStereoModeById(String id) {
        StereoMode mode = DUAL();
        // Unknown ids fall back to DUAL; a null id throws NullPointerException from the String
        // switch.
        switch (id) {
            case "0": {
                mode = DUAL();
                break;
            }
            case "1": {
                mode = STETEO2();
                break;
            }
            case "2": {
                mode = STEREO1();
                break;
            }

            default:
                break;
        }
        return mode;
    }


    public int getIcon() {
        return this.icon;
    }


    public String getModeId() {
        String result = this.modeId == null ? "" : this.modeId;
        return result;
    }


    public String getName() {
        String result = this.name == null ? "" : this.name;
        return result;
    }


    /**
     * Any index other than 0 to 2 keeps tws_1 from the initial reset.
     */
    public void setIcon(int index) {
        this.icon = R.drawable.tws_1;
        switch (index) {
            case 0: {
                this.icon = R.drawable.tws_1;
                break;
            }
            case 1: {
                this.icon = R.drawable.tws_2;
                break;
            }
            case 2: {
                this.icon = R.drawable.tws_3;
                break;
            }
        }
    }
}
