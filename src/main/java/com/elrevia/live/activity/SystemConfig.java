/*
 * Hosts a full-screen SettingsPanel, titled with the localized "SystemConfig" string. Each handler
 * message goes to the base activity first and then to the panel.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.SettingsPanel;

public class SystemConfig extends BaseActivity {
	private SettingsPanel configView;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// configView is only assigned in initContent, so the panel must exist before messages
		// reach it.
		this.configView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		configView=new SettingsPanel(this, localize("SystemConfig"), getScreenWidth(), getScreenHeight());
		configView.setBackgroundResource(R.drawable.back);
		addContentView(configView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
}
