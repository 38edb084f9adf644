/*
 * Custom View that draws a gradient colour arc and lets the user drag a start marker and an end
 * marker around a ring, reporting the colours under them. Marker positions live in angle and
 * endAngle, in degrees clockwise from 12 o'clock. Each onDraw rebuilds both marker points from
 * those fields and draws the gradient arc between them. Touch events pick a marker on ACTION_DOWN,
 * and moved() turns later positions into new angles, pushes the markers apart when they come
 * within 20°, and notifies the listener on release. moveAuto animates both markers toward
 * "#RRGGBB" colours in 3° steps posted on two Handlers, while setColorByhtmlRGB jumps there at
 * once.
 */
package com.zalrivik.v3.model.ble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalrivik.R;
import com.zalrivik.v3.util.ColorUnit;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;

public class BirdCircleColorPicker extends View {

    //颜色条颜色
    private final int[] mCircleColors = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    //各个图层的画笔
    private Paint paintCircleRing, mColorFragmentPaint;
    /**
     * Fills the zero-radius centre circle; moved sets it to the gradient colour at the touched
     * angle and setColorByhtmlRGB sets it to the start colour.
     */
    private Paint paintInnerColor;
    private Paint paintSelector, endPaintSelector;
    private Paint startTextPaint, endTextPaint;

    //环中心坐标
    private float circleX, circleY;

    //颜色环半径
    private float outerRadius;
    /**
     * Radius of each marker disc, set in onMeasure to half the arc's stroke width.
     */
    private float frameRadius;  //颜色框半径
    /**
     * Insets used only to build mOval in onMeasure.
     */
    private float maskX, maskY;

    /**
     * Stored by setViewWidthAndHeight and forced as the measured size in onMeasure.
     */
    private int viewWidth, viewHeight;


    /**
     * Pixel positions of the markers, written by setInitMarkToXY on every onDraw, by moved during
     * a drag, and by the step methods during auto-move.
     */
    private float markPointX, markPointY;//起始点坐标
    private float endMarkPointX, endMarkPointY;//终结点坐标

    /**
     * Degrees clockwise from 12 o'clock, so 0 is the top and 90 is 3 o'clock, because
     * setInitMarkToXY uses sin for x and minus cos for y; the defaults put the start marker at the
     * top and the end marker at the right.
     */
    private int angle = 0;      //起始角度
    private int endAngle = 90;        //终结角度

    /**
     * Built in onMeasure; onDraw passes it to drawArc, so it needs a measure pass first.
     */
    private RectF mOval;//整个颜色扇形位置数据

    private final boolean stopMoveModel = false;
    /**
     * The focus flags are set on ACTION_DOWN (both at once when one touch box covers both markers)
     * and by each auto-move step, and they stay set after release until the next ACTION_DOWN.
     * autoMove is true while a moveAuto chain runs, and reverse carries the end marker's wrap
     * state from one move event to the next.
     */
    private boolean focusPointOnStart, focusPointOnEnd, autoMove, reverse;

    /**
     * onMeasure uses only these stored values, so a caller must set them for the view to get a
     * size; requestLayout triggers that remeasure.
     */
    public void setViewWidthAndHeight(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.requestLayout();
    }


    /**
     * Every constructor runs init, so all paints exist before the first onMeasure or onDraw.
     */
    public BirdCircleColorPicker(Context context) {
        super(context);
        init();
    }

    public BirdCircleColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BirdCircleColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private Handler mHandler, mHandler2;
    private float scrollToAngle = 0, endScrollToAngle = 0;//锚点自动移动到的角度
    private int defaultStartAngle = 0, defaultEndAngle = 0;

    private String mStartHtmlRgb = "", mEndHtmlRgb = "";

