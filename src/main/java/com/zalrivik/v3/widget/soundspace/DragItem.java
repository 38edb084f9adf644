/*
 * A circular speaker tile that draws a tinted icon inside a layered ring, and serves as both drag
 * source and drop target for grouping speakers. onMeasure makes the tile square from the offered
 * width. onDraw tints the icon by the group color, sets the padding, draws an optional spinner arc
 * and draws a ring whose color follows the drag flags set in onDragEvent. Dropping a non-group
 * tile on another tile goes through processDrop into joinGroup, which sends both devices one new
 * zone id. setLSSDPGroup must be called before measuring or drawing, because both dereference the
 * group.
 */
package com.zalrivik.v3.widget.soundspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

public class DragItem extends BaseDraggableView
{
	/**
	 * Speaker or group shown by this tile; group tiles can't be dragged into another tile and
	 * don't light up as targets.
	 */
	private LSSDPGroup LSSDPGroup;
	private boolean mHovering;
	private boolean mDragInProgress;
	private boolean mAcceptsDrag;
	private int mIconWidth;
	private int mIconHeight;
	private int mPaddingTop;

	LayoutInflater mInflate;

	private int mComPoundPaddingTop;

	/* 拖拽动画效果 */
	int progress = 0;
	/**
	 * Degrees the spinner arc advances per frame; progress holds the current angle and wraps to 0
	 * once it passes 360.
	 */
	private int spinSpeed = 2;
	/**
	 * Zero delay queues the next spinner frame as soon as possible.
	 */
	private int delayMillis = 0;
	private Paint circlePaint = new Paint();
	/**
	 * Inset of the spinner arc from each edge, in pixels.
	 */
	private int circleMargin = 15;
	private boolean isSpinning = false;
	private RectF rectBounds = new RectF();

