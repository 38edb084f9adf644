package com.zalrivik.v3.model;

import java.io.Serializable;

/**
 * A group of Douban channels in the channel list.
 */
public class DoubanChannel implements Serializable {
}
