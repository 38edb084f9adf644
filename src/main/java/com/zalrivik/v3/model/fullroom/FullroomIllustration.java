/*
 * A serializable holder of four strings named by side, like the points in FullroomCoordinates.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;

public class FullroomIllustration implements Serializable {

    private static final long serialVersionUID = -6175068938217244259L;

    public String left;
    public String top;
    public String right;
    public String bottom;

}
