/*
 * Lists users page by page and lets the user reply to one of them from a dialog. A worker thread
 * fetches the current page and posts it back as code 148. There the rows are appended, and the
 * empty notice replaces the list if the adapter is still empty. Code 114 advances the page, and
 * the reload button resets to page 1 with a cleared adapter. A reply passes through the handler:
 * the dialog posts code 149 with recipient and text, and handleMessage hands them to sendReply.
 * sendReply sends on another thread and reports through progress, refresh and notice messages.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class MessageListPanel extends TitledPanel {
	private TitleBackTextView backButton;
	private LinearLayout contentLayout;
	private PressableImageView reloadButton;
	private LinearLayout loadingLayout ; 
	
	private ListView listView ; 
	UserListAdapter adapter ; 
	private TextView emptyView ;
	
	int page;
	
	public MessageListPanel(BaseActivity context,String title,int width,int height){
		super(context,title,width,height);
		
		backButton = new TitleBackTextView(context, localize("back"));
		content.addView(backButton) ; 
		placeView(backButton,5,5) ; 
		backButton.setListener(new ViewClickListener(){
			public void onClick(View v) {
				getActivity().finish();
			}
		}) ; 
		
		int w = 0 ;
		
		w+= measureWidth(R.drawable.title_reload_normal) ; 
		reloadButton = new PressableImageView(getContext(),R.drawable.title_reload_normal,R.drawable.title_reload_selected);
		content.addView(reloadButton);
		placeView(reloadButton,width-w-5,5);
		reloadButton.setListener(new ViewClickListener(){
			public void onClick(View v) {
				// page must be 1 and the adapter empty before loadMessages, since the worker reads
				// page when it runs and code 148 only appends.
				page= 1 ; 
				showLoading() ;
				adapter.clear() ; 
				loadMessages() ; 
			}
		}) ; 
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout,width,height - titleHeight);
		
		// Shown in place of the list when a load leaves the adapter with no rows.
		emptyView = new TextView(context) ; 
		emptyView.setText(localize("nodata"));
		emptyView.setTextColor(Color.BLACK);
		emptyView.setTextSize(18) ; 
		
		listView = new  ListView(context) ; 
		
		listView.setFastScrollEnabled(true);
		listView.setDivider(null);
		listView.setDividerHeight(4);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView parent, View view, int position, long id) { 
				// The row view's tag must be a UserProfile; any other tag throws ClassCastException
				// here.
				showReplyDialog((UserProfile)view.getTag());
			}
		}) ; 
		listView.setSelector(R.drawable.list_item_select);
		listView.setCacheColorHint(Color.TRANSPARENT);
		
		// Starting from an empty list keeps getCount at 0 until the first page arrives.
		adapter = new UserListAdapter(context,new ArrayList());
		listView.setAdapter(adapter) ; 

		page= 1 ; 
		showLoading()  ; 
		loadMessages() ;
	}
	private void sendReply(final int touser,final  String content){
		// The progress notice goes out before the thread starts. sendRefresh runs before the
		// result notice whatever the status.
		sendProgress(localize("sendMessage")) ; 
		new Thread(new Runnable(){
			public void run() {
				WapApiClient client = new WapApiClient(getActivity()) ; 
				int status = client.sendMessage(touser, content) ; 
				sendRefresh() ; 
				// Status 0 is success; any other value reports failure.
				if(status == 0){
					sendNotice(localize("sendSucess")) ; 
				}else{
					sendNotice(localize("sendFail")) ; 
				}
			}
		}).start() ; 
	}
	private void showReplyDialog(final UserProfile m){
		ItemInfo user = new ItemInfo() ; 
		// The user id goes into sendId, and content is left empty.
		user.sendId=m.userId  ; 
		user.sendName  =  m.userName; 
		user.content="" ;
		
		final UserInfoView view = new UserInfoView(getContext(),user);  
		
		new AlertDialog.Builder(getContext())
		.setTitle(localize("reply"))
		.setView(view)
		.setPositiveButton(localize("send"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String content = view.getContent();
				if(content==null || content.trim().length()==0){
					showError(localize("contentNotEmpty")) ; 
					return ; 
				} 
				
				// The body is framed as label|text^; a label "L1" and text "hi" give "L1|hi^".
				content = view.getLevelLabel() + "|" + content +"^" ; 
				Bundle data = new Bundle() ; 
				// The recipient sent as touser is the view's getLevel value, and sendReply passes
				// it to the client as the target user.
				data.putInt("touser", view.getLevel()) ; 
				data.putString("content", content);
				// Sending is posted as code 149, so the actual send starts from handleMessage.
				sendMessage(149,data) ; 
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
	final void showLoading(){
		if(loadingLayout==null){
			loadingLayout = new LinearLayout(getContext()) ; 
			// The translucent background is set only when the layout is first created; later calls
			// reuse it.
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
		
		// Clearing contentLayout also detaches the list or the empty notice, so a reload can add
		// either one back without a parent conflict.
		contentLayout.removeAllViews() ;  
		contentLayout.addView(loadingLayout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ;
	}
	
	@Override
	public void handleMessage(Message msg)
	{  
		try{
			if(msg.what==148){
				 
				if(loadingLayout !=null &&  loadingLayout.getParent()!=null){
					contentLayout.removeView(loadingLayout);
				}
				
				// Adding only when detached keeps later pages from adding the list again, which
				// addView would reject.
				if(listView.getParent()==null){
					contentLayout.addView(listView,  LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ; 
				}
				
				ArrayList list = (ArrayList)msg.getData().getSerializable("list") ; 
				adapter.addItems(list) ; 
				// The count is checked after appending, so the notice appears only when this page
				// and every earlier page since the last reset were empty.
				if(adapter.getCount()==0){
					contentLayout.removeView(listView) ; 
					contentLayout.addView(emptyView) ; 
				}
				
			}else if(msg.what==114){
				// Code 114 loads the next page and appends it to the current rows.
				page++ ; 
				loadMessages() ; 
			}else if(msg.what==149){
				sendReply(msg.getData().getInt("touser"),msg.getData().getString("content")) ;
			}
		}catch(Exception e){
			Log.e("E", e.getMessage(),e);
		}

	}
	public void loadMessages(){
		new Thread(new Runnable(){ 
			public void run() {
				WapApiClient client = new WapApiClient(getActivity()) ; 
				// page is read when the thread runs, not when loadMessages is called.
				ArrayList list = client.fetchOnlineUsers(page);
				Bundle data = new Bundle() ; 
				data.putSerializable("list", list) ; 
				sendMessage(148,data) ;
			}
			
		}).start() ;  
	}
	
}
