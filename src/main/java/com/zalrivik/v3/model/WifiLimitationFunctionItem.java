/*
 * Serializable holder for one limitation entry with public fun, ability and reason fields; the
 * no-arg constructor sets none. The constants list string values for ability ("rw", "r", "w"),
 * function and reason, but nothing here checks that a field holds one of them.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;

public class WifiLimitationFunctionItem implements Serializable {
   public static final String LIMITATION_ABILITY_READ_WRITE = "rw";
   public static final String LIMITATION_ABILITY_READ_ONLY = "r";
   public static final String LIMITATION_ABILITY_WRITE_ONLY = "w";
   public static final String LIMITATION_FUNCTION_ZONE_NAME = "name";
   public static final String LIMITATION_FUNCTION_ZONE_GROUP = "group";
   public static final String LIMITATION_REASON_NAME = "Airplay2 Home Mode";
   public static final String LIMITATION_REASON_GROUP = "Airplay2 Selected";
   public String fun;
   public String ability;
   public String reason;

   public WifiLimitationFunctionItem() {
   }

   public String getAbility() {
      return this.ability;
   }

   public String getFunName() {
      return this.fun;
   }
}
