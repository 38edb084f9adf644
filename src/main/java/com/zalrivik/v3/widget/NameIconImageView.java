/*
 * Draws a filled circle in the selected DeviceColor's main colour, centred in the canvas, in place
 * of the image content. super.onDraw is never called, so no set drawable is shown.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrivik.v3.enums.DeviceColor;

public class NameIconImageView extends AppCompatImageView {

	public NameIconImageView(Context context) {
		super(context);
	}

	public NameIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NameIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	Paint paint = new Paint();

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(color.getMainColor());
		// The radius starts at 0, so nothing visible is drawn until setRadius is called.
		canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, mRadius, paint);
	}

	private DeviceColor color = DeviceColor.PEPPER_BLACK;
    private float mRadius;

    public void setColor(DeviceColor color) {
        // Neither setter invalidates the view, so changes appear on the next draw.
        this.color = color;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
