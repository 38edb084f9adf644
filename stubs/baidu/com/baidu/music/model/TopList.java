// Stand-in for the music SDK: one chart.
package com.baidu.music.model;

public class TopList extends BaseObject {
    public String mBillId;
    public String mName;
    public String mInCata;
}
