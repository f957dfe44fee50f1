/*
 * Shows the comments of one post as a paged list and lets the user publish a new comment from a
 * dialog. The constructor builds the title bar, list and loading view but fetches nothing. Loading
 * starts only when setPostId stores the id and calls loadComments, which passes the current page
 * and page size to a background task. handleMessage takes the results: code 100 swaps the loading
 * view for the list and appends rows, and code 114 loads the next page. Publishing sends the text
 * on a worker thread, then on the UI thread clears the list and reloads page 1.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class CommentListPanel extends TitledPanel {
	private TitleBackTextView backButton;
	private LinearLayout contentLayout;
	private PressableImageView reloadButton;
	private LinearLayout loadingLayout ; 
	ListView listView ;
	private int page;
	private int pageSize;
	int postId ; 
	public CommentListPanel(BaseActivity context,String title,int width,int height){
		super(context,title,width,height);
		
		backButton = new TitleBackTextView(context, localize("back"));
		content.addView(backButton) ; 
		placeView(backButton,5,5) ;
		
		backButton.setListener(new ViewClickListener(){
			public void onClick(View v) {
				getActivity().finish(); 
			}
		});
		
		// w holds the image width so the button sits flush right with a 5-pixel margin; a
		// 480-pixel panel and a 60-pixel image put it at x = 480 - 60 - 5 = 415.
		int w = 0 ;
		
		w+= measureWidth(R.drawable.title_new_normal) ; 
		
		reloadButton = new PressableImageView(context,R.drawable.title_new_normal,R.drawable.title_new_selected);
		content.addView(reloadButton);
		placeView(reloadButton,width-w-5,5);
		reloadButton.setListener(new ViewClickListener(){
			public void onClick(View v){
				// This title button opens the publish dialog; it does not reload the list by
				// itself.
				showCommentDialog() ; 
			}
		}) ;  
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.rgb(239, 247, 222)) ; 
		addView(contentLayout,width,height - titleHeight);
		
		listView = new  ListView(context) ; 
		
		listView.setFastScrollEnabled(true);
		
		// handleMessage and the publish callback both cast the adapter back to NewsListAdapter, so
		// it must stay that type.
		NewsListAdapter ad = new NewsListAdapter(context,null) ; 
		listView.setAdapter(ad) ; 
		
		listView.setDivider(null);
		listView.setDividerHeight(4);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(R.drawable.info_list_item);
		
		// page is sent as-is with pageSize 10 on each load and is raised by one on code 114.
		page=1 ; 
		pageSize = 10 ; 
		
		showLoading() ; 
	}
	private  void showLoading(){
		if(loadingLayout==null){
			loadingLayout = new LinearLayout(getContext()) ; 
		}
		// Rebuilding the children on each call keeps repeated calls from stacking extra progress
		// bars and labels.
		loadingLayout.removeAllViews() ; 
		
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);
		ProgressBar pb = new ProgressBar(getContext());
		loadingLayout.addView(pb,25,25) ;
		TextView tv = new TextView(getContext());
		tv.setText(localize("loading"));
		tv.setTextSize(16) ; 
		tv.setTextColor(Color.BLACK);
		loadingLayout.addView(tv);
		
		contentLayout.removeAllViews() ;  
		contentLayout.addView(loadingLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ;
	}
	
	final void showCommentDialog(){
		final TextInputView content = new TextInputView(getContext()) ; 
		content.setId(this.postId);
		new AlertDialog.Builder(getContext())
		.setTitle(localize("comments"))
		.setView(content)
		.setPositiveButton(localize("publish"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String cc = content.getText();
				// Whitespace-only text counts as empty, so an error is shown and nothing is sent.
				if(cc==null || cc.trim().length()==0){
					showError(localize("contentNotEmpty")) ; 
					return ; 
				}
				
				// Message 116 carries the progress text to the activity before saving, and 117 is
				// sent after. The two bracket the saveReview call, which runs on its own thread.
				Message message = new Message() ; 
				message.what=116 ; 
				Bundle bundle = new Bundle() ; 
				bundle.putString("message", localize("sendMessage")) ;   
				message.setData(bundle) ; 
				getActivity().sendMessage(message) ;  
				
				// The save runs off the UI thread. Its result is applied through runOnUiThread
				// because the toast and the adapter must be changed on the UI thread.
				new Thread() {
					public void run() {
						WapApiClient client = new WapApiClient(getActivity()) ; 
						// A status of 0 means success; any other value shows the failure message.
						final int status = client.saveReview(postId,cc);
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								if(status ==0 ){
					
									Toast.makeText(getActivity(),localize("commentSucess"), Toast.LENGTH_LONG).show();
								}else{
									showError(localize("commentFail")) ; 
								}
				
								Message m = new Message() ; 
								m.what = 117 ; 
				
								getActivity().sendMessage(m) ;  
				
								NewsListAdapter adapter = (NewsListAdapter) listView.getAdapter() ; 
								// Rows are cleared before reloading from the first page, so the refreshed comments
								// are not appended after the old ones.
								adapter.clear() ;
								page = 1 ;
								loadComments() ;
							}
						});
					}
				}.start();
			}
		})
		.setNegativeButton(localize("cancelButton"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				dialog.cancel() ; 
			}
		})
		.show() ; 
	}
	
	@Override
	public void handleMessage(Message msg){
		try{
			
			switch(msg.what){
			// Code 100 carries a page of comments under the key "list". The loading view is
			// removed only if it is still attached.
			case 100: 
				if(loadingLayout !=null &&  loadingLayout.getParent()!=null){
					contentLayout.removeView(loadingLayout);
				}
				
				// The parent check keeps later pages from adding the list again, which addView
				// would reject.
				if(listView.getParent()==null){
					contentLayout.addView(listView,  LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ; 
				}
				ArrayList list = (ArrayList)msg.getData().getSerializable("list") ; 
				((NewsListAdapter)listView.getAdapter()).addItems(list); 
				
				break ; 
			case 114:
				// Code 114 asks for the next page; rows are appended because the adapter is not
				// cleared here.
				page++;
				loadComments() ; 
				break ; 
			}
			
		}catch(Exception e){
			Log.e("E", e.getMessage(),e);
		}
	}
	
	public void loadComments(){ 
		// page and pageSize are read when the task is built, so they must hold the wanted values
		// before this call.
		MatchListTask task = new MatchListTask(getActivity(),postId,page,pageSize) ; 
		
		new ArticleLoadTask(getActivity(), task, false).start();
		
	}
	
	public void setPostId(int postId) {
		// The id is stored before loadComments because that method reads postId to build the task.
		this.postId = postId;
		loadComments() ; 
	}
	 
}
