// Stand-in for the SmartTable library: what a table shows besides its cells.
package com.bin.david.form.core;

public class TableConfig {
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private boolean showTableTitle = true;

    public boolean isShowXSequence() {
        return showXSequence;
    }

    public void setShowXSequence(boolean show) {
        showXSequence = show;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }

    public void setShowYSequence(boolean show) {
        showYSequence = show;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public void setShowTableTitle(boolean show) {
        showTableTitle = show;
    }
}
