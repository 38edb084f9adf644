/*
 * Reserves one pixel below each row except the adapter's last item and paints a faint grey line
 * there. getItemOffsets makes the gap, and onDraw fills it for each attached child.
 */
package com.zalrivik.v3.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel divider under every row but the last.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public MyItemDecoration() {
        paint.setColor(Color.argb(40, 128, 128, 128));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with 5 items: positions 0 to 3 get a 1 px bottom inset and position 4 gets none.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // Adding translationY makes the line follow a row while it animates.
            float y = child.getBottom() + child.getTranslationY();
            c.drawRect(child.getLeft(), y, child.getRight(), y + 1, paint);
        }
    }
}
