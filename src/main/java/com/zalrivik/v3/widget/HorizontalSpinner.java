/*
 * Compound control that steps through a list of strings using decrement and increment buttons
 * inflated from a layout, holding the selected index in _position. The caller supplies the
 * TextView that shows the selection through setTextView, and the change callback through
 * setOnChangeListener. Adding items resets the index to -1, meaning nothing is selected, until
 * setSelectedItem or a button press picks one. Both paths dim a button to alpha 0.4 at its end of
 * the list and call update only when the index really changes.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;
import java.util.Collection;

public class HorizontalSpinner extends FrameLayout implements View.OnClickListener {
    
    private final String TAG = this.getClass().getName();
    
    private ArrayList<String> _items;
    private int _position;
    private TextView _textView;
    private View _v;
    private IOnHorizontalSpinnerChangeListener _listener;
    
    public HorizontalSpinner(Context context) {
        super(context);
        init();
    }
    
    public HorizontalSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public HorizontalSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        _items = new ArrayList<String>();
        _position = 0;
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns the root, so _v is this spinner itself and
        // is what the listener receives.
        _v = inflater.inflate(R.layout.compound_horizontalspinner, this, true);
        _v.findViewById(R.id.btn_spinner_dec).setOnClickListener(this);
        _v.findViewById(R.id.btn_spinner_inc).setOnClickListener(this);
    }
    
    public void addItem(String item) {
        _items.add(item);
        // -1 marks no selection, so any later setSelectedItem counts as a change and refreshes the
        // text.
        _position = -1;
    }
    
    public void addItems(Collection<String> items) {
        addItems(items, false);
    }
    
    public void addItems(Collection<String> items, boolean clear) {
        
        if (clear) {
            _items.clear();
        }
        
        _items.addAll(items);
        
        _position = -1;
    }
    
    public void setSelectedItem(int pos) {
        setSelectedItem(pos, true);
    }
    
    public void setSelectedItem(int pos, boolean notify) {
        
        // Rejects any index outside the list, including every index when the list is empty, after
        // logging it.
        if (pos < 0 || pos >= _items.size()) {
            GTLog.e(TAG,String.format("Index out of bounds: %d (%d)", pos, _items.size()));
            throw new IndexOutOfBoundsException();
        }
        
        // Each button is dimmed at its end of the list and restored to full alpha otherwise.
        _v.findViewById(R.id.btn_spinner_dec).setAlpha(pos == 0 ? 0.4f : 1f);
        _v.findViewById(R.id.btn_spinner_inc).setAlpha(pos == _items.size() - 1 ? 0.4f : 1f);
        
        // Text and listener are touched only on a real change; with notify false the text still
        // updates but the listener is skipped.
        if (_position != pos) {
            _position = pos;
            update(notify);
        }
    }
    
    private void update(boolean notify) {
        
        if (_textView != null) {
            _textView.setText(_items.get(_position));
        }
        
        if (notify && _listener != null) {
            _listener.onHorizontalSpinnerChange(_v, _position);
        }
    }
    
    @Override
    public void onClick(View v) {
        
        // Snapshot of the index, compared afterwards so the listener fires only when a press moved
        // it. From -1, an increment selects item 0 and a decrement does nothing.
        int pos = _position;
        
        switch (v.getId()) {
            case R.id.btn_spinner_dec:
                if (_position > 0) {
                    _position--;
                }
                if (_position == 0) {
                    _v.findViewById(R.id.btn_spinner_dec).setAlpha(0.4f);
                }
                if (_position < _items.size() - 1) {
                    _v.findViewById(R.id.btn_spinner_inc).setAlpha(1);
                }
                break;
            case R.id.btn_spinner_inc:
                if (_position < _items.size() - 1) {
                    _position++;
                }
                if (_position == _items.size() - 1) {
                    _v.findViewById(R.id.btn_spinner_inc).setAlpha(0.4f);
                }
                if (_position > 0) {
                    _v.findViewById(R.id.btn_spinner_dec).setAlpha(1);
                }
                break;
        }
        
        if (_position != pos) {
            update(true);
        }
    }
    
    public int getSelected() {
        return _position;
    }
    
    public void setOnChangeListener(IOnHorizontalSpinnerChangeListener listener) {
        _listener = listener;
    }
    
    public void setTextView(TextView textView) {
        _textView = textView;
    }

    
}
