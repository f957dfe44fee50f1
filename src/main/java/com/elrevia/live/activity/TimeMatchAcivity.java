/*
 * Shows a full-screen TimeGridPanel for results or for the schedule, chosen by the intent's "flag"
 * extra. Each handler message goes to the base activity first and then to the panel.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.TimeGridPanel;

//显示赛程安排或赛事表
public class TimeMatchAcivity extends BaseActivity {
	private TimeGridPanel matchView;//时间网格面板
	
	private int flag;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.matchView.handleMessage(msg);
		
	}

	@Override
	public void initContent() {
		//获取传入的日期时间,确定标题.
		flag=this.getIntent().getIntExtra("flag", 2);
		// A missing "flag" defaults to 2, which gives the "results" title. Any other value, such
		// as 1, gives "schedule". The same flag is passed on to the panel.
		String mode=flag==2?localize("results"):localize("schedule");
		
		//构造WIDGET.
		matchView=new TimeGridPanel(this, mode, getScreenWidth(), getScreenHeight(),flag);
		matchView.setBackgroundResource(R.drawable.back);
		addContentView(matchView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
