/*
 * Builds an input row: a text field capped at maxNumber characters, a counter of characters left,
 * and a complete button whose color shows whether any text is present. The XML constructors read
 * max_number before calling initView, which sizes the filter and counter from it. Enter and IME
 * action keys are consumed so no line break or action runs. Repeated Enter presses get at most one
 * toast per second.
 */
package com.mk.live.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mk.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EditWithMaxNumber extends RelativeLayout {

	public EditWithMaxNumber(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Must be set before initView runs, since both the length filter and the counter read it
	 * there. A view built in code keeps the live input's limit of 100; with 0 the filter would
	 * accept no characters.
	 */
	private int maxNumber = 100;

	/**
	 * 完成按钮
	 */
	private Button btn_complete;

	/**
	 * 输入框
	 */
	private EditText edt_input;

	/**
	 * 计数框
	 */
	private TextView tv_left_number;

	/**
	 * Time in milliseconds of the last "no line break" toast, used to throttle that toast.
	 */
	private long showToastTime = 0;

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.rel_input, null);
		btn_complete = view.findViewById(R.id.btn_complete);
		edt_input = view.findViewById(R.id.edt_input);
		tv_left_number = view.findViewById(R.id.tv_left_number);
		// The field starts empty, so the counter starts at the full limit.
		tv_left_number.setText(maxNumber + "");
		edt_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxNumber) });
		addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME action buttons such as Done deliver a null event; returning true consumes
				// them.
				if (event == null) {
					return true;
				} else {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						// Example: Enter at t=0 shows the toast and stores 0; Enter at t=600 is
						// suppressed; Enter at t=1200 shows it again.
						if (System.currentTimeMillis() - showToastTime > 1000) {
							Toast.makeText(getContext(), "不支持换行", Toast.LENGTH_SHORT).show();
							showToastTime = System.currentTimeMillis();
						}
					}
					// Enter is consumed whether or not the toast was shown, so the text never gets
					// a line break from this key.
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						return true;
					}
					return false;
				}
			}
		});

		edt_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if (!TextUtils.isEmpty(content)) {
					btn_complete.setTextColor(getResources().getColor(R.color.theme_red));
				} else {
					btn_complete.setTextColor(getResources().getColor(R.color.text_black_darkbg));
				}
				int inputLength = content.length();
				// Example: with maxNumber 100 and 30 characters typed, the counter shows 70. The
				// clamp keeps it at 0 or above if the content is ever longer than the limit.
				int leftnumber = maxNumber - inputLength;
				if (leftnumber < 0) {
					leftnumber = 0;
				}
				tv_left_number.setText(leftnumber + "");
			}
		});

		// These lookups run on this layout, so they only find views after addView has attached the
		// inflated row. A click listener makes a view clickable, so taps here are consumed instead
		// of reaching views behind.
		findViewById(R.id.tv_number).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.rel_blank).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	/**
	 * Exposes the button so callers can attach the submit action; the view itself only recolors
	 * it.
	 */
	public Button getCompelteTextView() {
		return btn_complete;
	}

	public EditText getInputEdit() {
		return edt_input;
	}

	public EditWithMaxNumber(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MaxNumber);
		// Without the attribute the limit becomes 0, replacing the field default.
		maxNumber = a.getInt(R.styleable.MaxNumber_max_number, 0);
		a.recycle();
		initView(context);
	}

	/**
	 * This constructor reads max_number and then calls initView.
	 */
	public EditWithMaxNumber(Context context, AttributeSet attr, int defstytle) {
		// defstytle is passed as the default style attribute, so a theme style can supply
		// max_number.
		super(context, attr, defstytle);
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MaxNumber, defstytle, 0);
		maxNumber = a.getInt(R.styleable.MaxNumber_max_number, 0);
		a.recycle();
		initView(context);
	}
}
