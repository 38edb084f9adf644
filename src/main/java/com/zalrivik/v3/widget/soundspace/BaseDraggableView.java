/*
 * Abstract text view for draggable tiles, measured as a square sized from the width it is offered.
 * The two-argument constructor, used for inflation, sets up paints, reads the radius, legend and
 * anr attributes, and starts a drag on long press. The other constructors only record the
 * background and add a text shadow through init. When anr selects ANR_SHADOW, drawing the drag
 * shadow first blocks for six seconds, and subclasses handle drops through processDrop.
 */
package com.zalrivik.v3.widget.soundspace;

import android.content.ClipData;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.util.GTLog;

abstract public class BaseDraggableView extends TextView {
   static final String TAG = "BaseDraggableView";

    public interface IGroupJoinedDialogListener {
        public void joinGroup(String strId, String strPwd,boolean bShare);
    }

    /**
     * Values of the anr attribute: ANR_SHADOW stalls the shadow builder, and ANR_NONE is the
     * default when the attribute is missing.
     */
    static final int ANR_NONE   = 0;
    static final int ANR_SHADOW = 1;
    static final int ANR_DROP   = 2;

    static final float SHADOW_LARGE_RADIUS = 4.0f;
    static final float SHADOW_SMALL_RADIUS = 1.75f;

    // Set offset Y positive to make it look like the light is coming from firmly above us.
    static final float SHADOW_Y_OFFSET = 2.0f;
    static final int   SHADOW_LARGE_COLOUR = 0xDD000000;
    static final int   SHADOW_SMALL_COLOUR = 0xCC000000;
    protected static final int DEFAULT_COLOR = 0xFFF1C71D;
    
    protected static final int ENABLE_STEP   = 0xFFF1C700;
    protected static final int HOVER_STEP    = 0xFFFFFFD6;
    protected static final int ALPHA_STEP    = 0xFFD55556;
    
    
    Drawable mIcon;
    TextView mReportView;

    protected Paint mPaint;
    protected TextPaint mLegendPaint;
    CharSequence mLegend;
    int mRadius;
    int mAnrType;

    protected Paint mGlow;    
    protected View mDragView;
    
    protected IGroupJoinedDialogListener dropListener;
    
    protected static final int NUM_GLOW_STEPS = 6;

    public BaseDraggableView(Context context) {
        super(context);
        init();
    }

    public BaseDraggableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Unlike the other constructors, this one doesn't call init, so mBackground stays null and no
     * shadow layer is set.
     */
    public BaseDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setClickable(true);

        mLegend = "1234";

        mPaint = new Paint();
        mPaint.setStrokeWidth(6);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(DEFAULT_COLOR);  
        
        mLegendPaint = new TextPaint();
        mLegendPaint.setAntiAlias(true);
        mLegendPaint.setTextAlign(Paint.Align.CENTER);
        mLegendPaint.setColor(DEFAULT_COLOR);
        
        mGlow = new Paint();
        mGlow.setAntiAlias(true);
        mGlow.setStrokeWidth(1F);
        mGlow.setStyle(Paint.Style.STROKE); 
                
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseDraggableView);
        if(a != null){
            try {
                // getIndex returns positions within the styleable array, so these case values
                // depend on the attribute order declared there; any other position is ignored.
                for (int i = 0, count = a.getIndexCount(); i < count; i++) {
                    int attr = a.getIndex(i);
                    switch (attr) {
                        case 2: // radius
                            mRadius = a.getDimensionPixelSize(attr, 0);
                            break;
                        case 1: // legend
                            mLegend = a.getText(attr);
                            break;
                        case 0: // anr
                            mAnrType = a.getInt(attr, ANR_NONE);
                            break;
                    }
                }
                GTLog.d(TAG,"DraggableDot @ "+this+" : "
                        +"radius="+mRadius
                        +" legend='"+mLegend+"'"
                        +" anr="+mAnrType
                        );
            } finally {
                if(a != null)
                a.recycle();
            }
        }
        
        
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                
                // The view is passed as local state, so a drop target can get the dragged view
                // back from the event; returning true consumes the long press, so no click
                // follows.
                ClipData data = ClipData.newPlainText("dot", "Dot : "+v.toString());
                v.startDrag(data, new ANRShadowBuilder(v,(mAnrType == ANR_SHADOW)), v, 0);
                mDragView = v;
                return true;
            }
            
        });
        
        
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setTextColor(getResources().getColor(R.color.deeper_grey));
    }

    private void init() {
        mBackground = getBackground();

        getContext().getResources();
        
        setShadowLayer(SHADOW_LARGE_RADIUS, 0.0f, SHADOW_Y_OFFSET,
                SHADOW_LARGE_COLOUR);

    }
    
    class ANRShadowBuilder extends DragShadowBuilder {

        boolean mDoAnr;
        public ANRShadowBuilder(View view,boolean doanr) {
            super(view);
            mDoAnr = doanr;
        }

        @Override
        public void onDrawShadow(Canvas canvas) {

            // Simulate a longer-running drag shadow calculation
            if (mDoAnr) sleepSixSeconds();

            // Let the normal DragShadowBuilder do its drawing
            super.onDrawShadow(canvas);
        }
    }
    
    void sleepSixSeconds() {
        // Blocks the thread that called startDrag for at least six seconds, in one-second sleeps;
        // an interrupt only cuts one sleep short.
        final long end = SystemClock.uptimeMillis() + (6*1000);
        do {
            try {
                Thread.sleep(1*1000);
            } catch (InterruptedException e) {
                // keep waiting until the full time has passed
            }
        } while (SystemClock.uptimeMillis() < end);
    }
    
    public void setViewInfo(String title, Drawable icon){
        
        mIcon = icon;
        // A null or empty title keeps the current text and colour; the icon is stored either way.
        if(!TextUtils.isEmpty(title)){
            setText(title);
            setTextColor(getResources().getColor(R.color.deeper_grey));
        }
    }

    void setReportView(TextView view) {
        mReportView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        // Only the width is used. The radius is half of it, overwriting any value from the
        // attribute, setRadius or a subclass. With 200 px offered and 10 px padding on each side,
        // the radius is 100 and the size 220.
        mRadius = width/2;
        
        int itemSize = mRadius*2 +getPaddingLeft()+getPaddingRight();
        
        setMeasuredDimension(itemSize, itemSize );
    }

    private Drawable mBackground;
    private boolean mBackgroundSizeChanged;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        return super.onTouchEvent(event);
        
    }
    
    
    public void setRadius(int mRadius) {
        this.mRadius = mRadius;
    }

    public void setDropListener(IGroupJoinedDialogListener dropListener) {
        this.dropListener = dropListener;
    }
    
    /**
     * Receives a drop's event; each subclass decides what a drop does.
     */
    public abstract void processDrop(DragEvent event);
    
    
    
}
