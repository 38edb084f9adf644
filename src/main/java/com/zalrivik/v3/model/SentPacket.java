/*
 * Bundles a LUCI packet with its key and target IP and port, plus a count starting at zero.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.luci.LUCIPacket;

public class SentPacket {
   public int count = 0;
   public LUCIPacket packet;
   public String key;
   public String ip;
   public int port;

   public SentPacket(LUCIPacket packet, String key, String ip, int port) {
      this.packet = packet;
      this.key = key;
      this.ip = ip;
      this.port = port;
   }
}
