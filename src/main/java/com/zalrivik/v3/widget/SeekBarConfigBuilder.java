/*
 * Collects display settings for a GroupVolumeSeekBar through chained setters, then passes itself
 * to the bar's config method in build. The constructor and fields are package-private, so the bar
 * in the same package reads the fields directly. Fields without a setter here keep their Java
 * defaults of 0 or false unless assigned directly.
 */
package com.zalrivik.v3.widget;

import com.zalrivik.v3.util.UI;

public class SeekBarConfigBuilder {

	private GroupVolumeSeekBar mGroupVolumeSeekBar;

	float min;
	float max;
	float progress;

	int thumbColor; // 滑块颜色
	int trackColor; // 滑块左边缩到颜色
	int secondTrackColor; // 滑块右边线颜色
	int bubbleColor; // 气泡颜色

	int thumbRadius; // 滑块静止时的半径
	int thumbRadiusOnDragging; // 滑块按下时的半径

	int trackSize; // 滑块左边线的宽度
	int secondTrackSize; // 滑块右边线的宽度

	long animDuration; // 所有动画过渡时长的基础时间
	long alwaysShowBubbleDelay; // 长按气泡后，气泡显示不消失的延迟时间

	int sectionCount; // 指示标记的个数

	boolean showSectionMark; // 标记是否显示刻度

	boolean touchToSeek; // 标记是否拖动滑块后就直接完成滑动事件

	boolean autoAdjustSectionMark; // 标记是否根据滑块的可移动方向自动调整刻度点显示位置

	boolean showProgressInFloat; // 标记输出的进度是否保留小数点后一位，格式为 x.y

	/**
	 * Only code in this package can create a builder, tied to the bar it configures.
	 */
	SeekBarConfigBuilder(GroupVolumeSeekBar groupVolumeSeekBar) {
		mGroupVolumeSeekBar = groupVolumeSeekBar;
	}

	public void build() {
		mGroupVolumeSeekBar.config(this);
	}

	public SeekBarConfigBuilder thumbRadius(int thumbRadiusInDp) {
		// Radii are given in dp and stored in pixels.
		this.thumbRadius = UI.dp2px(thumbRadiusInDp);
		return this;
	}

	public SeekBarConfigBuilder thumbRadiusOnDragging(int thumbRadiusOnDraggingInDp) {
		this.thumbRadiusOnDragging = UI.dp2px(thumbRadiusOnDraggingInDp);
		return this;
	}

	public SeekBarConfigBuilder animDuration(long animDuration) {
		this.animDuration = animDuration;
		return this;
	}

	public SeekBarConfigBuilder autoAdjustSectionMark() {
		this.autoAdjustSectionMark = true;
		return this;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	public float getProgress() {
		return progress;
	}

	public SeekBarConfigBuilder max(float max) {
		this.max = max;
		return this;
	}

	public SeekBarConfigBuilder min(float min) {
		this.min = min;
		// Also resets progress to min, so progress must be set after min to take effect.
		this.progress = min;
		return this;
	}

	public SeekBarConfigBuilder progress(float progress) {
		this.progress = progress;
		return this;
	}

	public SeekBarConfigBuilder secondTrackColor(int secondTrackColor) {
		this.secondTrackColor = secondTrackColor;
		// Also sets the thumb and bubble to the same colour; call thumbColor afterwards to give
		// the thumb a different one.
		this.thumbColor = secondTrackColor;
		this.bubbleColor = secondTrackColor;
		return this;
	}

	public SeekBarConfigBuilder sectionCount(int sectionCount) {
		this.sectionCount = sectionCount;
		return this;
	}

	public SeekBarConfigBuilder showProgressInFloat() {
		this.showProgressInFloat = true;
		return this;
	}

	public SeekBarConfigBuilder showSectionMark() {
		this.showSectionMark = true;
		return this;
	}

	public SeekBarConfigBuilder thumbColor(int thumbColor) {
		this.thumbColor = thumbColor;
		return this;
	}

	public SeekBarConfigBuilder touchToSeek() {
		this.touchToSeek = true;
		return this;
	}

	public SeekBarConfigBuilder trackColor(int trackColor) {
		this.trackColor = trackColor;
		return this;
	}
}
