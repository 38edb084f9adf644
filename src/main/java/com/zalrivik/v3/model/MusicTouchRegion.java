/*
 * Builds seven irregular touch areas inside a given rectangle and answers which of them a point
 * falls in: six curved wedges that form a ring, plus one rounded shape in the middle. The
 * constructor, or readObject after deserialization, calls buildRegions. That method traces the
 * shapes onto the shared static paths and then turns each path into this instance's own Region. A
 * Region keeps its pixel area once set, so an instance's hit tests stay correct after another
 * instance rewrites the static paths, but drawCanvas always draws the most recent build. Only the
 * four bound floats are serialized.
 */
package com.zalrivik.v3.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 设置不规则按钮Region
 */

public class MusicTouchRegion implements Serializable {
    /**
     * One hit-test area per shape, numbered as getRegionPosition returns them: region1 lower left,
     * region2 upper left, region3 top, region4 upper right, region5 lower right, region6 bottom,
     * region7 center. They are transient because Region is not serializable, and they are rebuilt
     * from the stored bounds.
     */
    private transient Region region1;
    private transient Region region2;
    private transient Region region3;
    private transient Region region4;
    private transient Region region5;
    private transient Region region6;
    private transient Region region7;
    /**
     * Bounds passed to the constructor, kept so the regions can be rebuilt after deserialization.
     */
    private float rectLeft;
    private float rectTop;
    private float rectRight;
    private float rectBottom;
    /**
     * These rects and paths are static, so every instance shares them and each build overwrites
     * them. baseRect is the inset area that all shape coordinates are scaled from.
     */
    public static RectF baseRect = new RectF();
    public static RectF bezierRect = new RectF();
    public static Path bezierPath = new Path();
    public static RectF bezier2Rect = new RectF();
    public static Path bezier2Path = new Path();

    public static RectF bezier3Rect = new RectF();
    public static Path bezier3Path = new Path();
    public static RectF bezier4Rect = new RectF();
    public static Path bezier4Path = new Path();
    public static RectF bezier5Rect = new RectF();
    public static Path bezier5Path = new Path();
    public static RectF bezier6Rect = new RectF();
    public static Path bezier6Path = new Path();
    public static RectF bezier7Rect = new RectF();
    public static Path bezier7Path = new Path();

    /**
     * Copies the four edges instead of keeping the RectF, so later changes to the caller's rect do
     * not move the regions.
     */
    public MusicTouchRegion(RectF rectF) {
        rectLeft = rectF.left;
        rectTop = rectF.top;
        rectRight = rectF.right;
        rectBottom = rectF.bottom;
        buildRegions();
    }

