/*
 * A serializable record of four string fields plus an Integer index, which
 * FullroomFilterIndexComparator uses for ordering.
 */
package com.zalrivik.v3.model.fullroom;

import java.io.Serializable;

public class FullroomFilter implements Serializable {

    private static final long serialVersionUID = 6652607843942110125L;

    public Integer idx;
    public String f;
    public String q;
    public String g;
    public String t;

}