	public DragItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		circlePaint.setColor(0xaf009900);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(10);
	}

	

	/**
	 * The height spec is ignored and the tile is square: width 300 gives a group radius of 150 and
	 * a size of 300 plus side padding, while a single speaker gets radius 120 and a size of 240
	 * plus padding.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (this.LSSDPGroup.isGroup()) {
			mRadius = widthSize / 2;
		} else {
			mRadius = (int) (widthSize / 2.5);
		}
		
		int width = mRadius * 2 + getPaddingLeft() + getPaddingRight();
		int height = width;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float wf = getWidth();
		float hf = getHeight();
		float cx = wf / 2.0f;
		float cy = hf / 2.0f;
		float rad;

		if (wf < hf) {
			rad = wf / 2.0f;
		} else {
			rad = hf / 2.0f;
		}

		int iColor = this.LSSDPGroup.getColor(); // 填充色
		// Top padding is 20% of the height, doubled for the egg model or a group: a height of 200
		// gives 40, or 80.
		mPaddingTop = (int) (hf * 0.2);

		if (this.LSSDPGroup.getModel() == SpeakerModel.EGG) {
			mPaddingTop *= 2;
		} else if (this.LSSDPGroup.isGroup()) {
			mPaddingTop *= 2;
		}
		setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(),
				getPaddingBottom());

		if (mIcon != null) {
			int originHeight = mIcon.getIntrinsicHeight();
			int originWidth = mIcon.getIntrinsicWidth();

			// iColor：0 到 255，其中 255 表示完全不变，而 0 则表示完全抹掉色彩。
			float p1 = Color.red(iColor) / 255.0f;
			float p2 = Color.green(iColor) / 255.0f;
			float p3 = Color.blue(iColor) / 255.0f;
			// Each color row scales the sum of the source R, G, B and A by the matching group
			// channel, and the alpha row sums all four, so opaque pixels stay opaque; results
			// clamp at 255.
			float matrix[] = { p1, p1, p1, p1, p1, p2, p2, p2, p2, p2, p3, p3,
					p3, p3, p3, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
			ColorFilter cf = new ColorMatrixColorFilter(matrix);

			mIcon.setColorFilter(cf);
			mIcon.setFilterBitmap(true);

			// The icon is capped at 40% of the view height and keeps its aspect ratio: a 50x100
			// icon in a 200-high view becomes 40x80.
			mIconHeight = Math.min(originHeight, (int) (getHeight() * 0.4));
			mIconWidth = mIconHeight * originWidth / originHeight;

			mIcon.setBounds(0, 0, mIconWidth, mIconHeight);
			setCompoundDrawables(null, mIcon, null, null);
		}

		// The height left after the icon and top padding is split in four: (300 - 80 - 120) / 4 =
		// 25.
		if (mIconHeight < wf / 2 && mIconHeight > 0) {	//把剩余的高度摊到四份
			setCompoundDrawablePadding((int) (hf - mIconHeight - mPaddingTop) / 4);
		}
		
		rectBounds.set(circleMargin, circleMargin, wf - circleMargin, hf - circleMargin);
		// While spinning, a 60-degree arc starts at progress - 90, so progress 0 begins at the
		// top, and another frame is queued until setSpinning(false).
		if (isSpinning) {
			canvas.drawArc(rectBounds, progress - 90, 60, false, circlePaint);
			scheduleRedraw();
		}

		int ring_color;
		if (mHovering) {
			ring_color = 0xffffffd6;
		} else {
			ring_color = 0xfff1c700;
		}
		
		// Six passes draw two circles each, shrinking the radius 0.5 per circle, which fills a
		// 6-pixel band inward from the edge; an accepted drag uses the hover colors, otherwise the
		// group color with 0xff000000 added.
		if (mDragInProgress && mAcceptsDrag) {
			int color = ring_color;
			int mRingLayerLev = 6;
			for (int i = mRingLayerLev; i > 0; i--) {
				mGlow.setColor(color);
				canvas.drawCircle(cx, cy, rad, mGlow);
				rad -= 0.5f;
				canvas.drawCircle(cx, cy, rad, mGlow);
				rad -= 0.5f;
			}
		} else {
			int color = 0xff000000 + iColor;
			int mRingLayerLev = 6;
			for (int i = mRingLayerLev; i > 0; i--) {
				mGlow.setColor(color);
				canvas.drawCircle(cx, cy, rad, mGlow);
				rad -= 0.5f;
				canvas.drawCircle(cx, cy, rad, mGlow);
				rad -= 0.5f;
			}
		}
	}

	/**
	 * Advances the spinner angle, then posts an invalidate so onDraw runs again and calls back
	 * here while spinning.
	 */
	private void scheduleRedraw() {
		progress += spinSpeed;
		if (progress > 360) {
			progress = 0;
		}
		postInvalidateDelayed(delayMillis);
	}
	

	@Override
	public boolean onDragEvent(DragEvent event) {
		final int action = event.getAction();
		boolean ret = false;

		// Drags whose local state is not a DragItem are ignored.
		if (!(event.getLocalState() instanceof DragItem)) {
			return false;
		}
		DragItem item = (DragItem)event.getLocalState();
		LSSDPGroup draged_ssinfo = item.getLSSDPGroup();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED: {
			GTLog.i("BaseDraggableView", "Drag started, event=" + event);

			mDragInProgress = true;
			// Returning true from STARTED keeps this view receiving the drag; it only highlights
			// when the dragged tile is not a group.
			ret = true;
			mAcceptsDrag = ret;
			mAcceptsDrag = draged_ssinfo.isGroup() ? false : true;
			if (mDragView != null) {
				mDragView.setVisibility(View.INVISIBLE);
			}

			if (mAcceptsDrag)
				invalidate();			//还真得刷新
		}
			break;

		case DragEvent.ACTION_DRAG_LOCATION:
			GTLog.i("BaseDraggableView", "... seeing drag locations ...");
			ret = mAcceptsDrag;
			break;

		case DragEvent.ACTION_DROP: {
			GTLog.i("BaseDraggableView", "Got a drop! dot=" + this + " event=" + event);
			// A group dropped here is consumed without grouping.
			if (!draged_ssinfo.isGroup()) {
				processDrop(event);
			}
			ret = true;
		}
			break;

		case DragEvent.ACTION_DRAG_ENDED: {
			GTLog.i("BaseDraggableView", "Drag ended.");
			// invalidate only schedules a redraw, so that draw sees the flags cleared below.
			if (mAcceptsDrag)	//记得要刷新
				invalidate();
			mDragInProgress = false;
			mHovering = false;
			if (mDragView != null) {
				mDragView.setVisibility(View.VISIBLE);
				mDragView = null;
			}
		}
			break;

		case DragEvent.ACTION_DRAG_ENTERED:
			GTLog.i("BaseDraggableView", "Entered dot @ " + this);
			mHovering = (draged_ssinfo.isGroup() ? false : true);
			invalidate();
			break;

		case DragEvent.ACTION_DRAG_EXITED:
			GTLog.i("BaseDraggableView", "Exited dot @ " + this);
			mHovering = false;
			invalidate();
			break;

		default:
			GTLog.i("BaseDraggableView", "other drag event: " + event);
			ret = mAcceptsDrag;
			break;
		}
		return ret;
	}

	/*
	 * 放下时，把被拖动的音箱与当前音箱组成一组
	 */
	@Override
	public void processDrop(DragEvent event) {
		// A drop on itself only logs; otherwise the dragged tile's group becomes master and this
		// tile's group the slave, and the spinner starts.
		View origView = (View) event.getLocalState();
		if (origView == this) {
			GTLog.i("BaseDraggableView", "drag to self");
		} else {
			setSpinning(true);
			
			if (origView instanceof DragItem) {
				DragItem drag_item = (DragItem) origView;
				LSSDPGroup master = drag_item.getLSSDPGroup();
				joinGroup(master.getId(), LSSDPGroup.getId(), false);

			}

		}

	}
	
	
	public void setSpinning(boolean status) {
		isSpinning = status;
	}
	
	public LSSDPGroup getLSSDPGroup() {
		return LSSDPGroup;
	}

	public void setLSSDPGroup(LSSDPGroup ssdpInfo) {
		LSSDPGroup = ssdpInfo;
	}
	
	/*
	 * 将音箱放在一个组中
	 * */
	public void joinGroup(String master, String slave, boolean isGroup) {

		// Both ids are looked up in DeviceManager and cast to LSSDPNode; the zone id is the
		// master's name, a dash and a random number, sent to the master first.
		LSSDPNode device_master = (LSSDPNode) DeviceManager.getInstance().getDevice(master);
		LSSDPNode device_slave = (LSSDPNode) DeviceManager.getInstance().getDevice(slave);

		String zoneDeviceID = device_master.getName() + "-"
				+ DeviceCommon.getRandomNum();

		device_master.joinGroup(zoneDeviceID);
		device_slave.joinGroup(zoneDeviceID);
	}
}
