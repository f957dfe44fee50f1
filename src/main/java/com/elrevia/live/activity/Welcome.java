/*
 * Shows a splash screen: a full-screen background with a translucent band holding a spinner and
 * the localized "loading" text. After splashDelay milliseconds (5000) a WelcomeRedirect built
 * around this activity runs on a Handler that onCreate creates. This activity extends Activity
 * directly, so it supplies its own localize.
 */
package com.elrevia.live.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.LocalizedStrings;
import unnamed.WelcomeRedirect;

/**
 * 欢迎窗.
 */
public class Welcome extends Activity{
    /**
     * 显示视图的容器.
     */
    private LinearLayout rootLayout;

    /**
     * 欢迎窗显示的延时.
     */
    private final int splashDelay = 5000; //splash 默认显示 5 s

    /**
     * 日志标签.
     */
    private String logTag = "WelcomeActivity";

    /**
     * 调用全局本地化函数.
     *
     * @param name 要获取本地化的名字.
     * @return 本地字符串.
     */
    public String localize(String name) {
        // Delegates to the shared LocalizedStrings table, the same lookup the adapters use.
        return LocalizedStrings.localize(name);
    }

    /**
     * 构造欢迎界面,并安排延时处理.
     *
     * @param savedInstanceState activity的存储数据.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(logTag, "onCreate()");
		// Android only accepts window features before any content is added, so this call must stay
		// above addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        //构造显示视图.
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundResource(R.drawable.back);
        // rootLayout fills the window and carries the background drawable; the loading band is
        // placed inside it.
        addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        //构造显示内容.
		LinearLayout linearLayout = new LinearLayout(this);
		// An alpha of 90 out of 255 on black darkens the background without hiding it.
		linearLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setPadding(5, 5, 5, 5);
		ProgressBar bar=new ProgressBar(this);
		// The spinner is fixed at 25 by 25 pixels, with the text to its right.
		linearLayout.addView(bar,25,25);
		TextView textView=new TextView(this);
		textView.setText(localize("loading"));
		textView.setTextSize(16f);
		textView.setTextColor(Color.WHITE);
		// The Handler is created on the thread running onCreate, so the delayed redirect also runs
		// on that thread.
		linearLayout.addView(textView);
		// The band fills the root layout, so the centered content sits mid-screen.
		rootLayout.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //延时后执行后续处理.
		new Handler().postDelayed(new WelcomeRedirect(this), splashDelay);
	}
}
