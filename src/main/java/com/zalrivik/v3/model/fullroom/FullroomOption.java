/*
 * A named option that carries its own array of filters, serializable together with the setting
 * that holds it.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;

public class FullroomOption implements Serializable {

    private static final long serialVersionUID = -3142883228199676199L;

    public String name;
    public FullroomFilter[] filters;

}
