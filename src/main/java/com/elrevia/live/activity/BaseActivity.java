package com.elrevia.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import unnamed.ActivityHandler;
import unnamed.DialogUtil;
import unnamed.LayoutListener;
import unnamed.LocalizedStrings;

/**
 * Shared base for the panel screens. Subclasses build their UI in initContent() and route Handler
 * messages through handleMessage(), calling super first so the shared dialog codes are handled.
 */
public class BaseActivity extends Activity {
	private int screenWidth;
	private int screenHeight;
	private Handler handler;

	public BaseActivity() {
		// Created in the constructor, so sendMessage() works even before onCreate() runs.
		this.handler = new ActivityHandler(this);
	}

	/**
	 * Width and height stay 0 until these static setters are called, so panels built earlier get
	 * zero dimensions.
	 */
	public static void setScreenWidth(BaseActivity paramBaseActivity,
			int paramInt) {
		paramBaseActivity.screenWidth = paramInt;
	}

	public static void setScreenHeight(BaseActivity paramBaseActivity,
			int paramInt) {
		paramBaseActivity.screenHeight = paramInt;
	}

	public int getScreenWidth() {
		return this.screenWidth;
	}

	public String localize(String paramString) {
		return LocalizedStrings.localize(paramString);
	}

	/**
	 * A failed post is only logged and never reaches the caller.
	 */
	public void sendMessage(Message paramMessage) {
		try {
			this.handler.sendMessage(paramMessage);
			return;
		} catch (Throwable localThrowable) {
			Log.e("sendMessage", localThrowable.getMessage(), localThrowable);
		}
	}

	public int getScreenHeight() {
		return this.screenHeight;
	}

	public void initContent() {
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// 1 is Window.FEATURE_NO_TITLE. It must be requested before any content is set, which is
		// why subclasses add their views only later, in initContent().
		requestWindowFeature(1);
		View localView = getWindow().findViewById(android.R.id.content);
		// Posted to the content view so it runs on the UI thread after onCreate() returns, not
		// inside it.
		localView.post(new LayoutListener(this, localView));
	}

	public void handleMessage(Message paramMessage) {
		try {
			switch (paramMessage.what) {
			// Unknown codes fall through so subclasses can handle them. Any exception below is
			// logged rather than crashing the UI thread.
			default:
				break;
			case 110: {
				String str1 = paramMessage.getData().getString("title");
				boolean bool = paramMessage.getData().getBoolean("showlogin");
				String str2 = paramMessage.getData().getString("message");
				DialogUtil.showConfirmDialog(this, str1, str2, bool);
				break;
			}
			case 112:
				DialogUtil.showMessageDialog(this, paramMessage.getData()
						.getString("title"), paramMessage.getData().getString(
						"message"));
				break;
			case 113:
				Toast.makeText(this,
						paramMessage.getData().getString("message"), 1).show();
				break;
			case 116: {
				String str2 = paramMessage.getData().getString("message");
				int i = paramMessage.getData().getInt("flag");
				// A blank or whitespace-only message is passed as null.
				if ((str2 == null) || (str2.trim().length() == 0))
					str2 = null;
				int j = paramMessage.getData().getInt("process");
				// A missing "flag" reads as 0 from the Bundle, so it falls back to the spinner
				// dialog. Any other value shows the horizontal bar at "process".
				if (i == 0)
					DialogUtil.showProgressDialog(this, null, str2, false);
				else
					DialogUtil.showHorizontalProgress(this, str2, j);
				Log.v(toString(), "SHOW_PROCESS");
				break;
			}
			case 117:
				// Dismisses both kinds, because the caller does not say which one was shown.
				DialogUtil.dismissProgressDialog();
				DialogUtil.dismissHorizontalProgress();
			}
		} catch (Exception e) {
			Log.e("E", e.getMessage(), e);
		}

	}
}
