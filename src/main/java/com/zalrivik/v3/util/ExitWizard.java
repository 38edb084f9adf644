/*
 * Keeps weak references to ToolBarActivity instances so that exit can finish every one still
 * alive, while the list itself does not keep them from being garbage collected.
 */
package com.zalrivik.v3.util;

import com.zalrivik.v3.activities.ToolBarActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ExitWizard {
    private static ExitWizard instance;
    private List<WeakReference<ToolBarActivity>> activityList = new LinkedList<>();

    private ExitWizard() {

    }

    public static ExitWizard getInstance() {
        if (instance == null) {
            instance = new ExitWizard();
        }
        return instance;
    }

    public void addActivity(ToolBarActivity activity) {
        this.activityList.add(new WeakReference<>(activity));
    }

    /**
     * Entries whose activity has been collected are skipped, not removed.
     */
    public void exit() {
        for (WeakReference<ToolBarActivity> weakReference : this.activityList) {
            if (weakReference.get() != null) {
                weakReference.get().finish();
            }
        }
    }
}
