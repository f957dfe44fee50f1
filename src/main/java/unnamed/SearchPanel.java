/*
 * Shows a search bar above a grid of popular search terms and opens SearchMatchActivity for a term
 * the user types or taps. The terms are fetched on a worker thread and posted back as code 138
 * under the key "hots". handleMessage removes the loading view and builds the grid from them. Each
 * term becomes a cell, three to a row, that highlights while pressed and searches on release.
 * Typed and tapped terms both go through search, which rejects blank keywords with a dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.SearchMatchActivity;

import java.util.ArrayList;

public class SearchPanel extends TitledPanel {
	 
	EditText  keywordInput;
	LinearLayout   hotWordsLayout;
	
	private final String tag = "SearchPanel";
	LinearLayout loadingLayout ; 
	private ScrollView hotWordScroll;
	private TitleBackTextView backButton;
	private LinearLayout searchLayout;
	
	private PressableImageView reloadButton;
	public SearchPanel(BaseActivity context, String keyword, int width, int height) {
		super(context, keyword, width, height);
	
		backButton = new TitleBackTextView(getContext(),localize("back"));
		content.addView(backButton);
		placeView(backButton,5,5);
		backButton.setListener(new ViewClickListener(){
			public void onClick(View v) {
				getActivity().finish(); 
			}
		});
		
		// The reload button sits flush right with a 5-pixel margin; a 480-pixel panel and a
		// 60-pixel image put it at x = 415.
		int w = measureWidth(R.drawable.title_reload_normal) ; 
		reloadButton = new PressableImageView(getContext(),R.drawable.title_reload_normal,R.drawable.title_reload_selected);
		content.addView(reloadButton);
		placeView(reloadButton,width-w-5,5);
		reloadButton.setListener(new ViewClickListener(){
			public void onClick(View v) {  
				// Reload drops the current grid or notice and shows the loading view again. That
				// view was built by the constructor's showLoading call and keeps its old children.
				hotWordsLayout.removeAllViews();
				hotWordsLayout.addView(loadingLayout);
				loadHotWords() ; 
			}
		}) ; 
		
		searchLayout = new LinearLayout(context);
		searchLayout.setOrientation(LinearLayout.VERTICAL);
		addView(searchLayout,width,height - titleHeight);

		
		LinearLayout top = new LinearLayout(context) ; 
		top.setBackgroundResource(R.drawable.white_box) ;  
		top.setPadding(5, 2, 5, 2) ; 
		// The keyword field is as wide as the panel minus the search button image and 10 pixels.
		w = measureWidth(R.drawable.title_button_normal) ; 
		w+=10 ; 
		keywordInput = new EditText(context) ;  
		keywordInput.setHint(localize("enterKeyword"));
		keywordInput.setTextColor(Color.BLACK) ; 
		keywordInput.setTextSize(18) ;
		top.addView(keywordInput,width-w,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TitleTextButton btn = new TitleTextButton(context,localize("search"));
		btn.setListener(new ViewClickListener(){
			public void onClick(View v) {
				search(keywordInput.getText().toString()) ; 
			}
		});
		top.addView(btn);
		
		searchLayout.addView(top);
		
		hotWordsLayout = new LinearLayout(context) ;  
		searchLayout.addView(hotWordsLayout) ; 
		// hotWordsLayout must exist before this call, since showLoading clears it and adds the
		// loading view.
		showLoading() ; 
		
		loadHotWords() ;
	}
	final void search(String key){
		// Null, empty and whitespace-only keywords only show a notice dialog; no activity starts.
		if(key==null || key.trim().length()==0){
			new AlertDialog.Builder(getContext())  
			.setMessage(localize("keywordNotEmpty"))
			.setPositiveButton(localize("confirm"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel() ; 
					}
			}).show() ; 
			 
			return ; 
		}
		
		Intent intent = new Intent()  ; 
		intent.setClass(getContext(),SearchMatchActivity.class) ; 
		// The keyword reaches the results screen as the "keyword" extra.
		intent.putExtra("keyword", key); 
		
		getContext().startActivity(intent) ;
	}
	private void addHotWord(LinearLayout row,final NamedCount g,int w,int index){
		LinearLayout l = new LinearLayout(getContext());
		l.setPadding(1,1,1,1);
		l.setOrientation(LinearLayout.VERTICAL);
		// Each cell has the fixed width w and wraps its height, so the cells of a row sit side by
		// side.
		row.addView(l, w, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout ll = new LinearLayout(getContext());
		ll.setBackgroundResource(R.drawable.white_box) ;  
		ll.setOrientation(LinearLayout.VERTICAL) ; 
		l.addView(ll,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView tv = new TextView(getContext());
		tv.setText(g.name);
		tv.setGravity(Gravity.CENTER) ; 
		// Indices 0 to 5, the first six terms, get larger red text; from index 6 on the text is
		// smaller and blue.
		if(index<=5){
			tv.setTextColor(Color.RED);
			tv.setTextSize(18) ; 
		}else{
			tv.setTextColor(Color.BLUE);
			tv.setTextSize(16) ; 
		}
		 
		// The touch handler reads the term back from this tag, so the tag must be the term string.
		ll.setTag(g.name) ;  
		ll.addView(tv,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setOnTouchListener(new View.OnTouchListener(){ 
			public boolean onTouch(View v, MotionEvent event) {
				// Down and move show the pressed background. Up restores it and runs the search.
				// Any other action, such as cancel, restores it without searching.
				if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
					v.setBackgroundResource(R.drawable.green_box) ; 
					
				}else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					v.setBackgroundColor(Color.TRANSPARENT) ;  
					v.setBackgroundResource(R.drawable.white_box) ; 
					search((String)v.getTag());
				}else{
					v.setBackgroundColor(Color.TRANSPARENT) ;  
					v.setBackgroundResource(R.drawable.white_box) ;  
				}
				// Returning true consumes the gesture, so this view goes on receiving the move and
				// up events after down.
				return true;
			}
		});
		// A plain view with its own background sits under each cell's box.
		View iv = new View(getContext());
		iv.setBackgroundResource(R.drawable.daoying);
		l.addView(iv, LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	private void showLoading(){
		if(loadingLayout==null){
			loadingLayout = new LinearLayout(getContext()) ; 
			loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		}
		loadingLayout.removeAllViews() ; 
		
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);
		ProgressBar pb = new ProgressBar(getContext());
		loadingLayout.addView(pb,25,25) ;
		TextView tv = new TextView(getContext());
		tv.setText(localize("loading"));
		tv.setTextSize(16) ; 
		tv.setTextColor(Color.WHITE);
		loadingLayout.addView(tv);
		
		hotWordsLayout.removeAllViews() ;  
		hotWordsLayout.addView(loadingLayout) ;
 
	}
	 
	public void showHotWords(ArrayList words){ 
		// With no words, the notice goes into hotWordsLayout, so the next reload clears it.
		if(words==null || words.size()==0) {
			
			TextView tv =  new TextView(getContext());
			tv.setText(localize("searchNodata"));
			
			tv.setTextSize(18) ; 
			tv.setTextColor(Color.RED);
			
			hotWordsLayout.addView(tv) ;
			return ; 
		}
		 
		LinearLayout plateLayout = new LinearLayout(getContext()) ;
		plateLayout.setOrientation(LinearLayout.VERTICAL) ; 
		plateLayout.setPadding(5, 5, 5, 5) ; 
		// Cells share the panel width less 10 pixels of padding; a 480-pixel panel gives (480 -
		// 10) / 3 = 156 each, and integer division drops any remainder.
		int w = (width-10)/3;
    	
    	LinearLayout row = null ;
		for(int i=0;i<words.size();i++){
			NamedCount g = (NamedCount)words.get(i);
			// A new row starts at indices 0, 3, 6 and so on, each followed by a 4-pixel spacer.
			// Seven terms give three rows, the last holding one cell.
			if(i%3==0){
				row = new LinearLayout(getContext());
				plateLayout.addView(row);
				plateLayout.addView(new View(getContext()),LinearLayout.LayoutParams.FILL_PARENT,4);
			}
			addHotWord(row,g,w,i);
		}
		
		// The scroll view lets a grid taller than the area be scrolled.
		hotWordScroll = new ScrollView(getContext()) ; 
		hotWordScroll.addView(plateLayout); 
		hotWordsLayout.addView(hotWordScroll);
    }
	
	@Override
	public void handleMessage(Message msg){
		try{
			switch(msg.what){ 
			case 138: // hot words
				// The loading view is removed first so that the grid or notice is shown without
				// it.
				hotWordsLayout.removeView(loadingLayout) ;  
				
				showHotWords((ArrayList)msg.getData().getSerializable("hots")) ;
				break ; 
			
			}
			
			 
		}catch(Exception e){
			Log.e("E", e.getMessage(),e);
		}
	}
	
	public void loadHotWords(){
		new Thread(new Runnable(){
			public void run() { 
				WapApiClient c = new WapApiClient(getActivity()) ; 
				// The result is posted as-is, so a null or empty list reaches showHotWords and
				// shows the notice.
				ArrayList hotWords = c.fetchHotSearches();
				
				Bundle m = new Bundle() ; 
				m.putSerializable("hots", hotWords) ; 
				sendMessage(138,m) ; 
			}
		}).start() ; 
	}
}
