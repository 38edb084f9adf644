/*
 * Catalogues music sources, each with a lowercase id string, a localized title, a description and
 * an icon drawable, all read through getters. Titles and descriptions come from string resources
 * looked up once, when the enum is first initialized. Each constant then holds those fixed strings
 * for the life of the process. The ids are distinct across all eleven constants, while some
 * display data is shared.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public enum MyMusicType {

    COLLECTION(
        "collection",
        ZalrivikApplication.getContext().getString(R.string.mycollection_navigation),
        ZalrivikApplication.getContext().getString(R.string.mycollection_description),
        R.drawable.channellistcollection),
    VTUNER(
            "vtuner",//类型
            ZalrivikApplication.getContext().getString(R.string.vtuner_channel),//title
            ZalrivikApplication.getContext().getString(R.string.vtuner_text),
            R.drawable.channellistvturner),
    /**
     * Has the same title, description and icon as VTUNER; only the id "vairable" tells the two
     * apart, so code that must distinguish them has to compare ids or constants, not display text.
     */
    VAIRABLE(
            "vairable",//类型
            ZalrivikApplication.getContext().getString(R.string.vtuner_channel),//title
            ZalrivikApplication.getContext().getString(R.string.vtuner_text),
            R.drawable.channellistvturner),
    XIMALAYA(
            "ximalaya",//类型
            ZalrivikApplication.getContext().getString(R.string.ximalaya_channel),//title
            ZalrivikApplication.getContext().getString(R.string.ximalaya_text),
            R.drawable.channellistximalaya),
    DOUBAN(
            "douban",//类型
            ZalrivikApplication.getContext().getString(R.string.douban_channel),//title
            ZalrivikApplication.getContext().getString(R.string.douban_text),
            R.drawable.channellistdouban),
    BAIDU(
            "baidu",//类型
            ZalrivikApplication.getContext().getString(R.string.baidu_channel),//title
            ZalrivikApplication.getContext().getString(R.string.baidu_text),
            R.drawable.channellistbaidu),
    NAPSTER(
            "napster",
            ZalrivikApplication.getContext().getString(R.string.napster_title),
            ZalrivikApplication.getContext().getString(R.string.napster_intro_des),
            R.drawable.channellistnapster),
    TIDAL(
            "tidal",
            ZalrivikApplication.getContext().getString(R.string.tidal_title),
            ZalrivikApplication.getContext().getString(R.string.tidal_intro_des),
            R.drawable.channellisttidal),
    DEEZER(
            "deezer",
            ZalrivikApplication.getContext().getString(R.string.deezer_title),
            ZalrivikApplication.getContext().getString(R.string.deezer_intro_des),
            R.drawable.icon_source_deezer),
    KAISHU(
            "kaishu",
            ZalrivikApplication.getContext().getString(R.string.kaishu_channel),
            ZalrivikApplication.getContext().getString(R.string.kaishu_text),
            R.drawable.channellistkaishu),
    SPOTIFY(
            "spotify",
            ZalrivikApplication.getContext().getString(R.string.play_source_spotify),
            ZalrivikApplication.getContext().getString(R.string.music_spotify_intro_text),
            R.drawable.channellistspotify);

    /**
     * A plain string key kept separate from name(); for VTUNER, getId returns "vtuner" while
     * name() returns "VTUNER".
     */
    private final String id;
    private final String mTitle;
    private final String mDescription;
    private final int mImageResourceId;

    MyMusicType(String id, String title, String description, int imageResourceId) {
        this.id = id;
        mTitle = title;
        mDescription = description;
        mImageResourceId = imageResourceId;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the lowercase key, for example "spotify" for SPOTIFY; this enum has no reverse
     * lookup from id to constant.
     */
    public String getId() {
        return id;
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    public String getTitle() {
        return mTitle;
    }
}
