/*
 * Keeps one shared list of ad entries and decides whether a notification card should show. addAD
 * adds entries that are unique by serial number and posts a GiftActivityRefreshEvent. clickInSS
 * records each ad and activity key with SCManager and counts clicks, and showSoundSpaceCardNotify
 * weighs both. removeAD edits the list through adTempList, and synchronizedAdList then makes that
 * list current.
 */
package com.zalrivik.v3.model;

import android.text.TextUtils;

import com.zalrivik.v3.GiftActivityRefreshEvent;
import com.zalrivik.v3.util.SCManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LibartoneAdManager {

    private static LibartoneAdManager mInstance;

    private LibartoneAdManager() {
    }

    public static LibartoneAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new LibartoneAdManager();
        }
        return mInstance;
    }

    private List<LSSDPAd> adList = new ArrayList<>();
    private List<LSSDPAd> adTempList;
    /**
     * Counts clickInSS calls; once it equals the list size, the card is no longer reported.
     */
    private int ssClickTimes = 0;

    public boolean showSoundSpaceCardNotify() {
        // Example: with two ads and two clicks this returns false, even if some activity keys are
        // still unrecorded.
        if (adList.isEmpty() || ssClickTimes == adList.size() || !activityToShowe()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when SCManager has no recorded keys, or when some key built from serial number plus
     * activity id is missing from them. False when every key is present, which includes the case
     * where adList is empty.
     */
    private boolean activityToShowe() {
        List adActivityTotal = SCManager.getInstance().getAdActivityTotal();
        if (adActivityTotal == null || adActivityTotal.size() <= 0) {
            return true;
        } else {
            for (LSSDPAd ldad : adList) {
                for (LSSDPAd.MemberActivity activity : ldad.getActivityList()) {
                    String s = ldad.getSerialNum() + activity.getId();
                    if (!adActivityTotal.contains(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addAD(LSSDPAd ad) {
        for (LSSDPAd addL : adList) {
            if (addL.getSerialNum().equalsIgnoreCase(ad.getSerialNum())) {
                return;
            }
        }
        // With a non-empty serial number and a non-empty list, the ad goes just before the last
        // entry, so [A, B] plus C gives [A, C, B].
        if (!TextUtils.isEmpty(ad.getSerialNum()) && !adList.isEmpty()) {
            adList.add(adList.size() - 1, ad);
        } else {
            adList.add(ad);
        }
        EventBus.getDefault().post(new GiftActivityRefreshEvent());
    }

    public int clickInSS() {
        for (LSSDPAd ad : adList) {
            for (LSSDPAd.MemberActivity activity : ad.getActivityList()) {
                SCManager.getInstance().addToAdActivityTotal(ad.getSerialNum() + activity.getId() + "&");
            }
        }
        // Post-increment returns the count from before this click, so the first call returns 0.
        return ssClickTimes++;
    }

    public void removeAD(String devicekey) {
        // adTempList becomes the same list object as adList, so removals show in getAdList at
        // once.
        if (adTempList == null) {
            adTempList = adList;
        }
        Iterator it = adTempList.iterator();
        while (it.hasNext()) {
            if (((LSSDPAd) it.next()).getDeviceKey().equals(devicekey)) {
                it.remove();
            }
        }
    }

    public List<LSSDPAd> getAdList() {
        return adList;
    }

    public void synchronizedAdList() {
        if (adTempList != null) {
            adList = adTempList;
            adTempList = null;
        }
    }
}
