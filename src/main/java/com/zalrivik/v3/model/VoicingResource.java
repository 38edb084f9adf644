package com.zalrivik.v3.model;

import android.content.res.Resources;

import com.zalrivik.v3.ZalrivikApplication;

public class VoicingResource {
   public String id;
   public int name;
   public int description;
   public int image;
   public String strName;
   public String strDescription;

   public VoicingResource(String id, int name, int description, int icon) {
      this.id = id;
      this.name = name;
      this.description = description;
      this.image = icon;
      Resources res = ZalrivikApplication.Instance().getResources();
      this.strName = res.getString(name);
      this.strDescription = res.getString(description);
   }

   public VoicingResource(String id, String name, String preset_name) {
      this.id = id;
      this.strName = name;
      this.strDescription = preset_name;

      try {
         this.image = '\u0000';
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         this.image = '\u0000';
      }

   }
}
