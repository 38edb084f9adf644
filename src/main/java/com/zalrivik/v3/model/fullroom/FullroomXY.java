/*
 * A serializable pair of integer x and y values, both zero until set.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;

public class FullroomXY implements Serializable {

    private static final long serialVersionUID = -4531734997037259887L;

    public int x;
    public int y;

}
