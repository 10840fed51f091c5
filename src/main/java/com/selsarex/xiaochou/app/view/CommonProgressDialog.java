/*
 * A centered loading dialog with an optional message line, which closes itself eight seconds after
 * it is shown. It ignores touches outside it and swallows back-key events whose repeat count is
 * zero. show() creates the countdown only while dismissTimer is null. onStop cancels and clears
 * the timer, so a later show() starts a fresh eight-second countdown.
 */
package com.selsarex.xiaochou.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selsarex.xiaochou.R;

public class CommonProgressDialog extends Dialog {

	private String message;

	public CommonProgressDialog(Context context, String message) {
		super(context, R.style.ProgressDialogStyle);

		this.message = message;
		initDialog(context);
	}

	/**
	 * Runs from the constructor after message is assigned, so the text check below sees the
	 * constructor argument.
	 */
	private void initDialog(Context context) {
		setContentView(R.layout.layout_loading);
		setCanceledOnTouchOutside(false); // 触须外面背景不会取消本对话框
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.pop_menu_animation);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER; // 居中
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		setOnKeyListener(keylistener);

		TextView textView = (TextView) findViewById(R.id.loading_message);

		// With a null or empty message the TextView keeps whatever visibility the layout gives it.
		if (!TextUtils.isEmpty(message)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(message);
		}
	}

	/**
	 * Non-null while a countdown exists; a repeated show() with a live timer neither restarts nor
	 * extends it.
	 */
	CountDownTimer dismissTimer = null;

	/**
	 * 显示后启动计时器，8秒后自动关闭对话框
	 */
	@Override
	public void show() {
		super.show();
		if (dismissTimer != null) {
			return;
		} else {
			// 8000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish has an
			// effect.
			dismissTimer = new CountDownTimer(8000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					DlgCancel();
				}

			};
			dismissTimer.start();
		}
	}

	/**
	 * Exceptions from dismissing, for example when the window is already gone, are printed and not
	 * rethrown.
	 */
	private void DlgCancel() {
		try {
			this.dismiss();
			this.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 拦截返回键，返回键不会关闭对话框
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Both the down and the up event of a single back press have a repeat count of 0, so
			// both are consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false; // 默认返回 false
			}
		}
	};

	/**
	 * 停止时关闭对话框并取消计时器
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			this.dismiss();
			this.cancel();
			// Clearing the field here lets the next show() build a new timer.
			if (dismissTimer != null) {
				dismissTimer.cancel();
				dismissTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
