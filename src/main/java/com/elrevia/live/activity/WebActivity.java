package com.elrevia.live.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.WebPanel;

/**
 * 浏览器窗口.
 */
public class WebActivity extends BaseActivity {
	private WebPanel browserView;
	private String title;
	private String url;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Forwards messages to the browser panel, which exists only after initContent.
		this.browserView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		url=getIntent().getStringExtra("url");
		title=getIntent().getStringExtra("title");
		// The notification is cancelled only when the caller asks for it with cancelNotify. The id
		// passed to cancel must match the one used when the notification was posted.
		if(getIntent().getBooleanExtra("cancelNotify", false)){
			//需要时取消对应的通知.
			NotificationManager nm=(NotificationManager)getSystemService(this.NOTIFICATION_SERVICE);
			nm.cancel(1002);
		}
		// When no "title" extra is given, the title falls back to the localized "Browser" string.
		if(title==null){
			title=localize("Browser");
		}
		browserView=new WebPanel(this,title,getScreenWidth(),getScreenHeight());
		browserView.setBackgroundResource(R.drawable.back);
		// The URL comes straight from the "url" extra and is loaded before the panel is attached.
		browserView.loadUrl(url);
		// Unlike the other screens, this panel is sized in explicit screen pixels rather than
		// FILL_PARENT.
		addContentView(browserView, new ViewGroup.LayoutParams(getScreenWidth(), getScreenHeight()));
	}

	/**
	 * Called when the activity is starting. This is where most initialization should go: 
	 * calling setContentView(int) to inflate the activity's UI, using findViewById(int) 
	 * to programmatically interact with widgets in the UI, calling 
	 * managedQuery(android.net.Uri, String[], String, String[], String) to retrieve cursors 
	 * for data being displayed, etc.
	 *
	 * You can call finish() from within this function, in which case onDestroy() will be immediately 
	 * called without any of the rest of the activity lifecycle (onStart(), onResume(), onPause(), 
	 * etc) executing.
	 *
	 * Derived classes must call through to the super class's implementation of this method. 
	 * If they do not, an exception will be thrown.
	 *
	 * @param savedInstanceState If the activity is being re-initialized after previously being 
	 * shut down then this Bundle contains the data it most recently supplied in 
	 * onSaveInstanceState(Bundle). Note: Otherwise it is null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
