/*
 * Holds four integer points, one per side named left, top, right and bottom, as one serializable
 * value.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;

public class FullroomCoordinates implements Serializable {

    private static final long serialVersionUID = 3558864634900968135L;

    public FullroomXY left;
    public FullroomXY top;
    public FullroomXY right;
    public FullroomXY bottom;

}
