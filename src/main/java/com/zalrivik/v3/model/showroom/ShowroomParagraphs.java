/*
 * A serializable section with its own header, background and shade strings around an array of
 * ShowroomParagraph entries.
 */
package com.zalrivik.v3.model.showroom;

import java.io.Serializable;

public class ShowroomParagraphs implements Serializable {

    private static final long serialVersionUID = -7568613239605465686L;

    public String header;
    public String background;
    public String shade;
    public ShowroomParagraph[] paragraphs;

}
