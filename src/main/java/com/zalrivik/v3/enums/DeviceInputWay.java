/*
 * Describes each input source with a display name, a tip text, an icon and an integer source code,
 * all read through getters. Names and tips are fetched from string resources once, when the enum
 * is first initialized.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public enum DeviceInputWay {
    INPUT_WAY_AUX(ZalrivikApplication.Instance().getString(R.string.play_source_line_in), ZalrivikApplication.Instance().getString(R.string.input_linein_tip), R.drawable.coco_outputicon_linein, 66),
    INPUT_WAY_BLUETOOTH(ZalrivikApplication.Instance().getString(R.string.play_source_bluetooth), ZalrivikApplication.Instance().getString(R.string.input_bt_tip), R.drawable.coco_outputicon_bt, 65),
    /**
     * UDISK and USB share name, tip and icon and differ only in their source code, 54 versus 53.
     */
    INPUT_WAY_UDISK(ZalrivikApplication.Instance().getString(R.string.play_source_usb), ZalrivikApplication.Instance().getString(R.string.input_usb_tip), R.drawable.input_icon_usb, 54),
    INPUT_WAY_USB(ZalrivikApplication.Instance().getString(R.string.play_source_usb), ZalrivikApplication.Instance().getString(R.string.input_usb_tip), R.drawable.input_icon_usb, 53);

    private int icon;
    private String info;
    private String name;
    private int source;

    private DeviceInputWay(String name, String info, int icon, int mode) {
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
     * The setters change the single shared constant, so a new value is seen by every user of that
     * constant for the rest of the process.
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
