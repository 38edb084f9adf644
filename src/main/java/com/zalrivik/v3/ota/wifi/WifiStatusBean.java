/*
 * Plain holder for one Wi-Fi upgrade status or control message as five strings: update state,
 * control, its content, its result and a sequence value.
 */
package com.zalrivik.v3.ota.wifi;

public class WifiStatusBean {
    /**
     * Arguments map in order to UpdateState, Control, ControlContent, ControlResult and SEQ; no
     * value is checked or defaulted.
     */
    public WifiStatusBean(String updateState,String control,String controlContent,String controlResult,String SEQ){
        this.UpdateState =updateState;
        this.Control =control;
        this.ControlContent =controlContent;
        this.ControlResult =controlResult;
        this.SEQ =SEQ;

    }
    /**
     * Leaves every field null until the matching setters run.
     */
    public WifiStatusBean(){

    }
    private String UpdateState;
    private String Control;
    private String ControlContent;
    private String ControlResult;
    /**
     * The sequence value is kept as a string, not parsed as a number.
     */
    private String SEQ;

    public String getControl() {
        return this.Control;
    }

    public String getControlContent() {
        return this.ControlContent;
    }

    public String getControlResult() {
        return this.ControlResult;
    }

    public String getSEQ() {
        return this.SEQ;
    }

    public String getUpdateState() {
        return this.UpdateState;
    }

    public void setControl(String Control) {
        this.Control = Control;
    }

    public void setControlContent(String ControlContent) {
        this.ControlContent = ControlContent;
    }

    public void setControlResult(String ControlResult) {
        this.ControlResult = ControlResult;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public void setUpdateState(String UpdateState) {
        this.UpdateState = UpdateState;
    }
}
