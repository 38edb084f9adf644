// Stand-in for the SmartTable library: one column of a table.
package com.bin.david.form.data.column;

import java.util.List;

public class Column<T> {
    private final List<T> datas;
    private boolean fixed;

    public Column(String columnName, List<T> datas) {
        this.datas = datas;
    }

    /** The cells of the column, top to bottom; setting one changes the table. */
    public List<T> getDatas() {
        return datas;
    }

    /** A fixed column stays in place when the table scrolls sideways. */
    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