    private void init() {
        // Both handlers use the looper of the thread that builds the view, so each animation step
        // runs on that thread; start and end steps are queued separately and removeAllRunnable
        // clears both.
        mHandler = new Handler(Looper.myLooper());
        mHandler2 = new Handler(Looper.myLooper());

        // 设置填色的 画笔属性
        paintCircleRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width for this paint is set in onMeasure.
        paintCircleRing.setAntiAlias(true);
        //设置画笔为空心
        paintCircleRing.setStyle(Paint.Style.STROKE);
        //设置填色画笔颜色为全透明
        paintCircleRing.setColor(Color.TRANSPARENT);

        //设置内部选色的 画笔属性
        paintInnerColor = new Paint();
        //设置初始内部颜色为绿色
        paintInnerColor.setColor(0xFF00FF00);
        paintInnerColor.setAntiAlias(true);
        paintInnerColor.setStrokeWidth(5);

        //设置可拖动的白色小圆点的 画笔属性
        paintSelector = new Paint();
        paintSelector.setColor(0xFFFFFFFF);
        paintSelector.setAntiAlias(true);
        paintSelector.setStyle(Paint.Style.FILL);
        paintSelector.setStrokeWidth(10);

        //设置可拖动的第2个白色小圆点的 画笔属性
        endPaintSelector = new Paint();
        endPaintSelector.setColor(0xFFFFFFFF);
        endPaintSelector.setAntiAlias(true);
        endPaintSelector.setStyle(Paint.Style.FILL);
        endPaintSelector.setStrokeWidth(10);

        //设置可拖动的圆圈上文字的 画笔属性
        startTextPaint = new Paint();

        startTextPaint.setColor(getContext().getColor(R.color.dialog_black));
        startTextPaint.setAntiAlias(true);
        startTextPaint.setTextSize(UI.sp2px(14));
        startTextPaint.setTextAlign(Paint.Align.CENTER);

        //设置可拖动的圆圈上文字的 画笔属性
        endTextPaint = new Paint();

        endTextPaint.setColor(getContext().getColor(R.color.dialog_black));
        endTextPaint.setAntiAlias(true);
        endTextPaint.setTextSize(UI.sp2px(14));
        endTextPaint.setTextAlign(Paint.Align.CENTER);

        //设置填色 画笔属性
        mColorFragmentPaint = new Paint();
        // 抗锯齿
        mColorFragmentPaint.setAntiAlias(true);
        // Stroke width and the sweep shader depend on the view size, so onMeasure assigns them.
        mColorFragmentPaint.setStyle(Paint.Style.STROKE);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The specs from the parent are overridden by the stored size; if setViewWidthAndHeight
        // was never called, both fields are 0 and the view measures 0 by 0.
        setMeasuredDimension(viewWidth, viewHeight);

        int btnHW = dp2px(getContext(), 10);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        //调校布局
        int r = Math.min(viewWidth, viewHeight);
        circleX = viewWidth >> 1;
        circleY = viewHeight >> 1;

        // Example with width 800 and height 600: r is 600, the centre is (400, 300), maskX is (800
        // - 300) / 2 = 250 and maskY is 150.
        maskX = (viewWidth - (viewHeight >> 1)) >> 1;
        maskY = viewHeight >> 2;

        // radius1 is a fifth of the short side; the arc band is radius1 minus 20dp wide, and the
        // marker discs get half of that.
        int radius1 = r / 5;
        float r1 = radius1 - dp2px(getContext(), 8);
        float strokeWidthRadius = radius1 - dp2px(getContext(), 20);

        paintCircleRing.setStrokeWidth(150);
        mColorFragmentPaint.setStrokeWidth(strokeWidthRadius);

        //颜色环半径
        outerRadius = (r >> 1) - dp2px(getContext(), 21.5f);
        frameRadius = strokeWidthRadius / 2;

        // A SweepGradient starts at 3 o'clock and runs clockwise, which is angle 90 in this view's
        // system; interpCircleColor subtracts 90 so its colours match what is drawn. The first and
        // last stops are equal, so the ring has no seam.
        SweepGradient gradient = new SweepGradient(circleX, circleY, mCircleColors, null);
        mColorFragmentPaint.setShader(gradient);

        // Continuing the example, the oval spans 250 - r1 to 550 + r1 across and 150 - r1 to 450 +
        // r1 down: a square centred on (400, 300) with half-side h/4 + r1.
        mOval = new RectF(maskX - r1, maskY - r1, viewWidth - (maskX - r1), viewHeight - (maskY - r1));

        int sShadowRadius = 15, sShadowOffsetX = 10, sShadowOffsetY = 12;
        paintSelector.setShadowLayer(sShadowRadius, sShadowOffsetX, sShadowOffsetY, ContextCompat.getColor
                (getContext(), R.color.gray_text_color));
        endPaintSelector.setShadowLayer(sShadowRadius, sShadowOffsetX, sShadowOffsetY, ContextCompat.getColor
                (getContext(), R.color.gray_text_color));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //绘制色环
        canvas.drawCircle(circleX, circleY, outerRadius, paintCircleRing);
        //绘制环中心
        canvas.drawCircle(circleX, circleY, 0, paintInnerColor);

        // Marker points are rebuilt from the angle fields on every frame, so changing angle or
        // endAngle and invalidating is enough to move a marker.
        setInitMarkToXY(getAngle(), getEndAngle());

        int cb = 0, cl = 0;

        // Canvas arcs count from 3 o'clock, so 90 is subtracted below; a start angle of 0 first
        // becomes 360, giving 270, the same direction as -90.
        if (getAngle() == 0) {
            cb += 360;
        }

        cb += getAngle();

        // A start angle above 360 leaves both start and sweep at 0, so drawArc draws nothing.
        if (cb <= 360) {
            cb -= 90;

            // The sweep runs clockwise from start to end and wraps past 0; for example, start 300
            // and end 30 give -270, which is replaced by 360 - 300 + 30 = 90, drawn from 210.
            cl = getEndAngle() - getAngle();

            if (cl < 0) cl = 360 - getAngle() + getEndAngle() - 0;
        } else {
            //超出范围时不绘制扇形
            cb = 0;
        }

        // useCenter is false, so only the stroked band is drawn, with no wedge to the centre.
        canvas.drawArc(mOval, cb, cl, false, mColorFragmentPaint);

        //绘制起始点
        canvas.drawCircle(markPointX, markPointY, frameRadius, paintSelector);
        // The label is centred horizontally on the marker and nudged 1dp right and 5dp down so it
        // sits in the disc.
        canvas.drawText(getContext().getString(R.string.bird_light_mainpage_btn_start), markPointX + dp2px(getContext(),
                1), markPointY + dp2px(getContext(), 5), startTextPaint);
        //绘制终结点
        canvas.drawCircle(endMarkPointX, endMarkPointY, frameRadius, endPaintSelector);
        canvas.drawText(getContext().getString(R.string.bird_light_mainpage_btn_end), endMarkPointX + dp2px(getContext(),
                1), endMarkPointY + dp2px(getContext(), 5), endTextPaint);


        super.onDraw(canvas);
    }

