/*
 * Callback for Wi-Fi switch state, passed as one of these int codes, and GPS on/off.
 */
package com.zalrivik.v3.model;

public interface SystemSwitchInterface {
   int WIFI_STATE_ENABLING = 0;
   int WIFI_STATE_ENABLED = 1;
   int WIFI_STATE_DISABLING = 2;
   int WIFI_STATE_DISABLED = 3;
   int WIFI_STATE_UNKNOWN = 4;

   void wifiSwitchState(int state);

   void gpsSwitchState(boolean enabled);
}
