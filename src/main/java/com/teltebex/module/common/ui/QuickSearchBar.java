/*
 * Vertical index bar that draws a column of letters from its letters attribute and reports the
 * letter under the finger. onDraw spreads the letters evenly over the padded height and records
 * each letter's baseline in letterPositions. onTouchEvent maps the touch y to a letter through
 * those baselines, notifies the listener and redraws, so the touched letter gets a track bitmap
 * and white text.
 */
package com.teltebex.module.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.chunlaizhuang.store.R;

public class QuickSearchBar extends ImageView {
	private char[] letters; 
	/**
	 * Baseline y of each letter from the last onDraw; all 0 until the first draw.
	 */
	private float[] letterPositions; 
	private Paint paint;
	private int letterColor;
	private int letterTextSize;
	private float letterHeight;//字母高度
	/**
	 * Width of the widest letter, measured once in the constructor at the attribute text size and
	 * used to center narrower letters.
	 */
	private float maxLetterWidth;
	/**
	 * The letter drawn highlighted while touching; it only changes when a listener is set.
	 */
	private char selectedLetter = '#';
	private OnLetterSelectedListener clickListener;
	private boolean touching = false;
	
	private Drawable trackDrawable;

	public QuickSearchBar(Context context) {
		this(context, null);
	}

	public QuickSearchBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.QuickSearchBar, defStyle, 0);
		String letterStr = a.getString(R.styleable.QuickSearchBar_letters);
		// A missing attribute gives an empty bar.
		letters = letterStr == null ? new char[0] : letterStr.toCharArray();
		letterPositions = new float[letters.length];
		letterColor = a.getColor(R.styleable.QuickSearchBar_letterColor, Color.BLUE);
		// Defaults are blue letters and a 5-pixel text size.
		letterTextSize = a.getDimensionPixelSize(R.styleable.QuickSearchBar_letterTextSize, 5);
		a.recycle();
		paint = new Paint();
		paint.setColor(letterColor);
		paint.setTextSize(letterTextSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Provisional value; onDraw recomputes it from the view height.
		letterHeight = fm.bottom - fm.top;
		int charCount = letters.length;
		for (int i = 0; i < charCount; i++) {
			float letterWidth = paint.measureText(letters, i, 1);
			if (letterWidth > maxLetterWidth) {
				maxLetterWidth = letterWidth;
			}
		}
		Resources res = context.getResources();
		trackDrawable = res.getDrawable(R.drawable.bitmap_transparent);
	}

	private void selectLetterAt(float y) {
		int position = findLetterIndex(y);
		if (position >= 0 && position < letters.length) {
			if (clickListener != null) {
				selectedLetter = letters[position];
				clickListener.onLetterSelected(selectedLetter, position);
			}
		}
	}

	private int findLetterIndex(float y) {
		for (int i = 0; i < letterPositions.length; i++) {
			// Letter i owns the band from the previous baseline down to its own, and the first
			// letter's band starts letterHeight above its baseline. With baselines 20, 40 and 60,
			// y = 35 falls in (20, 40] and gives index 1; a y outside every band gives -1.
			if (y > (i == 0 ? letterPositions[0] - letterHeight
					: letterPositions[i - 1]) && y <= letterPositions[i]) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int quickBarWidth = getWidth();
		float currentY;
		float letterWidth;
		float letterX;
		// Spreads the padded height less 6 pixels over all letters: a 526-pixel view with no
		// padding and 26 letters gives 520 / 26 = 20 pixels per letter and an 18-pixel text size.
		letterHeight = (float) (getBottom() - getTop() - getPaddingTop()
				- getPaddingBottom() - 6) / letters.length;
		paint.setTextSize( letterHeight - 2);
		currentY = getPaddingTop() + letterHeight
				- paint.getFontMetrics().leading;
		for (int i = 0; i < letters.length; i++) {
			// Stops once a baseline would fall below the bottom padding; letters after that keep
			// their earlier baselines.
			if (currentY > getHeight() - getPaddingBottom()) {
				break;
			}
			letterWidth = paint.measureText(letters, i, 1);
			// Centers this letter within the widest letter's width plus 8 pixels.
			letterX = (maxLetterWidth - letterWidth + 8) / 2;
			letterPositions[i] = currentY;
			if (touching && letters[i] == selectedLetter) {
				Bitmap bgBitmap = ((BitmapDrawable) getContext()
						.getResources().getDrawable(
								R.drawable.fw_quick_search_bar_track))
						.getBitmap();
				float bgX = letterX + letterWidth / 2 - bgBitmap.getWidth() / 2f;
				float bgY = currentY - letterHeight / 2 - bgBitmap.getHeight()
						/ 2f;
				// The offsets depend on which band the bar width falls in: over 45, 37 to 45, 26
				// to 36, or 25 and less.
				if (quickBarWidth > 45) {
					canvas.drawBitmap(bgBitmap, bgX + 20, bgY + 9, null);
				} else if (quickBarWidth <= 45 && quickBarWidth > 36) {
					canvas.drawBitmap(bgBitmap, bgX + 29, bgY + 9, null);
				} else if (quickBarWidth <= 36 && quickBarWidth > 25) {
					canvas.drawBitmap(bgBitmap, bgX + 11, bgY + 5, null);
				} else {
					canvas.drawBitmap(bgBitmap, bgX + 5, bgY + 2, null);
				}
				// The highlighted letter is white, and the paint goes back to letterColor right
				// after for the remaining letters.
				paint.setColor(Color.WHITE);
				if (quickBarWidth > 45) {
					canvas.drawText(letters, i, 1, letterX + 22, currentY, paint);
				} else if (quickBarWidth <= 45 && quickBarWidth > 36) {
					canvas.drawText(letters, i, 1, letterX + 30, currentY, paint);
				} else if (quickBarWidth <= 36 && quickBarWidth > 25) {
					canvas.drawText(letters, i, 1, letterX + 12, currentY, paint);
				} else {
					canvas.drawText(letters, i, 1, letterX + 6, currentY, paint);
				}
				paint.setColor(letterColor);

			} else {
				if (quickBarWidth > 45) {
					canvas.drawText(letters, i, 1, letterX + 20, currentY, paint);
				} else if (quickBarWidth <= 45 && quickBarWidth > 36) {
					canvas.drawText(letters, i, 1, letterX + 30, currentY, paint);
				} else if (quickBarWidth <= 36 && quickBarWidth > 25) {
					canvas.drawText(letters, i, 1, letterX + 12, currentY, paint);
				} else {
					canvas.drawText(letters, i, 1, letterX + 6, currentY, paint);
				}
				
			}

			currentY += letterHeight;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// The track drawable is the bar's image while a finger is down and is cleared on
			// release.
			setImageDrawable(trackDrawable);
			
			selectLetterAt(event.getY());
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			setImageDrawable(null);
			
			// The letter under the release point is still reported.
			selectLetterAt(event.getY());
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touching = true;
			selectLetterAt(event.getY());
			selectLetterAt(event.getY());
			invalidate();
			break;
		default:
			return true;
		}
		// Returns true for every event, so the bar keeps receiving the whole gesture.
		return true;
	}

	public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
		clickListener = listener;
	}
}
