/*
 * Holds a system update result entirely as strings, with a nested version record, and can be
 * serialized as a unit.
 */
package com.zalrivik.v3.firmware;

import java.io.Serializable;

public class SystemUpdateResult implements Serializable {
    private String Control;
    private String SEQ;
    private String ControlResult;
    private String UpdateState;
    private ControlCont ControlContent;
    private String PowerLevel;

    public SystemUpdateResult(String Command,String SeqNo,String status,String updatestatus){
        this.Control = Command;
        this.SEQ = SeqNo;
        this.ControlResult = status;
        this.UpdateState = updatestatus;
        // The version record is filled with fixed strings whatever the arguments are.
        ControlContent = new ControlCont("123","1234");
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * SystemUpdateResult. Serializing it also serializes that outer object.
     */
    public class ControlCont implements Serializable {
        private String Version;
        private String PackageVersion;
        private String NewVersion;
        public ControlCont(String version,String newversion){
            Version = version;
            // The second argument is stored in PackageVersion, and NewVersion stays null.
            PackageVersion = newversion;
        }
    }
}
