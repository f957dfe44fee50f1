/*
 * Handles touches on the icon views of MainPanel's tab bar. Down and move events set the pressed
 * background. An up event clears the selection on every IconLabelView in tabBar, selects the
 * touched one, stores its key as currentTab, and then resets the panels being left before showing
 * the chosen tab. Every event is consumed, because each path returns true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;

class HomeMenuTouchListener implements View.OnTouchListener {
	final MainPanel tabHost;

	public HomeMenuTouchListener(MainPanel tab) {
		this.tabHost = tab;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cast assumes this listener is attached only to IconLabelView instances. Any other
		// view throws ClassCastException.
		IconLabelView myView = (IconLabelView) v;
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			myView.setBackgroundResource(R.drawable.home_btn_bg_s);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// All tabs are cleared first so that only the touched tab ends up selected.
			int cnt = this.tabHost.tabBar.getChildCount();
			for (int i = 0; i < cnt; i++) {
				View child = this.tabHost.tabBar.getChildAt(i);
				if (child instanceof IconLabelView) {
					((IconLabelView) child).updateSelected(false);
				}
			}
			myView.updateSelected(true);
			String iconKey = myView.key;
			// currentTab and the selection change before any branch runs. They stay changed even
			// when the myset branch stops at the login dialog.
			this.tabHost.currentTab = iconKey;
			// Each branch resets the panels it leaves. The live and basketball lists reload from
			// page one, myMatchPanel's auto refresh is paused and companyPanel's is resumed. The panel
			// being opened is left untouched. Any panel may still be null.
			if (iconKey.equals("info")) {

				if (this.tabHost.livePanel != null) {
					this.tabHost.livePanel.reloadFromFirstPage();
				}
				if (this.tabHost.myMatchPanel != null) {
					this.tabHost.myMatchPanel.pauseAutoRefresh();
				}
				if (this.tabHost.companyPanel != null)
					this.tabHost.companyPanel.resumeChecking();
				if (this.tabHost.basketballPanel != null)
					this.tabHost.basketballPanel.reloadFromFirstPage();
				this.tabHost.showSportInfo();
			} else if (iconKey.equals("bast")) {

				if (this.tabHost.livePanel != null) {
					this.tabHost.livePanel.reloadFromFirstPage();
				}
				if (this.tabHost.myMatchPanel != null) {
					this.tabHost.myMatchPanel.pauseAutoRefresh();
				}
				if (this.tabHost.companyPanel != null)
					this.tabHost.companyPanel.resumeChecking();

				this.tabHost.showBastTab();
			} else if (iconKey.equals("live")) {

				if (this.tabHost.myMatchPanel != null) {
					this.tabHost.myMatchPanel.pauseAutoRefresh();
				}
				if (this.tabHost.companyPanel != null)
					this.tabHost.companyPanel.resumeChecking();
				if (this.tabHost.basketballPanel != null)
					this.tabHost.basketballPanel.reloadFromFirstPage();
				
				this.tabHost.showLeagueTab();
				
			} else if (iconKey.equals("myset")) {
				// A userId of zero or below counts as not logged in. In that case the login dialog
				// is shown and no panel is reset or switched.
				if (GlobalConfig.userId <= 0) {
					DialogUtil.showLoginDialog(this.tabHost.getContext(),
							LocalizedStrings.localize("login"));
					return true;
				}
				if (this.tabHost.livePanel != null) {
					this.tabHost.livePanel.reloadFromFirstPage();
				}
				
				if (this.tabHost.companyPanel != null)
					this.tabHost.companyPanel.resumeChecking();
				if (this.tabHost.basketballPanel != null)
					this.tabHost.basketballPanel.reloadFromFirstPage();
				this.tabHost.showMatchTab();
			} else if (iconKey.equals("odds")) {

				if (this.tabHost.livePanel != null) {
					this.tabHost.livePanel.reloadFromFirstPage();
				}
				if (this.tabHost.myMatchPanel != null) {
					this.tabHost.myMatchPanel.pauseAutoRefresh();
				}
				if (this.tabHost.basketballPanel != null)
					this.tabHost.basketballPanel.reloadFromFirstPage();
				this.tabHost.showCompanyTab();
			} else if (iconKey.equals("more")) {

				if (this.tabHost.livePanel != null) {
					this.tabHost.livePanel.reloadFromFirstPage();
				}
				if (this.tabHost.myMatchPanel != null) {
					this.tabHost.myMatchPanel.pauseAutoRefresh();
				}
				if (this.tabHost.companyPanel != null)
					this.tabHost.companyPanel.resumeChecking();
				if (this.tabHost.basketballPanel != null)
					this.tabHost.basketballPanel.reloadFromFirstPage();
				this.tabHost.showMoreTab();
			}
			// A key that matches no branch still updates the selection and currentTab, but it
			// switches no panel.
			return true;
		}

		// Any other action, such as cancel, is also consumed and changes nothing.
		return true;
	}
}
