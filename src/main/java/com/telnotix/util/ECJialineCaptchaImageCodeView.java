/*
 * Turns an EditText into a row of six digit boxes. The constructor limits input to CODE_LENGTH
 * digits and hides the real text and cursor. onDraw paints the boxes and one dot per typed
 * character, and a TextWatcher calls the listener whenever the text reaches full length. A
 * listener set after the boxes are full is not called for the text already there.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A row of boxes for a short numeric code (the pay password): one box per digit, each typed digit
 * shown as a dot. When the last box is filled the listener gets the code.
 */
public class ECJialineCaptchaImageCodeView extends EditText {

	/**
	 * The length filter, the completion check and the drawing all use this value, so changing it
	 * changes all three together.
	 */
	public static final int CODE_LENGTH = 6;

	public interface OnCodeFinishListener {
		void onCodeFinish(String code);
	}

	private OnCodeFinishListener listener;
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ECJialineCaptchaImageCodeView(Context context) {
		this(context, null);
	}

	public ECJialineCaptchaImageCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Numeric password input brings up a number keypad, and the length filter keeps the text
		// from exceeding CODE_LENGTH.
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(CODE_LENGTH) });
		setCursorVisible(false);
		// onDraw never calls the superclass, so the real text is not drawn; the transparent
		// colours and the hidden cursor keep anything else from showing.
		setBackgroundColor(Color.TRANSPARENT);
		setTextColor(Color.TRANSPARENT);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setColor(Color.GRAY);
		boxPaint.setStrokeWidth(2);
		dotPaint.setColor(Color.BLACK);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This fires again each time the text returns to six characters, for example after
				// the last digit is deleted and typed again.
				if (s.length() == CODE_LENGTH && listener != null) {
					listener.onCodeFinish(s.toString());
				}
			}
		});
	}

	public void setOnCodeFinishListener(OnCodeFinishListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Two pixels are kept for the stroke. Boxes start at x = 1 and share the rest equally: a
		// view 302 pixels wide gives boxes 50 pixels wide.
		float width = (getWidth() - 2f) / CODE_LENGTH;
		float height = getHeight() - 2f;
		int typed = getText() == null ? 0 : getText().length();
		for (int i = 0; i < CODE_LENGTH; i++) {
			float left = 1 + i * width;
			canvas.drawRect(left, 1, left + width, 1 + height, boxPaint);
			if (i < typed) {
				// The dot radius is an eighth of the box's shorter side: a box 50 wide and 40 high
				// gives radius 5.
				canvas.drawCircle(left + width / 2, 1 + height / 2, Math.min(width, height) / 8, dotPaint);
			}
		}
	}
}
