/*
 * Listener contract for upgrade progress and outcomes. Progress arrives as total and current
 * counts, and upgradeToSoundSpace is overloaded with an extra boolean.
 */
package com.zalrivik.v3.interfaces;

public interface SpeakerUpgradeObserver {

    void updateUI(int fileSize);


    void checkCurrentStatus();

    void setProgressBar(int total, int current);

    void downloadStart();

    void downloadFinish();

    void upgradeFinishWithoutVersion();

    void upgradeFailByOtherUpgrading();

    void upgradeToSoundSpace(String version, boolean isNew);

    void upgradeToSoundSpace(String version, boolean isNew, boolean isOver);

}
