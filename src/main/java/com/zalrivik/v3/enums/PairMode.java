/*
 * Describes each audio output way with a display name, a tip text, an icon and an integer source
 * code, exposed by getters and changed by setters. The OUTPUT_* int constants repeat those source
 * codes, so code holding only an int can compare against them: OUTPUT_BT 0 matches
 * OUTPUT_WAY_BLUETOOTH, up to OUTPUT_WIFI_SLAVE 4 for OUTPUT_WAY_WIFI_SLAVE.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public enum PairMode {

    OUTPUT_WAY_BLUETOOTH(ZalrivikApplication.Instance().getString(R.string.output_to_bt_title), ZalrivikApplication.Instance().getString(R.string.output_to_bt_des), R.drawable.coco_outputicon_bt, 0),
    OUTPUT_WAY_LOCAL(ZalrivikApplication.Instance().getString(R.string.output_to_coco_title), ZalrivikApplication.Instance().getString(R.string.output_to_coco_des), R.drawable.coco_outputicon_coco, 1),
    OUTPUT_WAY_AUX(ZalrivikApplication.Instance().getString(R.string.output_to_cable_title), ZalrivikApplication.Instance().getString(R.string.output_to_cable_des), R.drawable.coco_outputicon_linein, 2),
    /**
     * HDMI and WIFI_SLAVE share name, tip and icon, so they are told apart only by source 3 and
     * source 4.
     */
    OUTPUT_WAY_HDMI(
            ZalrivikApplication.Instance().getString(R.string.my_profile_settings_autodownload_firmware_wifi),
            ZalrivikApplication.Instance().getString(R.string.input_usb_tip),
            R.drawable.input_icon_usb, 3),
    OUTPUT_WAY_WIFI_SLAVE(
            ZalrivikApplication.Instance().getString(R.string.my_profile_settings_autodownload_firmware_wifi),
            ZalrivikApplication.Instance().getString(R.string.input_usb_tip),
            R.drawable.input_icon_usb, 4);

    /**
     * Each value equals the source passed to the matching constant; changing one without the other
     * breaks int comparisons.
     */
    public static final int OUTPUT_AUX = 2;
    public static final int OUTPUT_BT = 0;
    public static final int OUTPUT_HDMI = 3;
    public static final int OUTPUT_LOCAL = 1;
    public static final int OUTPUT_WIFI_SLAVE = 4;
    private int icon;
    private String info;
    private String name;
    private int source;

    private PairMode(String name, String info, int icon, int mode) {
        this.name = name;
        this.info = info;
        this.icon = icon;
        this.source = mode;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getInfo() {
        return this.info;
    }

    public String getName() {
        return this.name;
    }

    public int getSource() {
        return this.source;
    }

    /**
     * The setters change the single shared constant for every user in the process.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
