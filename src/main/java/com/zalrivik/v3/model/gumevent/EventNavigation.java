/*
 * A navigation event that extends Event with source and target page fields plus the item, search
 * or saved content involved. Callers create it with the no-argument constructor, which runs the
 * base class connection lookup, then fill the fields they need through setters and serialize
 * through the inherited toJsonString.
 */
package com.zalrivik.v3.model.gumevent;

import com.zalrivik.v3.model.Channel;

public class EventNavigation extends Event {

    private String sourcepage;
    private String sourcecontrol;
    private String sourcetag;
    private String targetpage;
    private String targetsubpage;

    private String referrerurl;
    /**
     * Boxed, so an unset index stays null and is left out of the Gson output instead of being
     * written as 0.
     */
    private Integer sourceindex;
    private String itemcontent;

    private String searchcontent;
    /**
     * Unlike the other content fields this stores a Channel object; toString prints it through
     * Channel's own toString.
     */
    private Channel savecontent;

    public EventNavigation(){
    }
    /**
     * Appends the base Event toString after this class's fields, so the output shows both levels.
     */
    @Override
    public String toString() {
        return "EventNavigation{" +
                "sourcepage='" + sourcepage + '\'' +
                ", sourcecontrol='" + sourcecontrol + '\'' +
                ", sourcetag='" + sourcetag + '\'' +
                ", targetpage='" + targetpage + '\'' +
                ", targetsubpage='" + targetsubpage + '\'' +
                ", referrerurl='" + referrerurl + '\'' +
                ", sourceindex=" + sourceindex +
                ", itemcontent='" + itemcontent + '\'' +
                ", searchcontent='" + searchcontent + '\'' +
                ", savecontent='" + savecontent + '\'' +
                "} " + super.toString();
    }

    public void setItemcontent(String itemcontent) {
        this.itemcontent = itemcontent;
    }

    public void setReferrerurl(String referrerurl) {
        this.referrerurl = referrerurl;
    }

    public void setSavecontent(Channel savecontent) {
        this.savecontent = savecontent;
    }

    public void setSearchcontent(String searchcontent) {
        this.searchcontent = searchcontent;
    }

    public void setSourcecontrol(String sourcecontrol) {
        this.sourcecontrol = sourcecontrol;
    }

    public void setSourceindex(Integer sourceindex) {
        this.sourceindex = sourceindex;
    }

    public void setSourcepage(String sourcepage) {
        this.sourcepage = sourcepage;
    }

    public void setSourcetag(String sourcetag) {
        this.sourcetag = sourcetag;
    }

    public void setTargetpage(String targetpage) {
        this.targetpage = targetpage;
    }

    public void setTargetsubpage(String targetsubpage) {
        this.targetsubpage = targetsubpage;
    }
}
