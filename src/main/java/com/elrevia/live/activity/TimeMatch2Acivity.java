package com.elrevia.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import unnamed.LeagueMatchPanel;

/**
 * 显示赛程安排或赛事表.
 */
public class TimeMatch2Acivity extends BaseActivity {
    /**
     * Owns the list, its menu and its activity results; every callback here delegates to it.
     */
    private LeagueMatchPanel matchView;

    /**
     * A value of 2, which is also the default when the intent has no "flag" extra, titles the
     * screen as results. Any other value titles it as fixtures.
     */
    private int flag;

    /**
     * Called when the activity is starting. This is where most initialization should go: 
     * calling setContentView(int) to inflate the activity's UI, using 
     * findViewById(int) to programmatically interact with widgets in the UI, calling 
     * managedQuery(android.net.Uri, String[], String, String[], String) to retrieve 
     * cursors for data being displayed, etc.
     *
     * You can call finish() from within this function, in which case onDestroy() will be 
     * immediately called without any of the rest of the activity lifecycle 
     * (onStart(), onResume(), onPause(), etc) executing.
     *
     * Derived classes must call through to the super class's implementation of this method. 
     * If they do not, an exception will be thrown.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut 
     * down then this Bundle contains the data it most recently supplied in 
     * onSaveInstanceState(Bundle).
     * Note: Otherwise it is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called when a message is received by this activity's message handler.
     *
     * @param msg The message.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // matchView is created in initContent, so it must exist before any message is dispatched.
        matchView.handleMessage(msg);
    }

    /**
     * Initialize this activity's user interface.
     */
    @Override
    public void initContent() {
        //获取传入的日期时间,确定标题.
        this.flag = getIntent().getIntExtra("flag", 2);
        // The date is used twice: as the start of the title, shown as "date-mode", and as an
        // argument the panel receives directly.
        final String date = getIntent().getStringExtra("date");
        final String mode = flag == 2 ? localize("resultsT") : localize("Fixtures");
        //构造WIDGET.
        matchView = new LeagueMatchPanel(this, date + "-" + mode, getScreenWidth(), getScreenHeight(), flag, date);
        matchView.setBackgroundResource(R.drawable.back);
        // The panel covers the whole content area.
        addContentView(matchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with, 
     * the resultCode it returned, and any additional data from it. The resultCode will be 
     * RESULT_CANCELED if the activity explicitly returned that, didn't return any result, 
     * or crashed during its operation.
     *
     * You will receive this call immediately before onResume() when your activity 
     * is re-starting.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(), 
     * allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity through its setResult().
     * @param data An Intent, which can return result data to the caller (various data can be 
     * attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by the panel are handed back to it after the base class
        // has seen them.
        matchView.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择菜单项.
     * Called when a menu item is selected.
     * @param item 菜单项
     * @return 是否处理这个菜单选择事件.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling belongs entirely to the panel; the base class implementation is never
        // consulted.
        return matchView.handleMenuItem(item);
    }

    /**
     * 构造菜单.
     * Called when the application's options menu is selected.
     * @param menu 菜单
     * @return 是否继续显示菜单.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called each time before the menu shows, so the panel can rebuild it. A false return
        // keeps the menu hidden.
        return matchView.buildMenu(menu);
    }
}
