/*
 * A serializable text block with one header and one body string.
 */
package com.zalrivik.v3.model.showroom;

import java.io.Serializable;

public class ShowroomParagraph implements Serializable {

    private static final long serialVersionUID = 8350726202046594943L;

    public String header;
    public String body;

}
