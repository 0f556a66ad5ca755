/*
 * Draws the list around the selected item at the vertical centre, one row per fifth of the view's
 * height, between two divider lines. Touch moves change a pixel offset. Whenever the offset passes
 * half a row, the selection steps and the offset is shifted back by the same amount, so the
 * drawing stays continuous. Any action other than down or move drops the offset and reports
 * endSelect.
 */
package com.dream.view.citypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: five rows show, the middle one is selected. Dragging turns the wheel;
 * on release it settles on the nearest row and tells the listener.
 */
public class ScrollerNumberPicker extends View {
	private static final int SHOW = 5;
	private List<String> data = new ArrayList<String>();
	private int selected;
	private float offset;
	private float lastY;
	private OnSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setData(List<String> data) {
		// The given list itself is kept, and the selection returns to the first item without any
		// listener call.
		this.data = data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	/** Selects the item at index; an index out of range leaves the selection as it is. */
	public void setDefault(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public String getSelectedText() {
		// An empty list reads as the empty string rather than failing.
		return data.isEmpty() ? "" : data.get(selected);
	}

	public int getSelected() {
		return selected;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	private float rowHeight() {
		// Before layout, while the height is 0, a row is taken as twice the text size.
		return getHeight() > 0 ? getHeight() / (float) SHOW : paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (paint.getTextSize() * 2 * SHOW), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float middle = getHeight() / 2f;
		for (int i = 0; i < data.size(); i++) {
			float y = middle + (i - selected) * row + offset;
			// Items more than a row outside the view are skipped.
			if (y < -row || y > getHeight() + row) {
				continue;
			}
			paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
			// Placing the baseline a third of the text size below the row centre makes the text
			// look vertically centred.
			canvas.drawText(data.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, paint);
		canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// With selected 3, offset 70 and row 64, steps is 1, moved is 2 and the offset becomes
			// 6, so item 2 sits 6 px below centre. Dragging down selects earlier items, clamped to
			// the list.
			int steps = Math.round(offset / rowHeight());
			int moved = Math.max(0, Math.min(data.size() - 1, selected - steps));
			if (moved != selected) {
				offset += (selected - moved) * -rowHeight();
				selected = moved;
				if (listener != null) {
					listener.selecting(selected, getSelectedText());
				}
			}
			invalidate();
			break;
		default:
			offset = 0;
			invalidate();
			if (listener != null) {
				listener.endSelect(selected, getSelectedText());
			}
			break;
		}
		return true;
	}
}
