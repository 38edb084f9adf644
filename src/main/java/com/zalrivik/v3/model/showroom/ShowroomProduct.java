/*
 * The serializable root of a product page, grouping the intro, the colors and two
 * ShowroomParagraphs sections, features and inside.
 */
package com.zalrivik.v3.model.showroom;

import java.io.Serializable;

public class ShowroomProduct implements Serializable {

    private static final long serialVersionUID = 7477912070324336306L;

    public ShowroomIntro intro;
    public ShowroomParagraphs features;
    public ShowroomParagraphs inside;
    public ShowroomColors colors;

}
