/*
 * Draws a draggable bubble: a white ring centered at pressX/pressY, with three growing wave rings
 * while dragging and a faint halo otherwise. onTouchEvent accepts a drag only if the down event
 * lands in the square around the bubble. Moves that stay inside the region chosen by serveType
 * shift the bubble and redraw. On up, a qualifying drag reports the last bubble position to the
 * listeners. The touch regions are built in the first onDraw, so isInRegion needs at least one
 * draw before moves arrive.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrivik.v3.interfaces.ISlipRegionOnSlidListener;
import com.zalrivik.v3.interfaces.RegionTouchListener;
import com.zalrivik.v3.model.ChildTouchRegion;
import com.zalrivik.v3.model.MusicTouchRegion;
import com.zalrivik.v3.util.GTLog;

/**
 *  首页音效选择页面标记View
 *  气泡在移动过程中显示气泡所在位置的水波纹动画
 */

public class GestureTrackView extends View {

	/** Constant */
	private final static int DEFAULT_MIN_WIDTH = 400;

	/**
	 * Ring radius as a share of raduis: 0.6 × 50 = 30.
	 */
	private  final static float doughnutRaduisPercent = 0.6f;
	/**
	 * Only half of this width is used: 0.14 × 50 / 2 = 3.5, the lower-bound offset for the waves.
	 */
	private  final static float doughnutWidthPercent = 0.14f;
	
	/**
	 * Sets the wave wrap point: 0.9 × 50 + 0.3 × 50 - 3.5 = 56.5.
	 */
	private final static float MIDDLE_WAVE_RADUIS_PERCENT = 0.90f;
	
	private  final static float WAVE_WIDTH = 5f;
	// 内圈圆环的外扩的长度
	private  final static float CIRCLE_EXTEND = 2.5f * 16f;

	/** Custom Attribute */
	private float raduis;
	private float markRectBorderLength;
	/**
	 * 1 selects musicTouchRegion and 2 selects childTouchRegion; any other value rejects every
	 * move.
	 */
	private int serveType = 1 ;
	/** Macro Color */
	private final static int MAX_ALPHA = 255;
	private final static int MIN_ALPHA = 30;
	private final static int RED = 230;
	private final static int GREEN = 85;
	private final static int BLUE = 35;
	private static int[] doughnutColors = { Color.argb(MAX_ALPHA, RED, GREEN, BLUE), Color.argb(MIN_ALPHA, RED, GREEN, BLUE), Color.argb(MIN_ALPHA, RED, GREEN, BLUE) };
	
	/**
	 * Persists across draws, but only thirdWaveRaduis carries over; the other two are recomputed
	 * from it every frame.
	 */
	private float firstWaveRaduis;
	private float secondWaveRaduis;
	private float thirdWaveRaduis;
	
	private Paint paint = new Paint();

	private float width, height;
	private float currentAngle = 0;   // 当前图片水平轴偏移角度

	/**
	 * -1 in both coordinates means the bubble has not been placed, so onDraw centers it.
	 */
	private float pressX = -1f;  // 气泡的x轴移动的位置的坐标
	private float pressY = -1f;   // 气泡的y轴方向移动的位置的坐标
	private float pressDownX = -1f;  // 鼠标在气泡按下时x轴的坐标
	private float pressDownY = -1f;  // 鼠标在气泡按下时y轴的坐标
	/**
	 * Set only by a down event inside the bubble square; the move and up handlers both require it.
	 */
	private boolean isTouchedValide = false;   // 在气泡上touch down了
	/**
	 * True while an accepted drag is moving; onDraw uses it to choose waves over the halo.
	 */
	private boolean isTouched = false;  // 鼠标在气泡上按下并滑动
	
	private RegionTouchListener onTouchValidListener;
	private ISlipRegionOnSlidListener onSlidListener;
	private MusicTouchRegion musicTouchRegion;
	private ChildTouchRegion childTouchRegion;
	
	private boolean isFirstDraw = true;  // 首次绘制时创建触摸区域
	public GestureTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GestureTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureTrackView(Context context) {
		super(context);
	}

	private void resetParams() {
		width = getWidth();
		height = getHeight();

		// Integer math gives raduis = 50 whatever the view size; width and height come from the
		// actual layout.
		raduis = Math.min(100, 100) / 2;
		markRectBorderLength = doughnutRaduisPercent * raduis;
	}

