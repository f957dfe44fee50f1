/*
 * Shows the "more" menu tab. The constructor covers the panel with a loading overlay and starts
 * MenuItemsLoader. Its code 135 reaches handleMessage on the panel, which appends fixed entries
 * and replaces the overlay with the list. Row taps go to MorePanelItemClickListener, which calls
 * back into showAbout, showFeedback and openWebPage. A feedback send travels from the dialog as
 * code 149 to sendUserMessage, and then to SendMessageTask on its own thread.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.WebActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MorePanel extends TitledPanel {
	ListView listView;
	private LinearLayout loadingLayout;

	public MorePanel(BaseActivity context, String title, int width, int height) {
		super(context, title, width, height);

		// The overlay is added before the loader starts, so it is in place when showMenuItems
		// removes it.
		showLoading();
		loadMenuItems();
	}

	/**
	 * The progress indicator is shown before the thread starts. SendMessageTask later calls
	 * sendRefresh and then posts a success or failure notice.
	 */
	private void sendUserMessage(int to, String content) {
		sendProgress(localize("sendMessage"));
		new Thread(new SendMessageTask(this, to, content)).start();
	}

	private void showLoading() {
		// The layout is created once and then reused. removeAllViews stops repeated calls from
		// stacking extra spinners and labels.
		if (loadingLayout == null) {
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));

		}
		loadingLayout.removeAllViews();
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);

		ProgressBar progressBar = new ProgressBar(getContext());
		loadingLayout.addView(progressBar, 25, 25);
		TextView text = new TextView(getContext());
		text.setText(localize("loading"));
		text.setTextSize(16);
		text.setTextColor(Color.WHITE);
		loadingLayout.addView(text);

		addView(loadingLayout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	final void showAbout() {
		android.app.AlertDialog.Builder builder;
		// The message joins the app name, one of two activation status strings chosen by
		// configLoaded, the version name, the support address, the corporate name and the site
		// URL.
		builder = new android.app.AlertDialog.Builder(this.getContext())
				.setTitle(localize("aboutUS"))
				.setMessage(
						localize("appName")
								+ (GlobalConfig.configLoaded ? "已激活" : "未激活")
								+ "\n" + "\n" + GlobalConfig.versionName + "\n"
								+ localize("support") + ":"
								+ GlobalConfig.supportEmail + "\n"
								+ localize("corpName") + "\n"
								+ GlobalConfig.siteUrl)
				.setPositiveButton(localize("confirm"),
						new AboutDialogCloseListener(this));
		builder.show();
	}

	final void showFeedback() {
		ItemInfo o = new ItemInfo();
		// The item seeds the UserInfoView with an empty text. FeedbackSendListener later reads the
		// content, level and level label back from that view.
		o.sendId = 1000;

		o.sendName = localize("Feedback");
		o.content = "";

		UserInfoView userInfo = new UserInfoView(getContext(), o);
		android.app.AlertDialog.Builder builder;
		builder = new android.app.AlertDialog.Builder(this.getContext())
				.setTitle(localize("Feedback"))
				.setView(userInfo)
				.setPositiveButton(localize("send"),
						new FeedbackSendListener(this, userInfo))
				.setNegativeButton(localize("cancelButton"),
						new FeedbackCancelListener(this));
		builder.show();
	}

	public void openWebPage(String title, String url) {
		String link = url;
		// A query marker is added only when the URL has none. Example: "p" becomes "p?&version=V",
		// and "p?a=1" becomes "p?a=1&version=V".
		if (url.indexOf("?") == -1) {
			link += "?";
		}
		// If encoding throws, the link is opened without the version parameter.
		try {
			link += "&version=" + URLEncoder.encode(GlobalConfig.versionName, "UTF-8");
		} catch (Exception e) {

		}
		Intent intent = new Intent();
		intent.setClass(this.getContext(), WebActivity.class);
		intent.putExtra("url", link);
		intent.putExtra("title", title);
		this.getContext().startActivity(intent);
	}


	public void showMenuItems(ArrayList itemList) {

		removeView(loadingLayout);

		// Each menu row gets a width 25 pixels narrower than the panel.
		int w = width - 25;

		listView = new ListView(getContext());
		listView.setPadding(10, 10, 10, 10);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(R.drawable.menu_list_item_select);
		MenuAdapter menuAdapter = new MenuAdapter(this.getContext(), w,
				itemList);

		listView.setAdapter(menuAdapter);
		// The list height leaves out the title bar.
		addView(listView, width, height - titleHeight);
		listView.setOnItemClickListener(new MorePanelItemClickListener(
				this));

		// The selected listener gets the same list the adapter shows, so it can find the last
		// index.
		listView.setOnItemSelectedListener(new MorePanelItemSelectedListener(
				this, itemList));

	}

	@Override
	public void handleMessage(Message msg) {

		try {
			if (msg.what == 135) {
				Bundle b = msg.getData();
				ArrayList itemList = (ArrayList) b
						.getSerializable("items");
				// The login entry is added only without a user id. All fixed entries follow the
				// server items in this order, so exit is always last.
				if (GlobalConfig.userId <= 0) {
					itemList.add(new CaiPiaoItem("login",
							localize("loginConceron"), R.drawable.moreitems_accountmanage_icon, true));
				}
				
				itemList.add(new CaiPiaoItem("sportInfo",
						localize("sportInfo"), R.drawable.tab_reader, true));
				itemList.add(new CaiPiaoItem("over",
						localize("results"), R.drawable.moreitems_feedback_icon, true));
				
				itemList.add(new CaiPiaoItem("last",
						localize("schedule"), R.drawable.moreitems_feedback_icon, true));
				
				itemList.add(new CaiPiaoItem("search", localize("TopSearches"),
						R.drawable.menu_search_on, true));
				itemList.add(new CaiPiaoItem("im", localize("myMessage"),
						R.drawable.more_message, true));
				itemList.add(new CaiPiaoItem("online", localize("onlineUser"),
						R.drawable.ren, true));
				itemList.add(new CaiPiaoItem("aboutus", localize("aboutUS"),
						R.drawable.moreitems_about_icon, true));
				itemList.add(new CaiPiaoItem("mailto", localize("Feedback"),
						R.drawable.mail_to_admin, true));
				
				itemList.add(new CaiPiaoItem("SystemConfig", localize("SystemConfig"),
						R.drawable.moreitems_setting_icon, true));
				itemList.add(new CaiPiaoItem("exit", localize("exitSystem"),
						R.drawable.zclose_on, true));
				
				showMenuItems(itemList);

			} else if (msg.what == 149) {
				Bundle b = msg.getData();
				int to = b.getInt("touser");
				String content = b.getString("content");
				// Code 149 comes from FeedbackSendListener.
				sendUserMessage(to, content);
			}
		} catch (Exception e) {
			// Any failure, for example a null item list, is only logged, and the loading overlay
			// then stays in place.
			Log.e("E", e.getMessage(), e);
		}
	}

	public void loadMenuItems() {
		// Each call starts a new thread, and each result makes showMenuItems build a new list
		// view.
		new Thread(new MenuItemsLoader(this)).start();
	}
}
