/*
 * Shows the available match dates for one match type as a three-column grid of tappable cells. The
 * constructor shows a loading overlay and starts a TimeLoader thread, which posts message 141 with
 * a "times" list. handleMessage removes the overlay and passes the list to showTimes, which builds
 * the grid in a ScrollView or shows a no-data text. Each cell opens its day through
 * TimeCellTouchListener, and the reload button re-shows the overlay and loads again.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class TimeGridPanel extends TitledPanel
{

	private final String panelTag = "TimeMatchPanel";
	private TitleBackTextView backButton;
	private PressableImageView reloadButton;
	/**
	 * Package-visible so TimeReloadClickListener can swap the overlay back in. The overlay exists
	 * from the constructor's showLoading onward.
	 */
	LinearLayout loadingLayout,contentLayout;
	private ScrollView scrollView;
	/**
	 * TimeLoader loads past dates for 2 and future dates for 1. For any other value no message is
	 * sent, and the overlay stays.
	 */
	int matchType;

	public TimeGridPanel(BaseActivity activity, String panelTitle, int width, int height, int matchType)
	{
		super(activity, panelTitle, width, height);
		this.matchType = matchType;
		backButton = new TitleBackTextView(getContext(), localize("back"));
		content.addView(backButton);
		placeView(backButton, 5, 5);
		backButton.setListener(new TimeBackClickListener(this));
		int w = measureWidth(R.drawable.title_reload_normal);
		reloadButton = new PressableImageView(getContext(), R.drawable.title_reload_normal,
				R.drawable.title_reload_selected);
		content.addView(reloadButton);
		// Right-aligns the reload button 5 px from the panel edge.
		placeView(reloadButton, width - w - 5, 5);
		reloadButton.setListener(new TimeReloadClickListener(this));
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(contentLayout,width,height - titleHeight);
		showLoading();
		reloadTimes();
	}
	/**
	 * A fixed-width outer layout with 1 px padding holds a white box (the date, then
	 * "week(count)", e.g. "Sat(12)") and a daoying-drawable view beneath it. Only the inner box
	 * has the touch listener and the tag.
	 */
	private void addTimeCell(LinearLayout parent,MatchDay time,int cellWidth,int i)
	{
		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setPadding(1,1,1, 1);
		layout3.setOrientation(LinearLayout.VERTICAL);
		parent.addView(layout3,cellWidth,LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setBackgroundResource(R.drawable.white_box);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout3.addView(layout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(getContext());
		textView.setText(time.date);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLUE);
		textView.setTextSize(14);
		layout.setTag(time.date);
		layout.addView(textView,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView textView2 = new TextView(getContext());
		textView2.setText(time.week + "(" + time.count + ")");
		textView2.setTextSize(14);
		textView2.setTextColor(Color.BLACK);
		textView2.setGravity(Gravity.CENTER);
		layout.addView(textView2,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		layout.setOnTouchListener(new TimeCellTouchListener(this));
		View view = new View(getContext());
		view.setBackgroundResource(R.drawable.daoying);
		layout3.addView(view,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Rebuilds the overlay's children on each call and makes it the only child of contentLayout.
	 */
	private void showLoading()
	{
		if(loadingLayout == null)
		{
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setBackgroundColor(Color.argb(90,0,0,0));
		}
		loadingLayout.removeAllViews();
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5,5,5,5);
		ProgressBar bar = new ProgressBar(getContext());
		loadingLayout.addView(bar,25,25);
		TextView txt = new TextView(getContext());
		txt.setText(localize("loading"));
		txt.setTextSize(16);
		txt.setTextColor(Color.WHITE);
		loadingLayout.addView(txt);
		contentLayout.removeAllViews();
		contentLayout.addView(loadingLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	}

	public void showTimes(ArrayList<MatchDay> times)
	{
		// For null or empty input, a placeholder and the nodata text are appended and no grid is
		// built.
		if(times == null || times.size() <= 0){
			contentLayout.addView(ViewHelper.createEmptyView(getContext(),0));
			
			TextView emptyTxt = new TextView(getContext());
			emptyTxt.setText(localize("nodata"));
			emptyTxt.setTextSize(18);
			emptyTxt.setTextColor(Color.RED);
			contentLayout.addView(emptyTxt);
			return;
		}
		// The 5 px padding on each side of layout2 is taken off first, e.g. width 480 gives (480 -
		// 10) / 3 = 156 px per cell.
		int w = (width - 10) / 3 ;
		LinearLayout layout = null;
		LinearLayout layout2 = new LinearLayout(getContext());
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setPadding(5, 5, 5, 5);
		for(int i=0;i<times.size();i++)
		{
			MatchDay time = times.get(i);
			// Starts a new row at i = 0, 3, 6 and so on, so 7 dates give rows of 3, 3 and 1. Each
			// row is followed by a 2 px spacer.
			if( i%3 == 0)
			{
				layout = new LinearLayout(getContext());
				layout2.addView(layout);
				layout2.addView(new View(getContext()),LayoutParams.FILL_PARENT,2);
			}
			addTimeCell(layout,time,w,i);
		}
		scrollView = new ScrollView(getContext());
		scrollView.addView(layout2);
		contentLayout.addView(scrollView);
		contentLayout.addView(ViewHelper.createEmptyView(getContext(),0));
	}
	@Override
	public void handleMessage(Message msg){
		try{
			// Only 141 is handled; other message codes are ignored.
			switch(msg.what){
			case 141://比赛场次列表
				// The overlay is removed only if it is still attached.
				if(loadingLayout != null && loadingLayout.getParent() != null)
				{
					contentLayout.removeView(loadingLayout);
				}
				Bundle data = msg.getData();
				ArrayList<MatchDay> times = (ArrayList<MatchDay>) data.getSerializable("times");
				showTimes(times);
				break;
			default:
				break;
			}	
		}catch(Exception e)
		{
			// A failed cast or layout error is logged, and the grid is left unbuilt.
			Log.e("E", e.getMessage(), e);
		}
	}
	/**
	 * Does not show the overlay itself. The constructor and TimeReloadClickListener do that before
	 * calling it.
	 */
	public void reloadTimes()
	{
		Thread timeThread = new Thread(new TimeLoader(this));// 建立一个新的工作线程
		timeThread.start();
	}
}