    /**
     * Example: with angle 90 the point is (circleX + outerRadius, circleY); with 180 it is
     * straight below the centre.
     */
    private void setInitMarkToXY(int xAngle, int yAngle) {
        markPointX = (float) (circleX + outerRadius * Math.sin(xAngle * Math.PI / 180));
        markPointY = (float) (circleY - outerRadius * Math.cos(xAngle * Math.PI / 180));
        endMarkPointX = (float) (circleX + outerRadius * Math.sin(yAngle * Math.PI / 180));
        endMarkPointY = (float) (circleY - outerRadius * Math.cos(yAngle * Math.PI / 180));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as on a marker when it falls inside a square reaching 20dp each way from
        // the marker's centre, with strict bounds.
        float scaledTouchSlop = dp2px(getContext(), 20);

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (x < markPointX + scaledTouchSlop && x > markPointX - scaledTouchSlop && y > markPointY - scaledTouchSlop && y < markPointY + scaledTouchSlop) {
                    focusPointOnStart = true;

                    //让父view不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else
                    focusPointOnStart = false;

                if (x < endMarkPointX + scaledTouchSlop && x > endMarkPointX - scaledTouchSlop && y > endMarkPointY - scaledTouchSlop && y < endMarkPointY + scaledTouchSlop) {
                    focusPointOnEnd = true;

                    //让父view不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else
                    focusPointOnEnd = false;

                break;

            case MotionEvent.ACTION_UP:
                // Release finalises the gesture: minimum spacing is enforced and the listener is
                // called inside moved.
                moved(x, y, true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Drags are ignored while an auto-move chain is running.
                if (autoMove) return false;

                // Move events change a marker only when ACTION_DOWN landed on one.
                if (focusPointOnStart || focusPointOnEnd)
                    moved(x, y, false);//范围限制

                break;
            case MotionEvent.ACTION_CANCEL:
                //恢复父view拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                moved(x, y, true);
                break;

            default:
                break;

        }
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // view.
        return true;
    }



    /**
     * Uses the same 20dp square test as the ACTION_DOWN branch of onTouchEvent, for the start
     * marker.
     */
    private boolean isMarkPointRange(float dx, float dy) {
        float scaledTouchSlop = dp2px(getContext(), 20);

        if (dx > markPointX - scaledTouchSlop && dx < markPointX + scaledTouchSlop) {
            if (dy > markPointY - scaledTouchSlop && dy < markPointY + scaledTouchSlop) {
                return true;
            }
        }

        return false;
    }

    private boolean isMaskEndPointRange(float dx, float dy) {
        float scaledTouchSlop = dp2px(getContext(), 20);

        if (dx > endMarkPointX - scaledTouchSlop && dx < endMarkPointX + scaledTouchSlop) {
            if (dy > endMarkPointY - scaledTouchSlop && dy < endMarkPointY + scaledTouchSlop) {
                return true;
            }
        }

        return false;
    }

    private float angleRange() {
        return dp2px(getContext(), 9);
    }


    /**
     * Minimum gap in degrees kept between the markers by the follow rules, the release push and
     * moveAuto.
     */
    private final float includedAngle = 20F;

    //设置图标移动范围限制
    private void moved(float xInView, float yInView, boolean actionUp) {
        float distance = (float) Math.sqrt(Math.pow(xInView - circleX, 2) + Math.pow(yInView - circleY, 2));

        if (!actionUp) {
            if (focusPointOnStart) {
                // atan2(dx, circleY - y) is the touch angle clockwise from straight up; since
                // cos(θ - π/2) = sin θ and sin(θ - π/2) = -cos θ, this matches setInitMarkToXY and
                // snaps the marker onto the ring at any touch distance. A touch right of the
                // centre gives θ = π/2 and the point (circleX + outerRadius, circleY).
                markPointX = (float) (circleX + outerRadius * Math.cos
                        (Math.atan2(xInView - circleX, circleY - yInView) - Math.PI / 2));
                markPointY = (float) (circleY + outerRadius * Math.sin
                        (Math.atan2(xInView - circleX, circleY - yInView) - Math.PI / 2));
            } else {
                endMarkPointX = (float) (circleX + outerRadius * Math.cos
                        (Math.atan2(xInView - circleX, circleY - yInView) - Math.PI / 2));
                endMarkPointY = (float) (circleY + outerRadius * Math.sin
                        (Math.atan2(xInView - circleX, circleY - yInView) - Math.PI / 2));
            }


            //注：关于Math坐标系的角度
        /*4
         3        1
             2*/
            //这里扇形的起点应该是x轴y轴都是负的、在第一象限x轴正半轴为0度，依次下移到第四象限0~360度
            //坐标点偏移Math.PI / 2得到在java所能正常匹配的坐标系，依次0~180度为x轴正半轴到第一象限，-180~-0依次为第四象限~x轴负半轴
            //注意：0~180/-0 跨域点

            float radians = (float) (Math.toDegrees(Math.atan2(xInView - circleX, circleY - yInView)) + 360.0) % 360.0f;
            // The value above is in degrees within [0, 360); for example, a touch left of the
            // centre gives -90 + 360 = 270.
            if (radians < 0.0f) radians += (2 * Math.PI);

            //设置内部发光颜色，此处注意：该方法是基于根据传递角度值而算出HSV值设置的
            int ave = interpCircleColor(mCircleColors, radians);
            // Only the centre paint changes here; nothing is reported until release.
            paintInnerColor.setColor(ave);

            // These follow rules read angle before it is updated below, so they judge the previous
            // start position. For example, start 100, end 110 and a drag to 105: the gap of 10 is
            // under 20, so the end moves to 120.
            if (focusPointOnStart) {
                //起始点与终结点最小范围
                //气泡跟随model
                if (!autoMove) {
                    //起点 < 终点 正向
                    if (getAngle() < getEndAngle()) {
                        //起点落点在0°~20°，终点处于起点后20°内时，终点跟随气泡
                        if (getAngle() < 20) {
                            // Near the top, the end is set from the new touch angle plus 20 rather
                            // than from the old start.
                            if (getEndAngle() - getAngle() < 20) {
                                //终点跟随气泡
                                int random = Math.round(radians + includedAngle);
                                endAngle = random;
                            }
                            //起点落点在355°~360° ，终点默认为20°
                        } else if (getAngle() >= 355) {
                            // A start at 355° or more sends the end to 20°, just past 0.
                            endAngle = Math.round(includedAngle);
                            //终点处于起点后20°内时，终点随动
                        } else {
                            if (getEndAngle() - getAngle() < 20) {
                                // In the general case the end is placed 20° after the old start.
                                endAngle = Math.round(getAngle() + includedAngle);
                            }
                        }
                        //起点 > 终点
                    } else {
                        //终点小于等于-16°时，终点落点默认为341°
                        if (getEndAngle() < 0 && getEndAngle() <= -16) {
                            // When the end sits at -16° or below, it is moved to 341.
                            endAngle = Math.round(341);
                        } else {
                            // When the start is ahead of the end by less than 20°, the end is kept
                            // 20° behind the start.
                            if (getAngle() - getEndAngle() < 20) {
                                //终点跟随起点
                                endAngle = Math.round(getAngle() - includedAngle);
                            }
                        }
                    }
                }

                // 起始点角度
                angle = Math.round(radians);//与x轴正半轴逆时针旋转的角度
            }
            //第2个 终结点 移动计算
            if (focusPointOnEnd) {
                //气泡跟随model
                if (!autoMove) {

                    // This applies when the markers are between 0 and 20° apart in either order,
                    // or when the end is at 340° or more while the start is below 20°, as with end
                    // 350 and start 5 across the top.
                    if (getEndAngle() - getAngle() > 0 && getEndAngle() - getAngle() < 20
                            || getAngle() - getEndAngle() > 0 && getAngle() - getEndAngle() < 20
                            //当第二点处于 340-360° ， 第1点处于 0-20°
                            || getEndAngle() >= 340 && getAngle() < 20) {

                        // 默认终点比起点大
                        if (getEndAngle() > getAngle() && !reverse) {
                            //终点处于0—2°
                            if (getEndAngle() < 20 && getEndAngle() <= 2) {
                                //起点锁住340°
                                angle = Math.round(340);
                                //终点落点359°
                                endAngle = Math.round(359);
                            } else {
                                //起点位于终点前20°
                                angle = Math.round(getEndAngle() - includedAngle);
                            }
                        }
                        //起点比终点大
                        if (getAngle() > getEndAngle() || reverse) {
                            //回切后方向 错误需要跟随起点
                            if (getEndAngle() >= 340) {
                                // An end at 340 or more puts the start end - 340 degrees past 0,
                                // e.g. end 350 gives start 10, which is 20° ahead across the top.
                                // reverse makes the next move events take this branch again.
                                angle = 20 - (360 - getEndAngle());
                                reverse = true;
                            } else {
                                // Otherwise the start is placed 20° after the end.
                                reverse = false;
                                //起始点前20° 进行避开移动
                                angle = Math.round(getEndAngle() + includedAngle);
                            }
                        }

                        // 终结点角度
                        endAngle = Math.round(radians);//与x轴正半轴逆时针旋转的角度
                        // Returns before the postInvalidate below, so the redraw is requested here.
                        postInvalidate();
                        return;
                    }
                }
                // 终结点角度
                endAngle = Math.round(radians);//与x轴正半轴逆时针旋转的角度
            }
        }


        // During a drag only a redraw is requested; the listener hears nothing until release.
        if (!actionUp) {
            postInvalidate();
            return;
        }


        //离开点,目前除非手指超越背景，否则无效
        if (!focusPointOnStart && !focusPointOnEnd) {
            // A release with no marker focused is logged and dropped, without spacing or listener
            // calls.
            GTLog.d("Bird", "不在选择器上忽略");
            return;
        }

        // Only the start marker is moved, so the gap becomes exactly 20: start 100 and end 110
        // give a diff of 10 and a start of 90. A diff of 18 or 19 is left as is.
        int diffAngle = Math.abs(getAngle() - getEndAngle());
        if (diffAngle < 18) {
            if (getAngle() > getEndAngle()) {
                angle = (int) (angle + (includedAngle - diffAngle));
            } else {
                angle = (int) (angle - (includedAngle - diffAngle));
            }
        }

        // The listener is optional; it gets the hsvToColor colours of both angles and two empty
        // strings.
        if (mSeekBarColorPickerChangeListener != null) {
            mSeekBarColorPickerChangeListener.onProgressChange(this, hsvToColor(mCircleColors, angle),
                    hsvToColor(mCircleColors, endAngle), "", "");
        }

        postInvalidate();
    }

    public void moveAuto(String startHtmlRgb, String endHtmlRgb) {
        // Each colour must be '#' plus six characters; Color.parseColor below throws
        // IllegalArgumentException if these are not hex digits.
        if (startHtmlRgb.indexOf("#") != 0) return;
        if (startHtmlRgb.length() != 7) return;
        if (endHtmlRgb.indexOf("#") != 0) return;
        if (endHtmlRgb.length() != 7) return;

        // A request equal to the last accepted one is skipped, even if the markers have been
        // dragged since.
        if (startHtmlRgb.equals(mStartHtmlRgb) && endHtmlRgb.equals(mEndHtmlRgb)) return;
        //保留最后一次请求
        mStartHtmlRgb = startHtmlRgb;
        mEndHtmlRgb = endHtmlRgb;

        scrollToAngle = 0;
        endScrollToAngle = 0;
        // setCurrentColor turns each colour's hue into a view angle.
        scrollToAngle = this.setCurrentColor(Color.parseColor(startHtmlRgb));//将颜色转为角度
        endScrollToAngle = this.setCurrentColor(Color.parseColor(endHtmlRgb));//将颜色转为角度

        //起点与终点少于20°时，起点避开到20°外
        float abs = Math.abs(scrollToAngle - endScrollToAngle);
        // Example: targets 100 and 110 are 10 apart, so the start target becomes 100 - 10 = 90.
        if (abs < 20) {
            if (scrollToAngle > endScrollToAngle) {
                scrollToAngle = scrollToAngle + (includedAngle - abs);
            } else {
                scrollToAngle = scrollToAngle - (includedAngle - abs);
            }
        }

        // Pending steps are cancelled before the current angles are taken as the starting points;
        // those starting angles fix each chain's direction.
        removeAllRunnable();
        defaultStartAngle = getAngle();
        defaultEndAngle = getEndAngle();

        // Each chain's first step runs right away on the calling thread; later steps come from the
        // handlers.
        setStartMoveAngleAndMove(getAngle());
        setEndMoveAngleAndMove(getEndAngle());
    }

    @SuppressWarnings("UnnecessaryLambda")
    private void setStartMoveAngleAndMove(int targetAngle) {

        // Each step moves 3° in a direction fixed by comparing the target with the chain's
        // starting angle. 360 becomes 0 before stepping up and 0 becomes 360 before stepping down,
        // so the angle stays in range.
        Runnable runnable = () -> {
            int angle = targetAngle;
            if (scrollToAngle >= defaultStartAngle) {
                if (angle == 360) angle = 0;
                angle += 3;
                setStartMoveAngleAndMove(angle);
            } else {
                if (angle == 0) angle = 360;
                angle -= 3;
                setStartMoveAngleAndMove(angle);
            }
        };


        //transfer to render by angle
        markPointX = (float) (circleX + outerRadius * Math.sin(targetAngle * Math.PI / 180));
        markPointY = (float) (circleY - outerRadius * Math.cos(targetAngle * Math.PI / 180));

        // Steps are 3° and isNearAngle accepts 1° either way, modulo 360, so the stepped angles
        // always reach an accepted value for any integer target.
        if (isNearAngle(targetAngle, scrollToAngle)) {
            angle = targetAngle;
            focusPointOnStart = false;
            focusPointOnEnd = false;
            autoMove = false;
            mHandler.removeCallbacks(runnable);
            return;
        }

        // Here moved sets angle from the marker point and updates the centre colour. Its follow
        // rules are skipped because autoMove is true, and the listener is not called because
        // actionUp is false.
        focusPointOnStart = true;
        focusPointOnEnd = false;
        autoMove = true;
        moved(markPointX, markPointY, false);


        // The next step goes to the back of the queue, so start and end steps interleave on the
        // same looper.
        mHandler.post(runnable);
    }

    @SuppressWarnings("UnnecessaryLambda")
    private void setEndMoveAngleAndMove(int targetAngle) {

        Runnable runnable = () -> {
            int endAngle = targetAngle;
            // This chain goes upward only when the target is strictly greater, so an equal target
            // steps downward, unlike the start chain.
            if (endScrollToAngle > defaultEndAngle) {
                if (endAngle == 360) endAngle = 0;
                endAngle += 3;
                setEndMoveAngleAndMove(endAngle);
            } else {
                if (endAngle == 0) endAngle = 360;
                endAngle -= 3;
                setEndMoveAngleAndMove(endAngle);
            }
        };

        endMarkPointX = (float) (circleX + outerRadius * Math.sin(targetAngle * Math.PI / 180));
        endMarkPointY = (float) (circleY - outerRadius * Math.cos(targetAngle * Math.PI / 180));

        if (isNearAngle(targetAngle, endScrollToAngle)) {
            endAngle = targetAngle;

            focusPointOnStart = false;
            focusPointOnEnd = false;
            autoMove = false;
            mHandler2.removeCallbacks(runnable);
            return;
        }


        //开始移动
        focusPointOnStart = false;
        focusPointOnEnd = true;
        autoMove = true;
        moved(endMarkPointX, endMarkPointY, false);
        mHandler2.post(runnable);
    }

    private static boolean isNearAngle(int current, float target) {
        // The difference is folded into 0..359 before comparing; e.g. current 359 and target 0.4
        // give 359 and count as near, while current 5 and target 3 give 2 and do not.
        int diff = ((current - Math.round(target)) % 360 + 360) % 360;
        return diff <= 1 || diff >= 359;
    }

    public void removeAllRunnable() {
        // init always creates both handlers, so checking one covers both.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler2.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取对应角度渐变色 含明度
     */
    private int hsvToColor(int[] circleColors, int a) {
        // Saturation and value come from ColorUnit's reading of the gradient colour at a, and the
        // hue is a - 90 wrapped into 0..359. For example, a = 30 gives hue 300.
        float[] hsv = new float[3];
        ColorUnit.colorToHSV(interpCircleColor(circleColors, a), hsv);

        a = a - 90;

        if (a < 0) a = 360 + a;

        int hsvToColor = ColorUnit.HSVToColor(255, a, hsv[1], hsv[2]);
        return hsvToColor;
    }

    /**
     * 获取对应角度渐变色
     */
    private int interpCircleColor(int[] circleColors, float angle) {
        // p must end up in [0, 360), so the angle must lie in [-270, 450); otherwise u + 1 goes
        // past the end of the array.
        float p = (angle - 90) >= 0 ? angle - 90 : (angle - 90) + 360;    //起始角度的偏移
        // Example: angle 120 gives p = 30 and unit = 0.5, so u is 0 and p2 is 0.5, halfway between
        // the first two stops.
        float unit = p * (circleColors.length - 1) / 360;
        int u = (int) unit;     //获得p在渐变数组中的位置

        float p2 = unit - u;    //到u+1位置的距离
        int color = circleColors[u];
        int color2 = circleColors[u + 1];
        float a = ave(Color.alpha(color), Color.alpha(color2), p2);
        int r = ave(Color.red(color), Color.red(color2), p2);
        int g = ave(Color.green(color), Color.green(color2), p2);
        int b = ave(Color.blue(color), Color.blue(color2), p2);
        // The result is always opaque.
        return Color.argb(255, r, g, b);
    }

    /**
     * Returns the position (0, 1 or 2) of the largest argument; ties go to the later position, and
     * three equal values give 2.
     */
    private int findMax(int r, int g, int b) {
        if (r > g && r > b) return 0;
        else if (g > b) return 1;
        else return 2;
    }

    private int findMin(int r, int g, int b) {
        if (r < g && r < b) return 0;
        else if (g < b) return 1;
        else return 2;
    }

    /**
     * 根据颜色获取在色板的角度
     */
    private float fromColor2Degree(int rgb) {
        float degree;
        // q is 60 for seven stops.
        int q = 360 / (mCircleColors.length - 1);
        //获得rgb值
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);

        // The channels are stored as b, g, r so that position k matches a shift of k * 8 in an
        // ARGB int; findMin and findMax are given the same order, so their results index this
        // array.
        int[] RGB = new int[]{b, g, r};

        int min = findMin(b, g, r);
        int max = findMax(b, g, r);
        // ffff is the opaque colour with only the largest channel at 255: subtracting 0x1000000
        // wraps the alpha byte to 0xFF, so max = 1 gives 0xFF00FF00.
        int ffff = (255 << (max * 8)) - 0x1000000;
        if (max == min) {
            // A grey has no hue and maps to 90, where the gradient starts.
            return 90f;
        }
        // The indices 0 + 1 + 2 add up to 3, so this is the middle channel.
        int index = 3 - max - min;

        int u = 0, v = 0;
        // u finds the entry equal to the pure primary. v finds the entry that also has the middle
        // channel at full. The closing red entry is not searched.
        for (int k = 0; k < mCircleColors.length - 1; k++) {
            int color = mCircleColors[k];
            if ((color - ffff) == 0) {
                u = k;
            }
            if ((color - ffff) == (255 << (index * 8))) {
                v = k;
            }
        }

        // The middle channel scaled to 0..60, truncated.
        int md = (int) ((RGB[index] / 255f) * q);

        // Example: (255, 128, 0) gives u = 0, v = 1 and md = 30, so the degree is 30, or 120 after
        // the shift; interpCircleColor(120) gives back green near 128.
        if (v - u == 1)
            degree = u * q + md;
        else
            degree = u * q - md;

        degree += 90;
        if (degree > 360f) {
            degree -= 360f;
        }

        return degree;//最终角度
    }

    /**
     * 纯色时返回 r:g:b 字符，否则返回空串
     */
    public String colorFilter(int rgb) {
        // Example: (255, 128, 0) returns "255:128:0", while a grey fails the test and returns an
        // empty string.
        int[] RGB;
        //获得rgb值
        RGB = new int[3];
        RGB[2] = Color.red(rgb);
        RGB[1] = Color.green(rgb);
        RGB[0] = Color.blue(rgb);

        int min = findMin(RGB[0], RGB[1], RGB[2]);
        int max = findMax(RGB[0], RGB[1], RGB[2]);
        if (RGB[min] == 0 && RGB[max] == 255) {
            return RGB[2] + ":" + RGB[1] + ":" + RGB[0];
        }
        return "";
    }

    /**
     * 获得s/d之间的p位置的渐变值
     */
    private int ave(int s, int d, float p) {
        // Example: s = 0, d = 255 and p = 0.5 give 0 + round(127.5) = 128.
        return s + Math.round(p * (d - s));
    }


    /**
     * The pixel result is truncated toward zero.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Jumps without animation; Integer.parseInt throws NumberFormatException if a pair is not hex.
     */
    public void setColorByhtmlRGB(String sHtmlColor, String eHtmlColor) {
        if (sHtmlColor.indexOf("#") != 0) return;
        if (sHtmlColor.length() != 7) return;

        String sHtmlColorR = sHtmlColor.substring(1, 3);
        String sHtmlColorG = sHtmlColor.substring(3, 5);
        String sHtmlColorB = sHtmlColor.substring(5, 7);

        String eHtmlColorR = eHtmlColor.substring(1, 3);
        String eHtmlColorG = eHtmlColor.substring(3, 5);
        String eHtmlColorB = eHtmlColor.substring(5, 7);


        int sHtmlColorRInt = Integer.parseInt(sHtmlColorR, 16);
        int sHtmlColorGInt = Integer.parseInt(sHtmlColorG, 16);
        int sHtmlColorBInt = Integer.parseInt(sHtmlColorB, 16);

        int eHtmlColorRInt = Integer.parseInt(eHtmlColorR, 16);
        int eHtmlColorGInt = Integer.parseInt(eHtmlColorG, 16);
        int eHtmlColorBInt = Integer.parseInt(eHtmlColorB, 16);

        int sColor = Color.argb(255, sHtmlColorRInt, sHtmlColorGInt, sHtmlColorBInt);
        int eColor = Color.argb(255, eHtmlColorRInt, eHtmlColorGInt, eHtmlColorBInt);

        paintInnerColor.setColor(sColor);
        float s = fromColor2Degree(sColor);
        float e = fromColor2Degree(eColor);

        // Only the fields change here; the markers move at the next onDraw, which places them from
        // these angles.
        angle = Math.round(s);
        endAngle = Math.round(e);
    }

    /**
     * Returns a view angle and changes no field. The hue from ColorUnit is treated as degrees and
     * shifted by 90: hue 0 gives 90, 300 gives 30, and 270 gives 360, because only values above
     * 360 wrap.
     */
    public int setCurrentColor(int color) {
        GTLog.d("Bird:", " color" + color);

        float[] hsv = new float[3];
        ColorUnit.colorToHSV(color, hsv);

        int getHue = (int) (hsv[0] + 90);

        if (getHue > 360) getHue = getHue - 360;

        return getHue;
    }


    /**
     * Cancels pending steps and drops the paints; onDraw and moved use those paints, so call this
     * only once the view will no longer be drawn or touched.
     */
    public void recycleMemory() {
        removeAllRunnable();
        paintSelector = null;
        paintCircleRing = null;
        paintInnerColor = null;
        startTextPaint = null;

        endPaintSelector = null;
        endTextPaint = null;

        destroyDrawingCache();
    }

    private int getAngle() {
        return angle;
    }

    private int getEndAngle() {
        return endAngle;
    }

    /**
     * moved calls this only on release or cancel with a marker focused, and checks for null first.
     */
    private SeekBarColorPickerChangeListener mSeekBarColorPickerChangeListener;

    public void setSeekBarColorPickerChangeListener(SeekBarColorPickerChangeListener mSeekBarColorPickerChangeListener) {
        this.mSeekBarColorPickerChangeListener = mSeekBarColorPickerChangeListener;
    }

    /**
     * 自定义进度条监听接口
     */
    public interface SeekBarColorPickerChangeListener {
        /**
         * 滑动时的数值改变
         *
         * @param colorPickerView 自定义选色界面
         * @param scrollToAngle   起始的颜色
         * @param endScrollAngle  结束的颜色
         * @param startColorRgb   起始的颜色Rgb字符
         * @param endColorRgb     结束的颜色Rgb字符
         */
        void onProgressChange(BirdCircleColorPicker colorPickerView,
                              int scrollToAngle,
                              int endScrollAngle,
                              String startColorRgb,
                              String endColorRgb);
    }

}
