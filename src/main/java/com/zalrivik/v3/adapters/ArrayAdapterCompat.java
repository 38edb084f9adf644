/*
 * Base ArrayAdapter that keeps a context and inflater for subclasses and lets them declare several
 * row view types through _views.
 */
package com.zalrivik.v3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayAdapterCompat<T> extends ArrayAdapter<T> {
    protected final ArrayList<Integer> _views = new ArrayList<Integer>();
    protected Context _context;
    protected LayoutInflater _inflater;

    public ArrayAdapterCompat(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        _context = context;
        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        super.addAll(collection);
    }

    @Override
    public void addAll(final T... items) {
        super.addAll(items);
    }


    // Overridden methods

    @Override
    public int getViewTypeCount() {
        // With no entries in _views this still returns 1, since a list adapter must report at
        // least one view type; with three entries it returns 3.
        return Math.max(_views.size(), 1);
    }

}
