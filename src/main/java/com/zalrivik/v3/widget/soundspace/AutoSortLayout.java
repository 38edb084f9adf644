/*
 * Lays out DragFolder children one per row, centred, at the top, and places DragItem children
 * below them in a two-column grid. onMeasure measures every child and sums a height from those
 * rows. onLayout sorts the visible children into the two kinds, whatever their order among the
 * children, and positions them. Children of other types are measured but neither counted nor
 * placed, and every child must carry MarginLayoutParams for the casts to hold.
 */
package com.zalrivik.v3.widget.soundspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AutoSortLayout extends ViewGroup {

    public AutoSortLayout(Context context) {
        this(context,null);

    }

    public AutoSortLayout(Context context, AttributeSet attrs) {
       this(context, attrs,0);
    }

    public AutoSortLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    public void addDragGroup(DragFolder lGroup) {
       // Folders go in at index 0, so the newest one comes first among the children and is laid
       // out at the top.
       this.addView(lGroup,0);
        requestLayout();
    }

    public void addDragItem(DragItem lItem) {
        this.addView(lItem);
        requestLayout();
    }


    /**
     * Children are measured first; the height is then summed from their measured heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nChildCount = this.getChildCount();
        int nHeight = 0;
        int nItem = 0;
        View child;
        // Measure children
        int childWidthMeasureSpec = 0;
        int childHeightMeasureSpec = 0;

        for (int i = 0; i < nChildCount; i++) {
            child = getChildAt(i);
            MarginLayoutParams lParams = (MarginLayoutParams) child
                    .getLayoutParams();
            // A match-parent child gets an exact width equal to the parent size minus padding and
            // its own horizontal margins; other widths go through getChildMeasureSpec with the
            // same insets.
            if (lParams.width == MarginLayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec
                        .makeMeasureSpec(
                                MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                                        - getPaddingRight() - lParams.leftMargin
                                        - lParams.rightMargin, MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight()
                                + lParams.leftMargin + lParams.rightMargin,
                        lParams.width);
            }

            // Height is forced to exactly the value in the child's layout params.
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lParams.height,
                    MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        for (int i = 0; i < nChildCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams lParams = (MarginLayoutParams) child
                        .getLayoutParams();
                if(child instanceof DragFolder){
                    nHeight += (child.getMeasuredHeight() + lParams.topMargin
                            + lParams.bottomMargin);
                }else if(child instanceof DragItem){
                    // An even item index adds one row, since two items share a row; nItem
                    // counts the items alone, as onLayout does.
                    if(nItem++%2==0)
                        nHeight += (child.getMeasuredHeight() + lParams.topMargin
                                + lParams.bottomMargin);
                }
            }
        }

        // For a 200 px folder and three 100 px items with no margins, the sum is 200 + 100 (item
        // 0) + 100 (item 2) = 400, plus vertical padding.
        int heightMeasure = MeasureSpec.makeMeasureSpec(nHeight + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.EXACTLY);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasure);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int nCount = this.getChildCount();
        int nLeft = getPaddingLeft();
        int nRight = right - left - getPaddingRight();
        int nTop = getPaddingTop();
        int nBottom = bottom - top - getPaddingBottom();

        int nWidth = nRight - nLeft;
        // Each column is half the inner width; with 600 px inside, each column is 300 px wide.
        int nColumnWidth = (right - left - getPaddingLeft() - getPaddingRight())/2;

        ArrayList<View> lGroupViewList = new ArrayList<View>();
        ArrayList<View> lItemViewList = new ArrayList<View>();

        View child;
        for (int i = 0; i < nCount; i++) {
            child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                if(child instanceof DragFolder){
                     lGroupViewList.add(child);
                }else if(child instanceof DragItem){
                    lItemViewList.add(child);
                }
            }
        }

        int groupTop =0;
        for (View v : lGroupViewList) {
            MarginLayoutParams lParams = (MarginLayoutParams) v
                    .getLayoutParams();

            int nChildWidth = v.getMeasuredWidth();
            int nChildHeight = v.getMeasuredHeight();



            // Folders are centred horizontally inside the padding. groupTop grows by each folder's
            // height and vertical margins, so the items start below the last folder.
            int x1 = (nWidth - nChildWidth)/2 + nLeft;
            int y1 = nTop + groupTop;
            int x2 = x1 + nChildWidth;
            int y2 = y1 + nChildHeight;



            v.layout(x1, y1, x2, y2);
            groupTop=groupTop+lParams.topMargin + nChildHeight + lParams.bottomMargin;
        }

        for(int i =0;i<lItemViewList.size();i++){
            child = lItemViewList.get(i);
            MarginLayoutParams lParams = (MarginLayoutParams) child
                    .getLayoutParams();

            int nChildWidth = child.getMeasuredWidth();
            int nChildHeight = child.getMeasuredHeight();

            int x = 0;
            if(i%2>0){
                // Odd positions go in the right column
                x=nColumnWidth;
            }

            // Item i sits in row i/2, and the row offset uses this item's own height and margins,
            // so rows line up only when every item shares them. For example, a 200 px wide item at
            // i = 3 with 300 px columns lands in row 1 at x1 = nLeft + 300 + 50.
            int y= i/2*(lParams.topMargin + nChildHeight + lParams.bottomMargin);
            y+=groupTop;

            int x1 = (nColumnWidth - nChildWidth)/2 + nLeft + x;


            int y1 = nTop  + y;

            int x2 = x1 + nChildWidth;
            int y2 = y1 + nChildHeight;

            child.layout(x1, y1, x2, y2);
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get MarginLayoutParams here, which the casts in onMeasure and onLayout
        // rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
