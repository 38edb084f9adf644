/*
 * Scales six fixed closed shapes into a viewport, turns each into a pixel Region for hit testing,
 * and can draw them in fixed fill colors. The constructor runs setRegion(RectF) once. That method
 * derives an inner frame, svgGroup, from the viewport and builds each Path from fractions of that
 * frame's width and height. It then rasterizes each path into its Region. isInRegion and
 * getRegionPosition only read those regions, so touch coordinates must be in the same space as the
 * viewport that was passed in. Region numbers follow the region fields, not the path names.
 */
package com.zalrivik.v3.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

public class ChildTouchRegion {
    /**
     * Each instance keeps its own paths and rects, built for its own viewport, so drawCanvas draws
     * the viewport that instance was built with.
     */
    private Path bezier2Path;
    private RectF bezier2Rect;
    private Path bezier3Path;
    private RectF bezier3Rect;
    private Path bezier4Path;
    private RectF bezier4Rect;
    private Path bezier5Path;
    private RectF bezier5Rect;
    private Path bezier6Path;
    private RectF bezier6Rect;
    private Path bezierPath;
    private RectF bezierRect;
    private Paint paint;
    /**
     * Inner frame that every path and rect is measured from; it is set first in setRegion(RectF),
     * before anything reads it.
     */
    private RectF svgGroup;
    /**
     * Hit-test regions, one per shape, filled by setRegion(Region, Path, RectF) from the
     * constructor.
     */
    private Region region1 = new Region();
    private Region region2 = new Region();
    private Region region3 = new Region();
    private Region region4 = new Region();
    private Region region5 = new Region();
    private Region region6 = new Region();

    {
        // The instance initializer runs before the constructor body, so every path and rect
        // already exists when setRegion(RectF) fills them in place.
        paint = new Paint();
        svgGroup = new RectF();
        bezierRect = new RectF();
        bezierPath = new Path();
        bezier2Rect = new RectF();
        bezier2Path = new Path();
        bezier3Rect = new RectF();
        bezier3Path = new Path();
        bezier4Rect = new RectF();
        bezier4Path = new Path();
        bezier5Rect = new RectF();
        bezier5Path = new Path();
        bezier6Rect = new RectF();
        bezier6Path = new Path();
    }

    /**
     * All geometry is computed once here; setRegion(RectF) is private, so a different viewport
     * needs a new instance.
     */
    public ChildTouchRegion(RectF viewport) {
        setRegion(viewport);
    }

