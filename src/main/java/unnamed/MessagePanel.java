/*
 * Panel showing a paged message list, built either from a list handed in or from pages fetched by
 * MessageLoadTask on worker threads. handleMessage handles 144 to append a page, 151 to replace
 * all rows, 114 to fetch the next page, 145 to start a delete through DeleteMessageTask, 146 to
 * remove a deleted row and 147 to open the reply dialog. Replies go through ReplySendClickListener
 * and ReplySendTask, which may trigger a 151 reload. messageAdapter stays the same adapter for the
 * panel's life; reloads clear it rather than replacing it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.OnlineUserActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class MessagePanel
extends TitledPanel {
	
	/**
	 * mode is passed to MessageListAdapter, and it decides whether a successful reply reloads the
	 * list.
	 */
	public MessagePanel(BaseActivity activity, String title, int width, int height, ArrayList messages, int mode) {
		super(activity, title, width, height);
		this.messages = messages;
		this.mode = mode;

		this.titleBack = new TitleBackTextView(activity, localize("back"));
		content.addView(this.titleBack);
		super.placeView(this.titleBack, 5, 5);
		this.titleBack.setListener(new MessageBackClickListener(this));
		
		final int reloadWidth = measureWidth(R.drawable.title_reload_normal);
		reloadButton = new PressableImageView(this.getContext(), 
				R.drawable.title_reload_normal, R.drawable.title_reload_selected);
		content.addView(reloadButton);
		// Right-aligned with a 5px margin, so x is the width minus the drawable width minus 5.
		super.placeView(reloadButton, width - reloadWidth - 5, 5);
		reloadButton.setListener(new MessageReloadClickListener(this));
		
		this.contentLayout = new LinearLayout(activity);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		super.addView(this.contentLayout, width, height - titleHeight);
		
		// The text is the "no" string followed by the title; it replaces the list when the adapter
		// ends up empty.
		this.emptyView = new TextView(activity);
		this.emptyView.setText(localize("no") + title);
		this.emptyView.setTextColor(Color.WHITE);
		this.emptyView.setTextSize(18);
		
		this.listView = new ListView(activity);
		this.listView.setDivider(null);
		this.listView.setDividerHeight(8);
		this.listView.setCacheColorHint(Color.TRANSPARENT);
		this.listView.setSelector(R.drawable.list_item_select);

		// With no initial messages, the adapter starts empty and a page is fetched. Otherwise the
		// given list is shown at once and nothing is loaded. The fetch reads page, so it is set
		// first.
		this.page = 1;
		if (messages == null || messages.size() == 0) {
			MessageListAdapter adapter = new MessageListAdapter(activity, new ArrayList(), mode);
			listView.setAdapter(adapter);
			this.messageAdapter = adapter;
			showLoading();
			loadFirstPage();
		} else {
			// Only this branch attaches the list at once; the fetch branch attaches it when 144
			// arrives.
			contentLayout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			MessageListAdapter adapter = new MessageListAdapter(activity, messages, this.mode);
			listView.setAdapter(adapter);
			this.messageAdapter = adapter;
		}
	}

	/**
	 * The overlay replaces all content, so the 144 handler re-attaches the list afterwards.
	 */
	final void showLoading() {
		if (this.loadingLayout == null) {
			this.loadingLayout = new LinearLayout(this.getContext());
			this.loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		}

		this.loadingLayout.removeAllViews();

		this.loadingLayout.setGravity(Gravity.CENTER);
		this.loadingLayout.setPadding(5, 5, 5, 5);
		final ProgressBar bar = new ProgressBar(this.getContext());
		this.loadingLayout.addView(bar, 25, 25);
		final TextView textView = new TextView(this.getContext());
		textView.setText(localize("loading"));
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		this.loadingLayout.addView(textView);

		this.contentLayout.removeAllViews();
		this.contentLayout.addView(this.loadingLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	/**
	 * Runs the delete request off the UI thread; success comes back as 146 with the same id.
	 */
	private void deleteMessage(String id) {
		new Thread(new DeleteMessageTask(this, id)).start();
	}
	
	/**
	 * The UserInfoView is shared with the send listener, which reads the typed reply from it.
	 */
	public void showReplyDialog(ItemInfo pm) {
        UserInfoView infoView = new UserInfoView(this.getContext(), pm);
        new AlertDialog.Builder(this.getContext())
        .setTitle(localize("reply"))
        .setView(infoView)
        .setPositiveButton(localize("send"), 
                new ReplySendClickListener(this, infoView))
        .setNegativeButton(localize("cancelButton"), 
                new ReplyCancelClickListener(this))
        .show();
    }
	
	/**
	 * Both entries use item id 0, so their group ids tell them apart, which onMenuSelected checks.
	 */
	public boolean createMenu(Menu menu) {
        menu.clear();
        menu.add(1, 0, 0, localize("onlineUser"));
        menu.add(2, 0, 0, localize("return"));
        return true;
    }
	
	public boolean onMenuSelected(MenuItem item) {
		if (item.getGroupId() == 1) {
			Intent intent = new Intent();
			intent.setClass(getContext(), OnlineUserActivity.class);
			getActivity().startActivity(intent);
		} else if (item.getGroupId() == 2) {
			getActivity().finish();
		}
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 144) {
				if (this.loadingLayout != null && this.loadingLayout.getParent() != null) {
					this.contentLayout.removeView(this.loadingLayout);
				}
				// A reload through showLoading detaches the list, so it is re-attached before the
				// page is appended.
				if (this.listView.getParent() == null) {
				    this.contentLayout.addView(this.listView, LayoutParams.FILL_PARENT,
				            LayoutParams.FILL_PARENT);
				}
				ArrayList list = (ArrayList) msg.getData().getSerializable("list");
                this.messageAdapter.addMessages(list);
                // If the adapter still has no rows after the append, for example when the first
                // fetch returns nothing, the empty text takes the list's place.
                if (this.messageAdapter.getCount() == 0) {
                    this.contentLayout.removeView(this.listView);
                    this.contentLayout.addView(this.emptyView);
                }
			} else if (msg.what == 151) {
				ArrayList list = (ArrayList) msg.getData().getSerializable("list");
	            // Rows are replaced rather than appended, and this path does not switch to the
	            // empty text.
	            this.messageAdapter.clear();
                this.messageAdapter.setMessages(list);
			} else if (msg.what == 114) {
				// The next page reuses code 144, so its rows are appended.
				++ page;
                loadFirstPage();
			} else if (msg.what == 145) {
                String id = msg.getData().getString("id");
                Log.v("ImMessagePanel", "id:" + id);
                deleteMessage(id);
            } else if (msg.what == 146) {
                String id = msg.getData().getString("id");
                Log.v("ImMessagePanel", "REMOVE_MESSAGE_SUCESS:" + id);
                // The row is removed locally only after the server reported success.
                this.messageAdapter.removeMessage(id);
                Toast.makeText(getContext(), localize("deleteMsgSucess"), Toast.LENGTH_LONG)
                .show();
                if (this.messageAdapter.getCount() == 0) {
                    this.contentLayout.removeView(this.listView);
                    this.contentLayout.addView(this.emptyView);
                }
            } else if (msg.what == 147) {
            	ItemInfo pm = (ItemInfo)msg.getData().getSerializable("message");
                this.showReplyDialog(pm);
            }
		} catch (Exception e) {
			Log.e("E", e.getMessage(), e);
		}
	}
	
	public void loadFirstPage() {
		// Fetches whatever page currently holds, with code 144 so that rows are appended; the 114
		// handler raises page before calling this.
		requestMessages(144);
	}
	
	public void requestMessages(int what) {
		new Thread(new MessageLoadTask(this, what)).start();
	}
	
	private PressableImageView reloadButton;
	private LinearLayout loadingLayout;
	/**
	 * Initial list from the caller; it backs the adapter only when it is non-empty.
	 */
	private ArrayList messages;
	private ListView listView;
	private LinearLayout contentLayout;
	/**
	 * Package-visible so that the reload listener can clear it.
	 */
	MessageListAdapter messageAdapter;
	private TextView emptyView;
	/**
	 * Read by MessageLoadTask on its own thread, so it is set before each fetch starts.
	 */
	int page;
	/**
	 * Reload sets this to 1, and ReplySendTask reloads the list only in mode 1.
	 */
	int mode;
	private TitleBackTextView titleBack;
}
