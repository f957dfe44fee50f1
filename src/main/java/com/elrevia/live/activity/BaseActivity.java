/*
 * Shared base for the app's screens: it hides the title bar, posts a LayoutListener onto the
 * window's content view, and sends Messages through an ActivityHandler created for each instance.
 * Subclasses build their panels in initContent() and override handleMessage(), calling super first
 * so the dialog, toast and progress codes handled here still run before their own panel sees the
 * message. The two screen-size fields start at 0 and change only through the static setters.
 */
package com.elrevia.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import unnamed.ActivityHandler;
import unnamed.DialogUtil;
import unnamed.LayoutListener;
import unnamed.LocalizedStrings;

public class BaseActivity extends Activity {
	private int screenWidth;
	private int screenHeight;
	private Handler handler;

	public BaseActivity() {
		// Created in the constructor so sendMessage() works as soon as the object exists; the
		// handler receives this activity.
		this.handler = new ActivityHandler(this);
	}

	public static void setScreenWidth(BaseActivity activity, int width) {
		activity.screenWidth = width;
	}

	public static void setScreenHeight(BaseActivity activity, int height) {
		activity.screenHeight = height;
	}

	public int getScreenWidth() {
		return this.screenWidth;
	}

	public String localize(String key) {
		return LocalizedStrings.localize(key);
	}

	/**
	 * Queues the message on the handler rather than handling it inline; any failure is logged and
	 * swallowed, so the caller gets no sign that sending failed.
	 */
	public void sendMessage(Message msg) {
		try {
			this.handler.sendMessage(msg);
			return;
		} catch (Throwable t) {
			Log.e("sendMessage", t.getMessage(), t);
		}
	}

	public int getScreenHeight() {
		return this.screenHeight;
	}

	public void initContent() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before any content is set, which is
		// why subclasses add their views only later, in initContent().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View content = getWindow().findViewById(android.R.id.content);
		// The listener is queued on the content view and runs later on the UI thread, after
		// onCreate returns, with both this activity and the view.
		content.post(new LayoutListener(this, content));
	}

	/**
	 * Reads the message's Bundle according to its what code; unknown codes fall to default and do
	 * nothing, and an exception from a dialog call is logged, not rethrown.
	 */
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			default:
				break;
			case 110: {
				String title = msg.getData().getString("title");
				boolean showLogin = msg.getData().getBoolean("showlogin");
				String message = msg.getData().getString("message");
				DialogUtil.showConfirmDialog(this, title, message, showLogin);
				break;
			}
			case 112:
				DialogUtil.showMessageDialog(this, msg.getData()
						.getString("title"), msg.getData().getString(
						"message"));
				break;
			case 113:
				Toast.makeText(this,
						msg.getData().getString("message"), Toast.LENGTH_LONG).show();
				break;
			case 116: {
				String message = msg.getData().getString("message");
				int flag = msg.getData().getInt("flag");
				// A null or whitespace-only message such as "  " becomes null before it reaches
				// either dialog.
				if ((message == null) || (message.trim().length() == 0))
					message = null;
				int progress = msg.getData().getInt("process");
				// Bundle.getInt returns 0 for a missing key, so a message without flag gets the
				// spinner dialog; any other flag shows a horizontal bar set to the value stored
				// under process.
				if (flag == 0)
					DialogUtil.showProgressDialog(this, null, message, false);
				else
					DialogUtil.showHorizontalProgress(this, message, progress);
				Log.v(toString(), "SHOW_PROCESS");
				break;
			}
			case 117:
				// Dismisses both kinds, so the sender need not know which progress style is
				// showing.
				DialogUtil.dismissProgressDialog();
				DialogUtil.dismissHorizontalProgress();
			}
		} catch (Exception e) {
			Log.e("E", e.getMessage(), e);
		}

	}
}
