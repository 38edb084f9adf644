/*
 * Keeps one CountDownTimer per node id in a static map, created on first use and shared by all
 * callers. setCounterTimer ignores a second timer for an id already present, and clearCounterTimer
 * removes and cancels it. "Running" means only that an entry exists, not that the timer is still
 * ticking.
 */
package com.zalrivik.v3.model;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class NodeCountdownTimerManager {
   private static Map<String, CountDownTimer> mSavedCountDownTimer;

   public static void setCounterTimer(String nodeId, CountDownTimer timer) {
      if(mSavedCountDownTimer == null) {
         mSavedCountDownTimer = new HashMap();
      }

      if(!mSavedCountDownTimer.containsKey(nodeId)) {
         mSavedCountDownTimer.put(nodeId, timer);
      }

   }

   public static void clearCounterTimer(String nodeId) {
      if(mSavedCountDownTimer != null && mSavedCountDownTimer.containsKey(nodeId)) {
         CountDownTimer timer = mSavedCountDownTimer.get(nodeId);
         mSavedCountDownTimer.remove(nodeId);
         timer.cancel();
      }

   }

   public static boolean isDeviceCounterTimerRunning(String nodeId) {
      return mSavedCountDownTimer != null && mSavedCountDownTimer.containsKey(nodeId);
   }
}
