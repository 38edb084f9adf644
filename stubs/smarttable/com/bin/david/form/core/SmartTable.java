// Stand-in for the SmartTable library's table view: a plain View that holds its data and settings (it draws no cells).
package com.bin.david.form.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.table.ArrayTableData;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private ArrayTableData<T> tableData;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(ArrayTableData<T> data) {
        tableData = data;
        invalidate();
    }
}
