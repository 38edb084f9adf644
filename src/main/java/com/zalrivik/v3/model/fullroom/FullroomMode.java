/*
 * A serializable description of one mode: text fields plus its settings, filters and illustration.
 * Every nested type is itself Serializable, so the whole tree can be serialized together.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;

public class FullroomMode implements Serializable {

    private static final long serialVersionUID = -7898570751276882419L;

    public String name;
    public String prefix;
    public String header;
    public String resource;
    public FullroomSetting[] settings;
    public FullroomFilter[] filters;
    public FullroomIllustration illustration;

}
