/*
 * Compound view that inflates edittext_layout into itself and pairs a title TextView with a
 * LineEditText. A text watcher shows the title only while the field holds text, so the title takes
 * over from the hint once typing starts. The remaining methods pass text, hint, input type,
 * enabled state, selection and color straight to the edit field.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;

public class EdittextLayout extends LinearLayout {
    private LineEditText lineEditText;
    private TextView textView;
    public Context context;

    public EdittextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout to this view. The layout must contain a
        // title TextView and a contents view that is a LineEditText, or the cast fails.
        View view = inflate(context, R.layout.edittext_layout, this);
        textView = (TextView) view.findViewById(R.id.title);
        lineEditText = (LineEditText) view.findViewById(R.id.contents);

        lineEditText.addTextChangedListener( new TextWatcher() {

            @Override
            public void afterTextChanged( Editable s ) {
                if ( s.length() > 0 ) {
                    textView.setVisibility( View.VISIBLE );
                }
                else {
                    // INVISIBLE rather than GONE keeps the title's space, so the field does not
                    // jump when text is cleared.
                    textView.setVisibility( View.INVISIBLE );
                }

            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
            }
        });

    }

    /**
     * The hint is always set. The title text changes only when isShowTextView is true; otherwise
     * the previous title stays.
     */
    public void setContent(String s,boolean isShowTextView) {
        if (isShowTextView) {
            textView.setText(s);
        }
        setHint(s);
    }

    /**
     * Uses one string for both the title and the hint.
     */
    public void setContent(String s) {
        textView.setText(s);
        setHint(s);
    }

    public void setHint(String s) {
        lineEditText.setHint(s);
    }

    public String getContent() {

        return lineEditText.getText().toString();
    }

    public void settextshow(String content) {
        // Setting text fires the watcher, so non-empty content also makes the title visible.
        lineEditText.setText(content);
    }

    public void setInputType(int InputType) {
        lineEditText.setInputType(InputType);
    }

    public void setEnable(boolean enabled) {
        lineEditText.setEnabled(enabled);
    }

    public void setEditSelection(int len) {
        // len must lie within the current text length; EditText.setSelection throws for positions
        // outside it.
        lineEditText.setSelection(len);
    }

    public void setEditColor(int color) {
        lineEditText.setTextColor(color);
    }

    public void setEditColor(ColorStateList colorStateList) {
        lineEditText.setTextColor(colorStateList);
    }

    public EditText getEditText() {
        return lineEditText;
    }
}