	private void initPaint() {
		// Each shape resets the paint so settings such as alpha 80 from the halo do not carry into
		// the next ring.
		paint.reset();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(isFirstDraw) {  // 便于计算点所在的区域
			// Both regions are built once from the size at first draw and are not rebuilt if the
			// view is resized later.
			musicTouchRegion = new MusicTouchRegion(new RectF(0, 0, getWidth(), getHeight()));
			childTouchRegion = new ChildTouchRegion(new RectF(0, 0, getWidth(), getHeight()));
			
			isFirstDraw = false;
		}
		
		resetParams();
		if(pressX == -1f && pressY == -1f) {
			// 首次进入该页面，气泡显示在中心
			pressX = width / 2.0f;   // 位于Slider的正中间
			pressY = height / 2.0f;  // 位于Slider的正中间
		}
		
		// 以气泡位置为原点绘制
		canvas.translate(pressX, pressY);
		
		//画概览圆环 --  白色外边框，14宽度
		RectF mMarkRing = new RectF(-markRectBorderLength, -markRectBorderLength, markRectBorderLength, markRectBorderLength);  //定义的圆弧的形状和大小的界限
		// The translate above moved the origin to the bubble, so every shape is centered at (0,
		// 0); the ring radius is markRectBorderLength, 30.
		initPaint();
		paint.setStrokeWidth(14);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawArc(mMarkRing, 0f, 360f, false, paint);
		
		if(isTouched) {
			// Each wave sits 11.5 beyond the one before. Example: third 0 is clamped to 33.5, then
			// becomes 34.1. Second is 45.6 + 0.6 = 46.2. First is 57.7, which wraps to 34.7 and
			// becomes 35.3. Waves grow only when a move calls invalidate.
			thirdWaveRaduis = calculateWaveRaduis(thirdWaveRaduis);
			secondWaveRaduis = calculateWaveRaduis(thirdWaveRaduis + (MIDDLE_WAVE_RADUIS_PERCENT - doughnutRaduisPercent) * raduis - doughnutWidthPercent * raduis / 2.0f);
			firstWaveRaduis  = calculateWaveRaduis(secondWaveRaduis + (MIDDLE_WAVE_RADUIS_PERCENT - doughnutRaduisPercent) * raduis - doughnutWidthPercent * raduis / 2.0f);
			
			// 画新波纹圆环
			initPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(WAVE_WIDTH);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(0f, 0f, thirdWaveRaduis, paint);
			
			initPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(WAVE_WIDTH);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(0f, 0f, secondWaveRaduis, paint);
			
			initPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(WAVE_WIDTH);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(0f, 0f, firstWaveRaduis, paint);
			
		} else {  // 非触摸状态下，显示白色外边框 半透明
			initPaint();
			paint.setStrokeWidth(10);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setAlpha(80);
			// The halo radius is 30 + 10 = 40 at alpha 80, drawn only when not dragging.
			canvas.drawCircle(0f, 0f, markRectBorderLength + 10, paint);		
		}
	}
	
	/**
	 * Clamps the radius to at least 33.5. Anything beyond 56.5 wraps back by 23 (for example 57.7
	 * becomes 34.7). Every call then adds 0.6, which is the per-frame growth.
	 */
	private float calculateWaveRaduis(float thirdWaveRaduis) {
		if(thirdWaveRaduis < markRectBorderLength + doughnutWidthPercent * raduis / 2.0f) {
			thirdWaveRaduis = markRectBorderLength + doughnutWidthPercent * raduis / 2.0f;
		}
		
		if(thirdWaveRaduis > MIDDLE_WAVE_RADUIS_PERCENT * raduis + (MIDDLE_WAVE_RADUIS_PERCENT - doughnutRaduisPercent) * raduis - doughnutWidthPercent * raduis / 2.0f) {
			float paddingLen = (thirdWaveRaduis - (MIDDLE_WAVE_RADUIS_PERCENT * raduis + (MIDDLE_WAVE_RADUIS_PERCENT - doughnutRaduisPercent) * raduis - doughnutWidthPercent * raduis / 2.0f));
			thirdWaveRaduis = paddingLen + doughnutWidthPercent * raduis / 2.0f + markRectBorderLength;
		}
		thirdWaveRaduis = thirdWaveRaduis + 0.6f;
		return thirdWaveRaduis;
	}