    /**
     * defaultReadObject restores only the bound floats. The regions stay null until buildRegions
     * runs here, and without it isInRegion would throw a NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        buildRegions();
    }

    private void buildRegions() {
        region1 = new Region();
        region2 = new Region();
        region3 = new Region();
        region4 = new Region();
        region5 = new Region();
        region6 = new Region();
        region7 = new Region();
        setRegion(new RectF(rectLeft, rectTop, rectRight, rectBottom));
    }

    /**
     * Insets baseRect within rectF. Each edge is floor(fraction * size + c) plus (0.5 - c). For
     * rectF 0,0,300,300 the left edge is floor(22.002 + 0.16) + 0.34 = 22.34, the top is 18.04,
     * the right 285.95 and the bottom 277.03, giving a 263.61 by 258.99 area. Every shape below is
     * placed as fractions of baseRect's width and height, so the layout scales with the input.
     */
    private void setRegion(RectF rectF) {
        // bezier曲线上的点
        baseRect.set(rectF.left + (float) Math.floor(0.07334f * rectF.width() + 0.16f) + 0.34f,
                rectF.top + (float) Math.floor(0.06008f * rectF.height() + 0.46f) + 0.04f,
                rectF.left + (float) Math.floor(0.95278f * rectF.width() - 0.45f) + 0.95f,
                rectF.top + (float) Math.floor(0.92369f * rectF.height() + 0.47f) + 0.03f);
        // Box around the upper-left wedge, rounded the same way as baseRect, using the wedge's
        // extreme fractions 0.03531, 0.08653, 0.44746 and 0.53453.
        bezierRect.set(baseRect.left + (float) Math.floor(0.03531f * baseRect.width() - 0.23f) + 0.73f,
                baseRect.top + (float) Math.floor(0.08653f * baseRect.height() + 0.4f) + 0.1f,
                baseRect.left + (float) Math.floor(0.44746f * baseRect.width() + 0.04f) + 0.46f,
                baseRect.top + (float) Math.floor(0.53453f * baseRect.height() - 0.39f) + 0.89f);
        // reset is needed because the path is static, and it would otherwise still hold the
        // previous build's outline.
        bezierPath.reset();
        // Upper-left wedge, which becomes region2 and is drawn red. It starts on the outer edge
        // and follows an outer arc whose first control point repeats the start point. A line then
        // steps inward, a shorter inner arc runs back, and a line closes the shape at the start.
        bezierPath.moveTo(baseRect.left + 0.03531f * baseRect.width(), baseRect.top + 0.47593f * baseRect.height());
        bezierPath.cubicTo(baseRect.left + 0.03531f * baseRect.width(), baseRect.top + 0.47593f * baseRect.height(),
                baseRect.left + 0.10636f * baseRect.width(), baseRect.top + 0.23240f * baseRect.height(),
                baseRect.left + 0.35147f * baseRect.width(), baseRect.top + 0.08653f * baseRect.height());
        // The inner corner (0.44746, 0.32348) lies next to the top wedge's inner end and the
        // center shape's start, so neighbouring shapes meet along shared edges.
        bezierPath.lineTo(baseRect.left + 0.44746f * baseRect.width(), baseRect.top + 0.32348f * baseRect.height());
        bezierPath.cubicTo(baseRect.left + 0.44746f * baseRect.width(), baseRect.top + 0.32348f * baseRect.height(),
                baseRect.left + 0.32279f * baseRect.width(), baseRect.top + 0.37868f * baseRect.height(),
                baseRect.left + 0.29753f * baseRect.width(), baseRect.top + 0.53453f * baseRect.height());
        bezierPath.lineTo(baseRect.left + 0.03531f * baseRect.width(), baseRect.top + 0.47593f * baseRect.height());
        bezierPath.close();


        // bezier曲线上的点
        bezier2Rect.set(baseRect.left + (float) Math.floor(0.35147f * baseRect.width() + 0.13f) + 0.37f,
                baseRect.top + 0, baseRect.left + (float) Math.floor(0.79996f * baseRect.width() + 0.04f) + 0.46f,
                baseRect.top + (float) Math.floor(0.32667f * baseRect.height() + 0.34f) + 0.16f);
        bezier2Path.reset();
        // Top wedge, which becomes region3 and is drawn yellow. Its middle outer control point has
        // y -0.05424, which pulls the arc up to about y 0, the top edge of baseRect. This matches
        // bezier2Rect's top of baseRect.top + 0.
        bezier2Path.moveTo(baseRect.left + 0.35147f * baseRect.width(), baseRect.top + 0.08674f * baseRect.height());
        bezier2Path.cubicTo(baseRect.left + 0.35147f * baseRect.width(), baseRect.top + 0.08674f * baseRect.height(),
                baseRect.left + 0.57246f * baseRect.width(), baseRect.top + -0.05424f * baseRect.height(),
                baseRect.left + 0.79996f * baseRect.width(), baseRect.top + 0.02326f * baseRect.height());
        bezier2Path.lineTo(baseRect.left + 0.64677f * baseRect.width(), baseRect.top + 0.32667f * baseRect.height());
        bezier2Path.cubicTo(baseRect.left + 0.64677f * baseRect.width(), baseRect.top + 0.32667f * baseRect.height(),
                baseRect.left + 0.56512f * baseRect.width(), baseRect.top + 0.26233f * baseRect.height(),
                baseRect.left + 0.44746f * baseRect.width(), baseRect.top + 0.32391f * baseRect.height());
        bezier2Path.lineTo(baseRect.left + 0.35147f * baseRect.width(), baseRect.top + 0.08674f * baseRect.height());
        bezier2Path.close();

        // bezier曲线上的点
        bezier3Rect.set(baseRect.left + (float) Math.floor(0.6471f * baseRect.width() + 0.14f) + 0.36f,
                baseRect.top + (float) Math.floor(0.02305f * baseRect.height() - 0.45f) + 0.95f,
                baseRect.left + (float) Math.floor(1 * baseRect.width() - 0.11f) + 0.61f,
                baseRect.top + (float) Math.floor(0.57338f * baseRect.height() + 0.15f) + 0.35f);
        bezier3Path.reset();
        // Upper-right wedge, which becomes region4 and is drawn blue. Its outer arc has two
        // distinct control points, reaching x 1.06837, so the arc bulges toward baseRect's right
        // edge. bezier3Rect uses fraction 1 on that side.
        bezier3Path.moveTo(baseRect.left + 0.79996f * baseRect.width(), baseRect.top + 0.02305f * baseRect.height());
        bezier3Path.cubicTo(baseRect.left + 0.92724f * baseRect.width(), baseRect.top + 0.05893f * baseRect.height(),
                baseRect.left + 1.06837f * baseRect.width(), baseRect.top + 0.24513f * baseRect.height(),
                baseRect.left + 0.96326f * baseRect.width(), baseRect.top + 0.57338f * baseRect.height());
        bezier3Path.lineTo(baseRect.left + 0.71734f * baseRect.width(), baseRect.top + 0.5014f * baseRect.height());
        bezier3Path.cubicTo(baseRect.left + 0.71734f * baseRect.width(), baseRect.top + 0.5014f * baseRect.height(),
                baseRect.left + 0.73624f * baseRect.width(), baseRect.top + 0.39036f * baseRect.height(),
                baseRect.left + 0.6471f * baseRect.width(), baseRect.top + 0.32624f * baseRect.height());
        bezier3Path.lineTo(baseRect.left + 0.79996f * baseRect.width(), baseRect.top + 0.02305f * baseRect.height());
        bezier3Path.close();


        // bezier曲线上的点
        bezier4Rect.set(baseRect.left + (float) Math.floor(0.57409f * baseRect.width() + 0.09f) + 0.41f,
                baseRect.top + (float) Math.floor(0.5014f * baseRect.height() + 0.34f) + 0.16f,
                baseRect.left + (float) Math.floor(0.96309f * baseRect.width() - 0.39f) + 0.89f,
                baseRect.top + (float) Math.floor(0.93921f * baseRect.height() + 0.39f) + 0.11f);
        bezier4Path.reset();
        // Lower-right wedge, which becomes region5 and is drawn green. Its outer arc runs from
        // (0.96309, 0.57338), where the upper-right wedge ends, down to (0.63438, 0.93921).
        bezier4Path.moveTo(baseRect.left + 0.96309f * baseRect.width(), baseRect.top + 0.57338f * baseRect.height());
        bezier4Path.cubicTo(baseRect.left + 0.96309f * baseRect.width(), baseRect.top + 0.57338f * baseRect.height(),
                baseRect.left + 0.89432f * baseRect.width(), baseRect.top + 0.82180f * baseRect.height(),
                baseRect.left + 0.63438f * baseRect.width(), baseRect.top + 0.93921f * baseRect.height());
        bezier4Path.lineTo(baseRect.left + 0.57409f * baseRect.width(), baseRect.top + 0.71075f * baseRect.height());
        bezier4Path.cubicTo(baseRect.left + 0.57409f * baseRect.width(), baseRect.top + 0.71075f * baseRect.height(),
                baseRect.left + 0.68996f * baseRect.width(), baseRect.top + 0.66107f * baseRect.height(),
                baseRect.left + 0.71717f * baseRect.width(), baseRect.top + 0.5014f * baseRect.height());
        bezier4Path.lineTo(baseRect.left + 0.96309f * baseRect.width(), baseRect.top + 0.57338f * baseRect.height());
        bezier4Path.close();


        // bezier曲线上的点
        bezier5Rect.set(baseRect.left + (float) Math.floor(0.20219f * baseRect.width() + 0.03f) + 0.47f,
                baseRect.top + (float) Math.floor(0.70056f * baseRect.height() - 0.26f) + 0.76f,
                baseRect.left + (float) Math.floor(0.63455f * baseRect.width() - 0.13f) + 0.63f,
                baseRect.top + (float) Math.floor(1 * baseRect.height() - 0.49f) + 0.99f);
        bezier5Path.reset();
        // Bottom wedge, which becomes region6 and is drawn dark gray. It is traced the other way
        // round: it starts at the inner corner (0.57392, 0.71096), follows the inner arc left,
        // steps out to (0.20219, 0.97254) and returns along the outer arc. That arc's control y of
        // 1.04983 pushes it toward baseRect's bottom edge.
        bezier5Path.moveTo(baseRect.left + 0.57392f * baseRect.width(), baseRect.top + 0.71096f * baseRect.height());
        bezier5Path.cubicTo(baseRect.left + 0.44029f * baseRect.width(), baseRect.top + 0.78697f * baseRect.height(),
                baseRect.left + 0.35310f * baseRect.width(), baseRect.top + 0.70056f * baseRect.height(),
                baseRect.left + 0.35310f * baseRect.width(), baseRect.top + 0.70056f * baseRect.height());
        bezier5Path.lineTo(baseRect.left + 0.20219f * baseRect.width(), baseRect.top + 0.97254f * baseRect.height());
        bezier5Path.cubicTo(baseRect.left + 0.41682f * baseRect.width(), baseRect.top + 1.04983f * baseRect.height(),
                baseRect.left + 0.63455f * baseRect.width(), baseRect.top + 0.93942f * baseRect.height(),
                baseRect.left + 0.63455f * baseRect.width(), baseRect.top + 0.93942f * baseRect.height());
        bezier5Path.lineTo(baseRect.left + 0.57392f * baseRect.width(), baseRect.top + 0.71096f * baseRect.height());
        bezier5Path.close();

        // bezier曲线上的点
        bezier6Rect.set(baseRect.left + 0,
                baseRect.top + (float) Math.floor(0.47593f * baseRect.height() + 0.44f) + 0.06f,
                baseRect.left + (float) Math.floor(0.35310f * baseRect.width() + 0.13f) + 0.37f,
                baseRect.top + (float) Math.floor(0.97254f * baseRect.height() - 0.45f) + 0.95f);
        bezier6Path.reset();
        // Lower-left wedge, which becomes region1 and is drawn black. Its outer arc is two cubics
        // joined at (0.01216, 0.76447). The second has a control x of -0.02516, which takes it to
        // about x 0, matching bezier6Rect's left of baseRect.left + 0.
        bezier6Path.moveTo(baseRect.left + 0.20202f * baseRect.width(), baseRect.top + 0.97254f * baseRect.height());
        bezier6Path.cubicTo(baseRect.left + 0.20202f * baseRect.width(), baseRect.top + 0.97254f * baseRect.height(),
                baseRect.left + 0.05519f * baseRect.width(), baseRect.top + 0.92583f * baseRect.height(),
                baseRect.left + 0.01216f * baseRect.width(), baseRect.top + 0.76447f * baseRect.height());
        bezier6Path.cubicTo(baseRect.left + -0.02516f * baseRect.width(), baseRect.top + 0.62561f * baseRect.height(),
                baseRect.left + 0.03531f * baseRect.width(), baseRect.top + 0.47593f * baseRect.height(),
                baseRect.left + 0.03531f * baseRect.width(), baseRect.top + 0.47593f * baseRect.height());
        bezier6Path.lineTo(baseRect.left + 0.29753f * baseRect.width(), baseRect.top + 0.53453f * baseRect.height());
        bezier6Path.cubicTo(baseRect.left + 0.29753f * baseRect.width(), baseRect.top + 0.53453f * baseRect.height(),
                baseRect.left + 0.27960f * baseRect.width(), baseRect.top + 0.63941f * baseRect.height(),
                baseRect.left + 0.35310f * baseRect.width(), baseRect.top + 0.70035f * baseRect.height());
        bezier6Path.lineTo(baseRect.left + 0.20202f * baseRect.width(), baseRect.top + 0.97254f * baseRect.height());
        bezier6Path.close();

        // bezier曲线上的点
        bezier7Rect.set(baseRect.left + (float) Math.floor(0.29527f * baseRect.width() - 0.27f) + 0.77f,
                baseRect.top + (float) Math.floor(0.29666f * baseRect.height() - 0.41f) + 0.91f,
                baseRect.left + (float) Math.floor(0.71879f * baseRect.width() + 0.01f) + 0.49f,
                baseRect.top + (float) Math.floor(0.74290f * baseRect.height() - 0.37f) + 0.87f);
        bezier7Path.reset();
        // Center shape, which becomes region7 and is drawn cyan. It is six cubics with no straight
        // edges, running through the wedges' inner corners from (0.44729, 0.32369) clockwise on
        // screen back to the same point.
        bezier7Path.moveTo(baseRect.left + 0.44729f * baseRect.width(), baseRect.top + 0.32369f * baseRect.height());
        bezier7Path.cubicTo(baseRect.left + 0.44729f * baseRect.width(), baseRect.top + 0.32369f * baseRect.height(),
                baseRect.left + 0.55094f * baseRect.width(), baseRect.top + 0.26106f * baseRect.height(),
                baseRect.left + 0.64661f * baseRect.width(), baseRect.top + 0.32645f * baseRect.height());
        bezier7Path.cubicTo(baseRect.left + 0.66649f * baseRect.width(), baseRect.top + 0.34195f * baseRect.height(),
                baseRect.left + 0.73070f * baseRect.width(), baseRect.top + 0.39376f * baseRect.height(),
                baseRect.left + 0.71685f * baseRect.width(), baseRect.top + 0.50162f * baseRect.height());
        bezier7Path.cubicTo(baseRect.left + 0.71685f * baseRect.width(), baseRect.top + 0.50162f * baseRect.height(),
                baseRect.left + 0.70218f * baseRect.width(), baseRect.top + 0.64239f * baseRect.height(),
                baseRect.left + 0.57376f * baseRect.width(), baseRect.top + 0.71096f * baseRect.height());
        bezier7Path.cubicTo(baseRect.left + 0.57376f * baseRect.width(), baseRect.top + 0.71096f * baseRect.height(),
                baseRect.left + 0.45740f * baseRect.width(), baseRect.top + 0.78931f * baseRect.height(),
                baseRect.left + 0.35293f * baseRect.width(), baseRect.top + 0.70056f * baseRect.height());
        bezier7Path.cubicTo(baseRect.left + 0.35293f * baseRect.width(), baseRect.top + 0.70056f * baseRect.height(),
                baseRect.left + 0.28237f * baseRect.width(), baseRect.top + 0.65088f * baseRect.height(),
                baseRect.left + 0.29736f * baseRect.width(), baseRect.top + 0.53474f * baseRect.height());
        bezier7Path.cubicTo(baseRect.left + 0.29736f * baseRect.width(), baseRect.top + 0.53474f * baseRect.height(),
                baseRect.left + 0.30942f * baseRect.width(), baseRect.top + 0.39737f * baseRect.height(),
                baseRect.left + 0.44729f * baseRect.width(), baseRect.top + 0.32369f * baseRect.height());
        bezier7Path.close();

        // Each call converts a finished path into a region, so the paths must be complete first.
        // The pairing puts the lower-left path in region1, so numbers run clockwise from lower
        // left, with the center last.
        setRegion(region2, bezierPath, bezierRect);
        setRegion(region3, bezier2Path, bezier2Rect);
        setRegion(region4, bezier3Path, bezier3Rect);
        setRegion(region5, bezier4Path, bezier4Rect);
        setRegion(region6, bezier5Path, bezier5Rect);
        setRegion(region1, bezier6Path, bezier6Rect);
        setRegion(region7, bezier7Path, bezier7Rect);
    }

