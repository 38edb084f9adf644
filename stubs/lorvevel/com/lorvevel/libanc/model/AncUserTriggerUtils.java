// Stand-in for the earbud SDK's ANC helper: only its logger is used.
package com.lorvevel.libanc.model;

import com.lorvevel.liblogger.LorvevelLogger;

public class AncUserTriggerUtils {
    public static LorvevelLogger gLogger = LorvevelLogger.getInstance();
}
