/*
 * Runs a keyword search for matches and shows the results as a paged list below a search bar. The
 * first keyword is the panel title. The search button replaces it with the typed text, updates the
 * title, resets to page 1 and clears the adapter before loading. Each load runs on a worker thread
 * that posts code 139 with the page under the key "matchs". handleMessage then removes the loading
 * view, shows the empty notice or attaches the list, and appends the rows. Code 119 moves to the
 * next page, and code 122 redraws the list.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class SearchMatchPanel extends TitledPanel {
    String keyword;
    EditText  keywordInput;
    LinearLayout  resultLayout;
    private LinearLayout contentLayout;
    int page;
    
    ListView matchList ; 
    private TextView emptyView ; 
    private final String tag = "SearchMatchPanel" ; 
    private TitleBackTextView backButton;
    private PressableImageView reloadButton; 
    LinearLayout loadingLayout ;
	
	public SearchMatchPanel(BaseActivity context,String title,int width,int height)
	{
		super(context,title,width,height);
		
		backButton = new TitleBackTextView(getContext(),localize("back"));
		// The title is also the first search term, so the constructor's initial load searches for
		// it.
		keyword = title;
		content.addView(backButton);
		placeView(backButton,5,5);
		backButton.setListener(new ViewClickListener(){
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		int w = 0 ;
		
		w+= measureWidth(R.drawable.title_reload_normal) ; 
		reloadButton = new PressableImageView(getContext(),R.drawable.title_reload_normal,R.drawable.title_reload_selected);
		content.addView(reloadButton);
		placeView(reloadButton,width-w-5,5);
		reloadButton.setListener(new ViewClickListener(){
			public void onClick(View v) {
				// loadingLayout exists here because the constructor calls showLoading before any
				// click. It is re-added with the children built last time.
				resultLayout.removeAllViews();
				resultLayout.addView(loadingLayout);
				
				page = 1;
				MatchAdapter adapter = (MatchAdapter)matchList.getAdapter();
				adapter.clear() ; 
				loadMatches(); 
			}
		}) ; 
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL) ;  
		addView(contentLayout,width,height - titleHeight);
		
		
		LinearLayout top = new LinearLayout(context) ; 
		top.setBackgroundResource(R.drawable.white_box) ;  
		top.setPadding(5, 2, 5, 2) ; 
		// The input is the panel width less the search button image and 10 pixels; a 480-pixel
		// panel and a 70-pixel button leave 400 pixels.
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
				keyword = keywordInput.getText().toString();
				setTitleText(keyword);
				 
				showLoading() ; 
				
				page = 1;
				MatchAdapter adapter = (MatchAdapter)matchList.getAdapter();
				adapter.clear() ; 
				
				loadMatches(); 
			}
		});
		top.addView(btn);
		
		contentLayout.addView(top);
		
        resultLayout = new LinearLayout(context);
        resultLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(resultLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);

		page = 1;
		matchList = new ListView(context);
		matchList.setFastScrollEnabled(true) ; 
		matchList.setCacheColorHint(Color.TRANSPARENT);
		matchList.setDivider(null);
		matchList.setDividerHeight(5);
		matchList.setSelector(R.drawable.list_item_select) ; 
		// handleMessage and both buttons cast this adapter back to MatchAdapter, so it must stay
		// that type.
		MatchAdapter adapter = new MatchAdapter(context,new ArrayList(),width,1) ;
		matchList.setAdapter(adapter);

		matchList.setTag("matchList") ; 
		 
		
		emptyView = new TextView(context) ; 
		emptyView.setText(localize("searchNodata"));
		emptyView.setTextColor(Color.RED); 
		emptyView.setTextSize(18); 
        
           
		showLoading() ;
		loadMatches() ; 
	}
	final void showLoading(){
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
		
		// Clearing resultLayout also detaches the list or the empty notice left from an earlier
		// search.
		resultLayout.removeAllViews() ;  
		resultLayout.addView(loadingLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ;
		
	}
	
	@Override
	public void handleMessage(Message msg){
		try{ 
			if(msg.what==139){  
				if(loadingLayout !=null &&  loadingLayout.getParent()!=null){
					resultLayout.removeView(loadingLayout);
				}
				
				ArrayList list = (ArrayList)msg.getData().getSerializable("matchs") ; 
				

				MatchAdapter adapter = (MatchAdapter)matchList.getAdapter() ;  
				
				
				// Emptiness is judged before appending. The notice appears only when the adapter
				// had no rows and this page is empty too, so an empty later page leaves earlier
				// rows in place.
				if(adapter.getCount()==0 && list.size()==0){
					resultLayout.removeAllViews() ; 
					View v = ViewHelper.createEmptyView(getContext(),0) ;  
					
					resultLayout.addView(v) ; 
					resultLayout.addView(emptyView) ; 
				}else{
					// The list is attached once; later pages only append to its adapter.
					if(matchList.getParent()==null){
						resultLayout.addView(matchList,  LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ; 
					}
				}
				
				adapter.addItems(list) ; 
			}else if(msg.what==122){
				MatchAdapter adapter = (MatchAdapter)matchList.getAdapter(); 
				// Code 122 redraws the current rows without loading anything.
				adapter.notifyDataSetChanged() ;
				
			}else if(msg.what==119){
				// Code 119 fetches the next page for the same keyword.
				page++ ; 
				loadMatches() ; 
			} 
			
		}catch(Exception e){
			Log.e("E", e.getMessage(),e);
		}
	}
	 
	public void loadMatches(){
		   
		new Thread(new Runnable(){
			public void run() { 
			WapApiClient client = new WapApiClient(getActivity()) ; 
			// keyword and page are read when the thread runs, so they must be set before
			// loadMatches is called.
			ArrayList list = client.searchMatches(keyword, page) ;
				
				Bundle data = new Bundle() ; 
				data.putSerializable("matchs",list) ; 
				
				sendMessage(139,data) ;   
				
			}
			
		}).start() ; 
		
	}
}
