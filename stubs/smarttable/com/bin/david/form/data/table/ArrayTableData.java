// Stand-in for the SmartTable library: a table made from a two-dimensional array, one inner array per column.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayTableData<T> {
    private final List<Column<T>> columns;
    private OnItemClickListener<T> onItemClickListener;

    private ArrayTableData(List<Column<T>> columns) {
        this.columns = columns;
    }

    /** format: how a cell is written as text; null writes its toString(). */
    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, T[][] data, Object format) {
        List<Column<T>> columns = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            String title = titleNames != null && i < titleNames.length ? titleNames[i] : "";
            columns.add(new Column<>(title, new ArrayList<>(Arrays.asList(data[i]))));
        }
        return new ArrayTableData<>(columns);
    }

    public List<Column<T>> getColumns() {
        return columns;
    }

    public List<Column<T>> getArrayColumns() {
        return columns;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T data, int col, int row);
    }
}
