/*
 * Dispatches taps on rows of the more-menu by the subtitle of the CaiPiaoItem stored as the row
 * view's tag. The keys match those MorePanel appends, plus "url". It opens dialogs on the panel,
 * starts activities, finishes the activity or posts a message to it. Rows with a null tag are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.ImMessageActivity;
import com.elrevia.live.activity.OnlineUserActivity;
import com.elrevia.live.activity.SearchActivity;
import com.elrevia.live.activity.SystemConfig;
import com.elrevia.live.activity.TimeMatchAcivity;

class MorePanelItemClickListener implements AdapterView.OnItemClickListener {
	final MorePanel panel;

	MorePanelItemClickListener(MorePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A tag of any other type throws ClassCastException.
		CaiPiaoItem tiwi = (CaiPiaoItem) v.getTag();
		if (tiwi != null) {
			// The comparisons are case-sensitive, so "sysconfig" and "SystemConfig" are separate
			// keys. Only "SystemConfig" opens a screen.
			if (tiwi.getSubtitle().equals("aboutus")) {
				panel.showAbout();
			} else if (tiwi.getSubtitle().equals("exit")) {
				// Exit finishes the hosting activity.
				panel.getActivity().finish();
			} else if (tiwi.getSubtitle().equals("sysconfig")) {

			} else if (tiwi.getSubtitle().equals("url")) {
				// For "url" items the device id is appended to the item URL, and openWebPage then
				// adds the version. Without the phone-state permission, or where the platform gives
				// no device id, nothing is appended.
				TelephonyManager tm = (TelephonyManager) panel.getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);

				String imei = null;
				try {
					// When the permission is missing, the SecurityException is swallowed and imei
					// stays null.
					imei = tm.getDeviceId();
				} catch (SecurityException e) {
				}

				// Example: URL "u?id=" with device id "D" gives "u?id=D". openWebPage then makes
				// it "u?id=D&version=V".
				panel.openWebPage(tiwi.getTitle(), tiwi.getUrl() + (imei != null ? imei : ""));
			} else if (tiwi.getSubtitle().equals("login")) {
				DialogUtil.showLoginDialog(panel.getContext(),
						panel.localize("loginConceron"));
			} else if (tiwi.getSubtitle().equals("search")) {
				Intent intent = new Intent();
				intent.setClass(panel.getContext(), SearchActivity.class);
				panel.getActivity().startActivity(intent);
			} else if (tiwi.getSubtitle().equals("over")) {
				Intent intent = new Intent();
				// Results and schedule open the same activity and differ only by flag, 2 for
				// results and 1 for schedule.
				intent.putExtra("flag", 2);
				intent.setClass(panel.getContext(), TimeMatchAcivity.class);
				panel.getActivity().startActivity(intent);
			} else if (tiwi.getSubtitle().equals("last")) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(panel.getContext(), TimeMatchAcivity.class);
				panel.getActivity().startActivity(intent);
			} else if (tiwi.getSubtitle().equals("im")) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				// The message screen gets flag 1 and the row's title.
				intent.putExtra("title", tiwi.getTitle());
				intent.setClass(panel.getContext(), ImMessageActivity.class);
				panel.getActivity().startActivity(intent);
			} else if (tiwi.getSubtitle().equals("online")) {
				Intent intent = new Intent();
				intent.setClass(panel.getContext(), OnlineUserActivity.class);
				panel.getActivity().startActivity(intent);
			} else if (tiwi.getSubtitle().equals("mailto")) {
				panel.showFeedback();

			} else if (tiwi.getSubtitle().equals("SystemConfig")) {
			
				Intent intent = new Intent();
				// This cast requires the panel's context to be a BaseActivity.
				intent.setClass(this.panel.getContext(), SystemConfig.class);
				((BaseActivity) panel.getContext()).startActivity(intent);
			} else if (tiwi.getSubtitle().equals("sportInfo")) {
				
				// Sport info opens no screen here. It posts code 160 to the activity instead.
				Message msg = new Message();
				msg.what = 160;
				panel.getActivity().sendMessage(msg);
			}
		}
	}

}