	private int measure(int origin) {
		// EXACTLY uses the given size, AT_MOST caps 400 at the given size, and any other mode gets
		// 400.
		int result = DEFAULT_MIN_WIDTH;
		int specMode = MeasureSpec.getMode(origin);
		int specSize = MeasureSpec.getSize(origin);

		if (specMode == MeasureSpec.EXACTLY) { //match_parent , accurate
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {//wrap_content
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int realWidth = measure(widthMeasureSpec);
		int realHeight = measure(heightMeasureSpec);

		setMeasuredDimension(realWidth, realHeight);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		int eventAction = event.getAction();
		if (eventAction == MotionEvent.ACTION_DOWN) {  //down
			isTouchedValide = false;
			// A down event outside the bubble square clears isTouchedValide, so the move and up
			// handlers ignore the rest of that gesture.
			if(isInCircleRegion(event.getX(), event.getY())) {
				if(onTouchValidListener != null) {
					onTouchValidListener.onItemTouched(event);
				}
				pressDownX = event.getX();
				pressDownY = event.getY();
				isTouchedValide = true;
			}           
			
			return true;
		} else if (eventAction == MotionEvent.ACTION_MOVE) { // move
			// A move counts only if both x and y differ from the down point and the point is
			// inside the active region. Rejected moves leave the bubble at its last accepted
			// position.
			if(isTouchedValide && (pressDownX != event.getX()) && (pressDownY != event.getY()) && isInRegion(event.getX(), event.getY())) {
							isTouched = true;
							pressX = event.getX();
							pressY = event.getY();
							invalidate();
			}
			return true;
		} else if(eventAction == MotionEvent.ACTION_UP) {
			// The region check uses pressX/pressY, the last accepted bubble position, not the up
			// point. onSlidListener is called directly, so setOnSlidListener must be called before
			// a drag can finish.
			if(isTouchedValide && (pressDownX != event.getX()) && (pressDownY != event.getY()) && isInRegion(pressX, pressY)) {
				if(onTouchValidListener != null) {
					onTouchValidListener.onItemTouched(event);
				}
				onSlidListener.onItemSlidMoveUp( pressX, pressY);
				isTouchedValide = false;
			}
			// Always cleared on up, so the redraw switches back to the halo.
			isTouched = false;
			invalidate();
			
			return true;
        }
		
		// Other actions, such as cancel, go to the superclass and leave isTouched unchanged.
		return super.onTouchEvent(event);
	}
	private boolean isInCircleRegion(float eventX, float eventY) {
		// The half-side is 30 + 40 = 70, so a down event within a 140-pixel square around the
		// bubble starts a drag.
		RectF markRegion = new RectF(pressX - markRectBorderLength - CIRCLE_EXTEND, pressY - markRectBorderLength - CIRCLE_EXTEND,
									 pressX + markRectBorderLength + CIRCLE_EXTEND, pressY + markRectBorderLength + CIRCLE_EXTEND);
		boolean bRet = markRegion.contains(eventX, eventY);
		GTLog.d("[music]", "\nisInCircleRegion()" + "bRet: " + bRet);
		return bRet;
	}
	
	private boolean isInRegion(float eventX, float eventY) {
		// 1: 主机区域, 2: 子机区域
		if(serveType == 1) {
			return musicTouchRegion.isInRegion(eventX, eventY);
		} else if(serveType == 2) {
			return childTouchRegion.isInRegion(eventX, eventY);
		} else {
			return false;
		}
	}
	
	private int calculateWaveAlpha(float thirdWaveRaduis) {
		float value = (thirdWaveRaduis - markRectBorderLength - doughnutWidthPercent * raduis / 2.0f) / (raduis - markRectBorderLength - doughnutWidthPercent * raduis / 2.0f);
		if(value >= 1) {
			return 0;
		} else {
			return (int)((1 - value) * (MIN_ALPHA));
		}
		
	}
	public void setOnSlidListener(ISlipRegionOnSlidListener onSlidListener) {
		this.onSlidListener = onSlidListener;
	}
	public void setServeType(int serveType) {
		// Applies to later moves and up events only; the bubble is not moved or redrawn.
		this.serveType = serveType;
	}
	public void setTouchActionValidListener(RegionTouchListener onTouchValidListener) {
		this.onTouchValidListener = onTouchValidListener;
	}
}
