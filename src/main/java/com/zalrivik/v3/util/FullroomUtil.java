/*
 * Draws a string resource on a canvas, placed around a FullroomXY point multiplied by the given
 * scale.
 */
package com.zalrivik.v3.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.fullroom.FullroomXY;

public class FullroomUtil {
    private static void drawText(Canvas canvas, Paint paint, int stringResId, FullroomXY fullroomXY, float scale) {
        String string = ZalrivikApplication.Instance().getString(stringResId);
        Rect rect = new Rect();
        paint.getTextBounds(string, 0, string.length(), rect);
        // Half of left plus width is taken off x, and half of bottom plus height is added to the
        // baseline y, both by integer division, so the measured text sits around the scaled point.
        canvas.drawText(string, (int) (Math.floor(fullroomXY.x * scale) - ((rect.left + rect.width()) / 2)), (int) (Math.floor(fullroomXY.y * scale) + ((rect.bottom + rect.height()) / 2)), paint);
    }
}
