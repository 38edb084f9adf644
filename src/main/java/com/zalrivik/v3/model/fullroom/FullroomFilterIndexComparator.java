/*
 * Orders FullroomFilter objects by ascending idx; a null filter or a null idx on either side
 * throws NullPointerException.
 */
package com.zalrivik.v3.model.fullroom;

import java.util.Comparator;

public class FullroomFilterIndexComparator implements Comparator<FullroomFilter> {

    @Override
    public int compare(FullroomFilter o1, FullroomFilter o2) {
        return o1.idx.compareTo(o2.idx);
    }

}
