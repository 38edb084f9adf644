/*
 * Holds one playback item: title, subtitle, service type, identity, picture, album and artist,
 * plus an optional JSON play_object that formatData or formatGumData parses to enrich those
 * fields. When the JSON carries a service, an "audiogum" type is replaced by it and an image
 * becomes the picture. Amazon items, whose type starts with "AVS_", instead take a subtitle and
 * picture from an Amazon-specific parse. Two players are equal when type and identity match,
 * whatever their titles.
 */
package com.zalrivik.v3.model;

import android.text.TextUtils;

import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.model.amazon.PlayObjectAmazon;

import java.io.Serializable;

public class Player implements Serializable {
   private static final long serialVersionUID = -664152036L;
   private static final String SPOTIFY_SAVE_DISABLE = "0";
   private static final String SPOTIFY_SAVE_ENABLE = "1";
   public String play_title;
   public String play_subtitle;
   public String play_type;
   public String play_identity;
   public String play_pic;
   public String play_album;
   public String play_artist;
   public String token;
   private String play_preset_available;
   public String play_attribution;
   public String play_album_uri;
   public String play_username;
   public String play_object;
   public boolean isFromChannel = false;

   public Player(String play_title, String play_subtitle, String play_type, String play_identity, String token) {
      this.play_title = play_title;
      this.play_subtitle = play_subtitle;
      this.play_type = play_type;
      this.play_identity = play_identity;
      // The token is kept only for the "doubanfm" type and is otherwise replaced with an empty
      // string; play_type must not be null here.
      if(play_type.equals("doubanfm")) {
         this.token = token;
      } else {
         this.token = "";
      }

   }

   public Player(String play_title, String play_subtitle, String play_type, String play_identity, String token, String play_album, String play_artist) {
      this.play_title = play_title;
      this.play_subtitle = play_subtitle;
      this.play_type = play_type;
      this.play_identity = play_identity;
      this.play_album = play_album;
      this.play_artist = play_artist;
      if(play_type.equals("doubanfm")) {
         this.token = token;
      } else {
         this.token = "";
      }

   }

   public boolean isEmpty() {
      // A title of "channel" also counts as empty, as does a missing identity.
      return this.play_title == null || this.play_title.equals("") || this.play_title.equals("channel") || this.play_identity == null || this.play_identity.equals("");
   }

   /**
    * Unlike the other constructors, this one leaves token, subtitle, album and artist null.
    */
   public Player(String play_title, String play_type, String play_identity, String play_pic) {
      this.play_title = play_title;
      this.play_type = play_type;
      this.play_identity = play_identity;
      this.play_pic = play_pic;
   }

   public Boolean isSpotifySaveDisabled() {
      // With no preset-availability value, saving counts as disabled for Spotify and enabled for
      // everything else; otherwise only "0" disables it, and any other value, including "1",
      // enables it.
      return TextUtils.isEmpty(this.play_preset_available)?Boolean.valueOf(this.isSpotify()):Boolean.valueOf(this.play_preset_available.equals(SPOTIFY_SAVE_DISABLE));
   }

   public boolean isSpotify() {
      return !TextUtils.isEmpty(this.play_type) && this.play_type.equalsIgnoreCase("spotify");
   }

   public void formatGumData() {
      GumPlayer player = this.getPlayObject();
      if(player != null) {
         String attribution = player.getService();
         if(attribution != null && this.play_type.equals("audiogum")) {
            this.play_type = attribution;
         }

         if(player.getImages() != null && player.getImages().size() > 0) {
            // The first value in the images map's iteration order becomes the picture; keys are
            // ignored.
            this.play_pic = (String)player.getImages().values().toArray()[0];
         }

      }
   }

   public GumPlayer getPlayObject() {
      return TextUtils.isEmpty(this.play_object)?null:StringExtKt.parseJson(this.play_object, GumPlayer.class);
   }

   public void formatDoubanData() {
   }

   public void formatData() {
      if(this.play_object != null) {
         GumPlayer attribution = StringExtKt.parseJson(this.play_object, GumPlayer.class);
         // With no parsed object or no service, only Amazon types are reworked; other types are
         // left untouched.
         if(attribution == null || attribution.getService() == null) {
            if(this.isAmazon()) {
               PlayObjectAmazon asin = StringExtKt.parseJson(this.play_object, PlayObjectAmazon.class);
               if(asin != null) {
                  String subtitle = asin.getHeader();
                  String subtitle2 = asin.getTitleSubtext2();
                  // The second subtext wins over the header when it is non-empty.
                  if(!TextUtils.isEmpty(subtitle2)) {
                     subtitle = subtitle2;
                  }

                  // A new subtitle is appended after a slash unless it exactly matches the current
                  // one; e.g. "Album" plus header "Artist" gives "Album/Artist".
                  if(!TextUtils.isEmpty(subtitle) && !subtitle.equals(this.play_subtitle)) {
                     if(TextUtils.isEmpty(this.play_subtitle)) {
                        this.play_subtitle = subtitle;
                     } else {
                        this.play_subtitle = this.play_subtitle + "/" + subtitle;
                     }
                  }

                  // The picture is overwritten with whatever getPicUrl returns, even when no
                  // subtitle was taken.
                  this.play_pic = asin.getPicUrl();
               }
            }
         } else {
            if(attribution.getService() != null && this.play_type.equals("audiogum")) {
               this.play_type = attribution.getService();
            }

            if(attribution.getImages() != null && attribution.getImages().size() > 0) {
               this.play_pic = (String)attribution.getImages().values().toArray()[0];
            }
         }
      }

   }

   public boolean isAudiogumMusic() {
      return !TextUtils.isEmpty(this.play_type) && (this.play_type.equals("audiogum") || this.play_type.equals("napster") || this.play_type.equals("deezer") || this.play_type.equals("tidal"));
   }

   public boolean isAmazon() {
      return !TextUtils.isEmpty(this.play_type) && this.play_type.startsWith("AVS_");
   }

   public boolean typeEqualChannel() {
      return this.play_type != null && this.play_type.equals("channel");
   }

   public String toString() {
      return "Player{play_type=\'" + this.play_type + '\'' + ", play_title=\'" + this.play_title + '\'' + ", play_subtitle=\'" + this.play_subtitle + '\'' + ", play_identity=\'" + this.play_identity + '\'' + ", play_pic=\'" + this.play_pic + '\'' + ", token=\'" + this.token + '\'' + ", play_preset_available=\'" + this.play_preset_available + '\'' + ", play_object=\'" + this.play_object + '\'' + '}';
   }

   public boolean hasPlayObject() {
      // A literal "empty", in any case, counts as no play object.
      return !TextUtils.isEmpty(this.play_object) && !this.play_object.equalsIgnoreCase("empty");
   }

   /**
    * Compares type and identity only, null-safe on both fields and consistent with hashCode; obj
    * must be a Player.
    */
   public boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else {
         Player other = (Player)obj;
         if(this.play_type == null) {
            if(other.play_type != null) {
               return false;
            }
         } else if(other.play_type == null || !this.play_type.equals(other.play_type)) {
            return false;
         }

         if(this.play_identity == null) {
            if(other.play_identity != null) {
               return false;
            }
         } else if(other.play_identity == null || !this.play_identity.equals(other.play_identity)) {
            return false;
         }

         return true;
      }
   }

   public int hashCode() {
      int result = this.play_type == null ? 0 : this.play_type.hashCode();
      result = 31 * result + (this.play_identity == null ? 0 : this.play_identity.hashCode());
      return result;
   }
}