    /**
     * Fills the seven static paths in separate colors, resetting and reconfiguring the paint
     * before each one. The colors map to regions as red 2, yellow 3, blue 4, green 5, dark gray 6,
     * black 1 and cyan 7. The shapes come from the last build of any instance, not necessarily
     * this one.
     */
    public void drawCanvas(Canvas canvas) {
        Paint localPaint = new Paint();
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.RED);

        canvas.drawPath(bezierPath, localPaint);
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.YELLOW);

        canvas.drawPath(bezier2Path, localPaint);
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.BLUE);
        canvas.drawPath(bezier3Path, localPaint);
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.GREEN);
        canvas.drawPath(bezier4Path, localPaint);
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.DKGRAY);
        canvas.drawPath(bezier5Path, localPaint);
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.BLACK);
        canvas.drawPath(bezier6Path, localPaint);
        localPaint.reset();
        localPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(Color.CYAN);
        canvas.drawPath(bezier7Path, localPaint);
    }

    /**
     * computeBounds overwrites rectF with the path's exact bounds. Those bounds are truncated to
     * ints to make a clip box, so a right edge of 285.95 becomes 285. setPath then gives the
     * region the part of the path's fill inside that box, and the region keeps that area after the
     * path is reset.
     */
    public void setRegion(Region region, Path path, RectF rectF) {
        path.computeBounds(rectF, true);
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
    }

    /**
     * Coordinates are truncated to ints, so x 22.9 tests pixel 22. The answer matches
     * getRegionPosition(x, y) != -1, checking the same regions in the same order and stopping at
     * the first hit.
     */
    public boolean isInRegion(float x, float y) {

        if (region1.contains((int) x, (int) y)) {
            return true;
        }
        if (region2.contains((int) x, (int) y)) {
            return true;
        }
        if (region3.contains((int) x, (int) y)) {
            return true;
        }
        if (region4.contains((int) x, (int) y)) {
            return true;
        }
        if (region5.contains((int) x, (int) y)) {
            return true;
        }
        if (region6.contains((int) x, (int) y)) {
            return true;
        }
        if (region7.contains((int) x, (int) y)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 1 to 7 for the first region containing the point, checked in number order, or -1
     * when none does. If a pixel on a shared edge falls in two regions, the lower number wins: a
     * point in both the lower-left wedge and the center returns 1.
     */
    public int getRegionPosition(float x, float y) {
        if (region1.contains((int) x, (int) y)) {
            return 1;
        }
        if (region2.contains((int) x, (int) y)) {
            return 2;
        }
        if (region3.contains((int) x, (int) y)) {
            return 3;
        }
        if (region4.contains((int) x, (int) y)) {
            return 4;
        }
        if (region5.contains((int) x, (int) y)) {
            return 5;
        }
        if (region6.contains((int) x, (int) y)) {
            return 6;
        }
        if (region7.contains((int) x, (int) y)) {
            return 7;
        }
        return -1;
    }
}
