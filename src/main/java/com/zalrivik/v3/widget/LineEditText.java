/*
 * Draws dashed underlines beneath each text line of an EditText. It adds extra blank ruled lines
 * until the count set by setNotesMinLines is reached, and then draws the text on top.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LineEditText extends AppCompatEditText {

    /**
     * Pixel gap from each line's baseline down to its rule, added together with the bottom
     * padding.
     */
    public int lineDis = 8;


    private Rect mRect;
    private Paint mPaint;
    private int drawLine = 1;

    public void setNotesMinLines(int line) {
        drawLine = line;
        // drawLine sets how many rules to draw even when the text has fewer lines.
        setMinLines(line);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    	mRect = new Rect();
    	mPaint = new Paint();
    	mPaint.setStyle(Paint.Style.STROKE);
    	mPaint.setColor(Color.DKGRAY);
    	
    	// The dash pattern is on 1, off 2, on 4, off 8, starting 1px into it.
    	DashPathEffect effects =new DashPathEffect(new float[]{1,2,4,8},1);
    	
    	mPaint.setAntiAlias(true);
    	mPaint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pre;//前一个底部坐标

        int count = getLineCount();
        Rect r = mRect;
        Paint paint = mPaint;
        pre = 0;
        for (int i = 0; i < count; i++) {

            int baseline = getLineBounds(i, r);

            canvas.drawLine(0, baseline + lineDis + getPaddingBottom(),
                    10, baseline + lineDis + getPaddingBottom(), paint);

            // Draws 10px strokes every 15px, from x = 10 up to five times the view width; the
            // paint's dash effect then breaks each stroke up again.
            for (int j = 10; j < getWidth() * 5; j += 15) {
                canvas.drawLine(j, baseline + lineDis + getPaddingBottom(),
                        j + 10, baseline + lineDis + getPaddingBottom(), paint);
            }
            pre = baseline;
        }
        //补全剩余的空白行
        if (count < drawLine) {
            for (int a = 1; a <= drawLine - count; a++) {
                // Blank rows sit one line height apart below the last text baseline and span the
                // bounds of that last line. For example, 2 text lines with drawLine 5 add 3 rules.
                canvas.drawLine(r.left, a * getLineHeight() + lineDis + getPaddingBottom() + pre, r.right, a * getLineHeight() + lineDis + getPaddingBottom() + pre, paint);
            }
        }

        // Called last so the text is painted over the rules.
        super.onDraw(canvas);
    }
}
