/*
 * A serializable intro section: a model name and a background string.
 */
package com.zalrivik.v3.model.showroom;

import java.io.Serializable;

public class ShowroomIntro implements Serializable {

    private static final long serialVersionUID = 3776603665801510742L;

    public String modelName;
    public String background;

}