    private void setRegion(RectF viewport) {
        // Each edge is a floored fraction of the viewport plus a small fixed offset. For a
        // viewport (0, 0, 1000, 1000): left = floor(73.67 - 0.07) + 0.57 = 73.57, top =
        // floor(46.62 - 0.14) + 0.64 = 46.64, right = floor(960 + 0.5) = 960, bottom = floor(930)
        // + 0.5 = 930.5, giving a frame of about 886.43 by 883.86.
        svgGroup.set(viewport.left + ((float) Math.floor((double) ((viewport.width() * 0.07367f) - ((float) 0.07d)))) + 0.57f, viewport.top + ((float) Math.floor((double) ((viewport.height() * 0.04662f) - ((float) 0.14d)))) + 0.64f, viewport.left + ((float) Math.floor((double) ((viewport.width() * 0.96f) + ((float) 0.5d)))) + 0.0f, viewport.top + ((float) Math.floor((double) ((viewport.height() * 0.93f) + 0.0f))) + 0.5f);
        // The value set here is overwritten with the path's own computed bounds when
        // setRegion(region1, ...) runs, so only the path geometry decides the final region.
        bezierRect.set(svgGroup.left, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.18362f) + 0.29f))) + 0.21f, svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.33988f) - ((float) 0.37d)))) + 0.87f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.80525f) + 0.26f))) + 0.24f);
        // reset clears earlier contours so the path holds only this shape; every shape below
        // follows the same reset, build, close order.
        bezierPath.reset();
        // Two straight edges meet at the inner point (0.33988, 0.59564), then two cubic curves
        // return to the start; the negative x fractions let the curve bulge slightly left of
        // svgGroup.left.
        bezierPath.moveTo(svgGroup.left + (svgGroup.width() * 0.02007f), svgGroup.top + (svgGroup.height() * 0.80525f));
        bezierPath.lineTo(svgGroup.left + (svgGroup.width() * 0.33988f), svgGroup.top + (svgGroup.height() * 0.59564f));
        bezierPath.lineTo(svgGroup.left + (svgGroup.width() * 0.22076f), svgGroup.top + (svgGroup.height() * 0.18362f));
        bezierPath.cubicTo(svgGroup.left + (svgGroup.width() * 0.22076f), svgGroup.top + (svgGroup.height() * 0.18362f), svgGroup.left + (svgGroup.width() * 0.10048f), svgGroup.top + (svgGroup.height() * 0.27303f), svgGroup.left + (svgGroup.width() * 0.04175f), svgGroup.top + (svgGroup.height() * 0.44739f));
        bezierPath.cubicTo(svgGroup.left + (svgGroup.width() * -0.01699f), svgGroup.top + (svgGroup.height() * 0.62176f), svgGroup.left + (svgGroup.width() * -0.00342f), svgGroup.top + (svgGroup.height() * 0.7254f), svgGroup.left + (svgGroup.width() * 0.02007f), svgGroup.top + (svgGroup.height() * 0.80525f));
        bezierPath.close();
        bezier2Rect.set(svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.48332f) - ((float) 0.37d)))) + 0.87f, svgGroup.top, svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.96873f) + ((float) 0.47d)))) + 0.03f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.38368f) + 0.09f))) + 0.41f);
        bezier2Path.reset();
        // This shape's straight edges end at (0.66332, 0.38368) and (0.96873, 0.18362), the same
        // vertices bezier4Path uses, so the two shapes share that edge.
        bezier2Path.moveTo(svgGroup.left + (svgGroup.width() * 0.48332f), svgGroup.top + (svgGroup.height() * 0.03325f));
        bezier2Path.lineTo(svgGroup.left + (svgGroup.width() * 0.66332f), svgGroup.top + (svgGroup.height() * 0.38368f));
        bezier2Path.lineTo(svgGroup.left + (svgGroup.width() * 0.96873f), svgGroup.top + (svgGroup.height() * 0.18362f));
        bezier2Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.96873f), svgGroup.top + (svgGroup.height() * 0.18362f), svgGroup.left + (svgGroup.width() * 0.88882f), svgGroup.top + (svgGroup.height() * 0.03559f), svgGroup.left + (svgGroup.width() * 0.74753f), svgGroup.top + (svgGroup.height() * 0.00798f));
        bezier2Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.60624f), svgGroup.top + (svgGroup.height() * -0.01963f), svgGroup.left + (svgGroup.width() * 0.48332f), svgGroup.top + (svgGroup.height() * 0.03325f), svgGroup.left + (svgGroup.width() * 0.48332f), svgGroup.top + (svgGroup.height() * 0.03325f));
        bezier2Path.close();
        bezier3Rect.set(svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.02007f) + 0.05f))) + 0.45f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.59564f) + 0.11f))) + 0.39f, svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.53427f) + 0.02f))) + 0.48f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 1.0f) - 0.36f))) + 0.86f);
        bezier3Path.reset();
        // This shape shares the edge from (0.33988, 0.59564) to (0.02007, 0.80525) with
        // bezierPath, and its start (0.53427, 0.97452) is a corner of bezier5Path.
        bezier3Path.moveTo(svgGroup.left + (svgGroup.width() * 0.53427f), svgGroup.top + (svgGroup.height() * 0.97452f));
        bezier3Path.lineTo(svgGroup.left + (svgGroup.width() * 0.33988f), svgGroup.top + (svgGroup.height() * 0.59564f));
        bezier3Path.lineTo(svgGroup.left + (svgGroup.width() * 0.02007f), svgGroup.top + (svgGroup.height() * 0.80525f));
        bezier3Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.02007f), svgGroup.top + (svgGroup.height() * 0.80525f), svgGroup.left + (svgGroup.width() * 0.08675f), svgGroup.top + (svgGroup.height() * 0.98514f), svgGroup.left + (svgGroup.width() * 0.26708f), svgGroup.top + (svgGroup.height() * 0.99746f));
        bezier3Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.44741f), svgGroup.top + (svgGroup.height() * 1.00956f), svgGroup.left + (svgGroup.width() * 0.53427f), svgGroup.top + (svgGroup.height() * 0.97452f), svgGroup.left + (svgGroup.width() * 0.53427f), svgGroup.top + (svgGroup.height() * 0.97452f));
        bezier3Path.close();
        bezier4Rect.set(svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.66332f) - ((float) 0.05d)))) + 0.55f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.18362f) + 0.29f))) + 0.21f, svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 1.0f) + ((float) 0.06d)))) + 0.44f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.84497f) - ((float) 0.03d)))) + 0.53f);
        bezier4Path.reset();
        // Starts at (0.79733, 0.84497), a corner shared with bezier5Path; the control x fraction
        // 1.03358 lets the curve reach slightly past the frame's right edge.
        bezier4Path.moveTo(svgGroup.left + (svgGroup.width() * 0.79733f), svgGroup.top + (svgGroup.height() * 0.84497f));
        bezier4Path.lineTo(svgGroup.left + (svgGroup.width() * 0.66332f), svgGroup.top + (svgGroup.height() * 0.38368f));
        bezier4Path.lineTo(svgGroup.left + (svgGroup.width() * 0.96873f), svgGroup.top + (svgGroup.height() * 0.18362f));
        bezier4Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.96873f), svgGroup.top + (svgGroup.height() * 0.18362f), svgGroup.left + (svgGroup.width() * 1.03358f), svgGroup.top + (svgGroup.height() * 0.36924f), svgGroup.left + (svgGroup.width() * 0.9765f), svgGroup.top + (svgGroup.height() * 0.55486f));
        bezier4Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.91942f), svgGroup.top + (svgGroup.height() * 0.74048f), svgGroup.left + (svgGroup.width() * 0.79733f), svgGroup.top + (svgGroup.height() * 0.84497f), svgGroup.left + (svgGroup.width() * 0.79733f), svgGroup.top + (svgGroup.height() * 0.84497f));
        bezier4Path.close();
        bezier5Rect.set(svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.33988f) - ((float) 0.37d)))) + 0.87f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.38368f) + 0.09f))) + 0.41f, svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.79733f) - ((float) 0.19d)))) + 0.69f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.97452f) + 0.02f))) + 0.48f);
        bezier5Path.reset();
        // The central piece; its first edge, from (0.33988, 0.59564) to (0.66332, 0.38368), is
        // also the first edge of bezier6Path, so the two shapes lie on either side of it.
        bezier5Path.moveTo(svgGroup.left + (svgGroup.width() * 0.33988f), svgGroup.top + (svgGroup.height() * 0.59564f));
        bezier5Path.lineTo(svgGroup.left + (svgGroup.width() * 0.66332f), svgGroup.top + (svgGroup.height() * 0.38368f));
        bezier5Path.lineTo(svgGroup.left + (svgGroup.width() * 0.79733f), svgGroup.top + (svgGroup.height() * 0.84497f));
        bezier5Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.79733f), svgGroup.top + (svgGroup.height() * 0.84497f), svgGroup.left + (svgGroup.width() * 0.74505f), svgGroup.top + (svgGroup.height() * 0.88787f), svgGroup.left + (svgGroup.width() * 0.6754f), svgGroup.top + (svgGroup.height() * 0.92121f));
        bezier5Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.61534f), svgGroup.top + (svgGroup.height() * 0.94988f), svgGroup.left + (svgGroup.width() * 0.53427f), svgGroup.top + (svgGroup.height() * 0.97452f), svgGroup.left + (svgGroup.width() * 0.53427f), svgGroup.top + (svgGroup.height() * 0.97452f));
        bezier5Path.lineTo(svgGroup.left + (svgGroup.width() * 0.33988f), svgGroup.top + (svgGroup.height() * 0.59564f));
        bezier5Path.close();
        bezier6Rect.set(svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.22076f) - ((float) 0.47d)))) + 0.97f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.03325f) + 0.34f))) + 0.16f, svgGroup.left + ((float) Math.floor((double) ((svgGroup.width() * 0.66332f) - ((float) 0.05d)))) + 0.55f, svgGroup.top + ((float) Math.floor((double) ((svgGroup.height() * 0.59564f) + 0.11f))) + 0.39f);
        bezier6Path.reset();
        // Its corners (0.48332, 0.03325) and (0.22076, 0.18362) are shared with bezier2Path and
        // bezierPath.
        bezier6Path.moveTo(svgGroup.left + (svgGroup.width() * 0.33988f), svgGroup.top + (svgGroup.height() * 0.59564f));
        bezier6Path.lineTo(svgGroup.left + (svgGroup.width() * 0.66332f), svgGroup.top + (svgGroup.height() * 0.38368f));
        bezier6Path.lineTo(svgGroup.left + (svgGroup.width() * 0.48332f), svgGroup.top + (svgGroup.height() * 0.03325f));
        bezier6Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.48332f), svgGroup.top + (svgGroup.height() * 0.03325f), svgGroup.left + (svgGroup.width() * 0.43881f), svgGroup.top + (svgGroup.height() * 0.04387f), svgGroup.left + (svgGroup.width() * 0.34798f), svgGroup.top + (svgGroup.height() * 0.094f));
        bezier6Path.cubicTo(svgGroup.left + (svgGroup.width() * 0.25715f), svgGroup.top + (svgGroup.height() * 0.14412f), svgGroup.left + (svgGroup.width() * 0.22076f), svgGroup.top + (svgGroup.height() * 0.18362f), svgGroup.left + (svgGroup.width() * 0.22076f), svgGroup.top + (svgGroup.height() * 0.18362f));
        bezier6Path.lineTo(svgGroup.left + (svgGroup.width() * 0.33988f), svgGroup.top + (svgGroup.height() * 0.59564f));
        bezier6Path.close();
        // This runs last because each call needs its finished path. Mapping: bezierPath to
        // region1, bezier6Path to region2, bezier2Path to region3, bezier4Path to region4,
        // bezier5Path to region5, bezier3Path to region6.
        setRegion(this.region1, bezierPath, bezierRect);
        setRegion(this.region3, bezier2Path, bezier2Rect);
        setRegion(this.region6, bezier3Path, bezier3Rect);
        setRegion(this.region4, bezier4Path, bezier4Rect);
        setRegion(this.region5, bezier5Path, bezier5Rect);
        setRegion(this.region2, bezier6Path, bezier6Rect);
    }

    /**
     * Fills the six paths in order with one new anti-aliased Paint (flag 1 is ANTI_ALIAS_FLAG), so
     * later shapes cover earlier ones where they overlap. The ARGB colors are red, yellow, blue,
     * green, dark gray (0xFF444444) and black.
     */
    public void drawCanvas(Canvas canvas) {
        Paint p = new Paint();
        p.reset();
        p.setFlags(1);
        p.setStyle(Paint.Style.FILL);
        p.setColor(-65536);
        canvas.drawPath(bezierPath, p);
        // Resetting before each shape returns the Paint to defaults, so only the flag, style and
        // color set next apply.
        p.reset();
        p.setFlags(1);
        p.setStyle(Paint.Style.FILL);
        p.setColor(-256);
        canvas.drawPath(bezier2Path, p);
        p.reset();
        p.setFlags(1);
        p.setStyle(Paint.Style.FILL);
        p.setColor(-16776961);
        canvas.drawPath(bezier3Path, p);
        p.reset();
        p.setFlags(1);
        p.setStyle(Paint.Style.FILL);
        p.setColor(-16711936);
        canvas.drawPath(bezier4Path, p);
        p.reset();
        p.setFlags(1);
        p.setStyle(Paint.Style.FILL);
        p.setColor(-12303292);
        canvas.drawPath(bezier5Path, p);
        p.reset();
        p.setFlags(1);
        p.setStyle(Paint.Style.FILL);
        p.setColor(-16777216);
        canvas.drawPath(bezier6Path, p);
    }

    /**
     * Overwrites rectf with the path's exact bounds, then builds a clip Region from those bounds
     * cast to int, which truncates, so (73.57, 46.64, 370.8, 758.2) becomes (73, 46, 370, 758).
     * Region.setPath keeps only pixels inside both the path and the clip, replacing whatever the
     * region held.
     */
    public void setRegion(Region region, Path path, RectF rectf) {
        path.computeBounds(rectf, true);
        region.setPath(path, new Region((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom));
    }

    /**
     * Truncates x and y to int, so a touch at (120.9, 300.4) tests pixel (120, 300); returns true
     * as soon as any of the six regions contains it.
     */
    public boolean isInRegion(float x, float y) {
        if (this.region1.contains((int) x, (int) y)) {
            return true;
        }
        if (this.region2.contains((int) x, (int) y)) {
            return true;
        }
        if (this.region3.contains((int) x, (int) y)) {
            return true;
        }
        if (this.region4.contains((int) x, (int) y)) {
            return true;
        }
        if (this.region5.contains((int) x, (int) y)) {
            return true;
        }
        if (this.region6.contains((int) x, (int) y)) {
            return true;
        }
        return false;
    }

    /**
     * Tests regions 1 to 6 in order and returns the first that contains the truncated pixel, or -1
     * if none does. If a pixel falls in two regions, the lower number wins.
     */
    public int getRegionPosition(float x, float y) {
        if (this.region1.contains((int) x, (int) y)) {
            return 1;
        }
        if (this.region2.contains((int) x, (int) y)) {
            return 2;
        }
        if (this.region3.contains((int) x, (int) y)) {
            return 3;
        }
        if (this.region4.contains((int) x, (int) y)) {
            return 4;
        }
        if (this.region5.contains((int) x, (int) y)) {
            return 5;
        }
        if (this.region6.contains((int) x, (int) y)) {
            return 6;
        }
        return -1;
    }
}
