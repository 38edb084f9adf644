// Stand-in for the music SDK: descriptions of the charts (no member is read by the app).
package com.baidu.music.model;

public class TopListDescriptionList extends BaseObject {
}
