/*
 * Backs a list of basketball matches, building every row in code. Each row has a home VS away
 * strip above a white box that holds a star toggle, title and state, then optional score-info and
 * quarter-score marquee lines, then optional notice, analysis and TV footers, and on the last row
 * a loading or nothing footer. addItems appends rows and records whether the last batch was empty.
 * updateItemsAsync passes fresh data to MatchUpdateTask on a new thread, which overwrites fields
 * of the matches that findItem returns. The context must be a BaseActivity, because the last row
 * and the update task send it messages with codes 157 and 156.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.List;

public class GameListAdapter extends BaseAdapter{
	/**
	 * The caller's list is stored by reference. getView, findItem and MatchUpdateTask all cast its
	 * entries to BasketballMatch.
	 */
	private List items;
	/**
	 * Row width in pixels, used by getView to split the VS strip.
	 */
	private int width;
	/**
	 * True when the last addItems batch was null or empty; the last row then shows the Nothing
	 * text instead of the loading footer. clear sets it back to false.
	 */
	private boolean empty;
	/**
	 * MatchUpdateTask, StarClickListener and UrlClickSpan read this as well; it is cast to
	 * BaseActivity to send messages.
	 */
	Context context;
	
	public GameListAdapter(Context context,List items,int width){
		this.items = items;
		this.context = context;
		this.width = width;
	}
	
	
	/**
	 * Builds an HTML fragment that opens with a parenthesis and closes at the end. State -1 gives
	 * the red localized overText; any other state uses the key nbaState plus the number, so state
	 * 2 gives "(" + localize("nbaState2"). A non-blank statusDetail is added after a slash, so
	 * detail "5:32" yields "(…/5:32)".
	 */
	public String buildStateText(BasketballMatch m){		
		String text = "";
		if(m.state == -1){
			text += "(<font color='red'>"+getString("overText")+"</font>";
		}else{			
			text += "("+getString("nbaState"+m.state);
		}	
		
		if(m.statusDetail != null && m.statusDetail.trim().length() > 0)
			text += "/"+m.statusDetail;
		return text+")";
	}
	
	/**
	 * Linear search that returns the first match with an equal matchId, or null if none. Every
	 * entry's matchId must be non-null because equals is called on it.
	 */
	public BasketballMatch findItem(String matchId){
		for(int i=0; i<items.size(); i++){
			BasketballMatch entity = (BasketballMatch)items.get(i);
			if(entity.matchId.equals(matchId)){
				return entity;
			}
		}
		return null;
	}
	
	/**
	 * Empties the shared list and clears the empty flag, so the next last row shows the loading
	 * footer again until addItems says otherwise.
	 */
	public void clear(){
		empty = false;
		items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Starts a new thread on each call. The task changes matches already in items and then signals
	 * the activity, so no notifyDataSetChanged happens here.
	 */
	public void updateItemsAsync(List entries){
		MatchUpdateTask task = new MatchUpdateTask(this,entries);
		new Thread(task).start();
	}
	
	/**
	 * A null or zero-size batch sets empty, which switches the last row's footer to the Nothing
	 * text and stops it from sending message 157.
	 */
	public void addItems(List entities){
		empty =( entities == null || entities.size()==0 );
		if(entities != null)
			items.addAll(entities);
		notifyDataSetChanged();
	}
	
	/**
	 * Localized lookup used for every label key in the rows.
	 */
	public String getString(String key){
		return LocalizedStrings.localize(key);
	}
	
	public int getCount(){
		return items.size();
	}
	
	public Object getItem(int position){
		return items.get(position);
	}
	
	/**
	 * The row position doubles as its id.
	 */
	public long getItemId(int position){
		return position;
	}
	
	/**
	 * Builds a new view tree on every call and does not reuse convertView. container stacks the
	 * mids strip, then the white layout box, then a divider. top, the score lines and the footers
	 * go into layout in that order.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
		BasketballMatch m = (BasketballMatch)items.get(position);
		String text;
		int state = m.state;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		//比赛信息区，以白色背景显示
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(R.drawable.white_box);
		layout.setOrientation(LinearLayout.VERTICAL);
		//将比赛对象作为标签保存起来
		layout.setTag(m);
		text = m.title;
		//名称区，显示收藏标记、比赛名称和当前状态
		LinearLayout top = new LinearLayout(context);
		top.setPadding(5, 2, 5, 2);
		ImageView starImg = new ImageView(context);
		// StarClickListener reads this Boolean tag to learn the current star state.
		starImg.setTag(m.starred);
		if(m.starred){
			starImg.setImageResource(R.drawable.star);
		}else{
			starImg.setImageResource(R.drawable.star_off);
		}
		
		starImg.setOnClickListener(new StarClickListener(this,m));
		top.addView(starImg);
		TextView titleText = new TextView(context);
		titleText.setTextColor(Color.BLUE);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(text);
		top.addView(titleText);
		TextView stateText = new TextView(context);
		stateText.setTextColor(Color.BLUE);
		text = buildStateText(m);		
		// statusText is added only for state -1 or 0, after the closing parenthesis, as in
		// "(…)-text".
		if(state==-1||state==0)
			text+="-"+m.statusText;
		stateText.setText(Html.fromHtml(text));
		stateText.setTextSize(16);
		top.addView(stateText);
		
		
		//对阵区：主队名称居右显示在左侧，中间的VS占总宽度的12%
		LinearLayout mids = new LinearLayout(context);
		mids.setPadding(0, 5, 0, 0);
		// The VS cell takes 12 percent of width and the home cell takes half of the rest. With
		// width 480, width0 = (int)57.6 = 57 and width1 = (480 - 57) / 2 = 211. The away cell is
		// added at its default size.
		int width0 = (int)(width*0.12);
		int width1 = (width - width0)/2;
		TextView homeText = new TextView(context);
		homeText.setSingleLine(true);
		String homeName = m.homeTeam;
		homeText.setText(homeName);
		homeText.setTextColor(Color.BLACK);		
		homeText.setGravity(Gravity.RIGHT);
		mids.addView(homeText,width1,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView vsText = new TextView(context);
		vsText.setText(" VS ");
		vsText.setTextColor(Color.WHITE);
		vsText.setBackgroundResource(R.drawable.bf);
		vsText.setTextSize(18);
		vsText.setGravity(Gravity.CENTER);
		mids.addView(vsText,width0,LinearLayout.LayoutParams.WRAP_CONTENT);		
		//客队名称放在右侧
		TextView awayText = new TextView(context);
		String  awayName = m.awayTeam;
		awayText.setText(awayName);
		awayText.setSingleLine(true);
		awayText.setTextColor(Color.BLACK);		
		awayText.setGravity(Gravity.LEFT);
		mids.addView(awayText);
		
		mids.setBackgroundResource(R.drawable.show_label);
		mids.setTag(m);
		// Touch only swaps the strip background between show_label_on and show_label, and the
		// listener consumes every event.
		mids.setOnTouchListener(new ShowLabelTouchListener(this));
		
		container.addView(mids);
		layout.addView(top);
		// Rows in state 0 get neither the score-info line nor the quarter line.
		if(state != 0){
			//让盘与分差区域处于第二行，滚动显示
			TextView scoreText = new TextView(context);
			text = "";
			// Each segment ends with a bar, and the handicap shows as home-away.
			text += getString("danxian")+":<font color='#FF0000' size='16px'><b>"+m.handicapHome+"-"+m.handicapAway+"</b></font>|";
			text += getString("fencha")+":"+"<font color='#0000FF'>"+getString("fenchaH")+":</font><font color='#FF0000'><b>"+m.splitHome+"</b></font>,";
			text += "<font color='#0000FF'>"+getString("fenchaA")+":</font><font color='#FF0000'><b>"+m.splitAway+"</b></font>|";
			text += getString("total")+":"+"<font color='#0000FF'>"+getString("fenchaH")+":</font><font color='#FF0000'><b>"+m.totalHome+"</b></font>,";
			text += "<font color='#0000FF'>"+getString("fenchaA")+":</font><font color='#FF0000'><b>"+m.totalAway+"</b></font>|";
			
			if(m.halfBasket != null && m.halfBasket.trim().length() > 0){
				text += getString("halfBasket")+":"+"<font color='#0000FF'>"+m.halfBasket+"</font>";
			}
			
			text+=getString("Audience")+":"+"<font color='#0000FF'>"+m.audience+"</font>";
			scoreText.setText(Html.fromHtml(text));
			scoreText.setTextColor(Color.BLACK);		
			// Single line with marquee ellipsize so long text scrolls. The focusable settings
			// exist for the marquee, which scrolls only on a focused or selected TextView.
			scoreText.setSingleLine();
			scoreText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			scoreText.setMarqueeRepeatLimit(2);
			scoreText.setFocusableInTouchMode(true);
			scoreText.setFocusable(true);
			layout.addView(scoreText);
			int status = m.state;
			TextView scrollText = new TextView(context);
			scrollText.setSingleLine();
			scrollText.setTextColor(Color.BLACK);		
			scrollText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			scrollText.setMarqueeRepeatLimit(2);
			scrollText.setFocusableInTouchMode(true);
			scrollText.setFocusable(true);
			text = "";
			// Quarters appear as play reaches them: status 3 shows quarters 1 to 3, and -1 shows
			// all four. Status 50 passes the first two checks but skips quarters 3 and 4 and all
			// overtime.
			if(status >=1 || status == -1){
				text += getString("nbaState1")+":"+"<font color='#0000FF'><b>"+m.quarter1+"</b></font>";
			}
			
			if(status >=2 || status == -1){
				text += getString("nbaState2")+":"+"<font color='#0000FF'><b>"+m.quarter2+"</b></font>";
			}
			if(status != 50){
				if(status >=3 || status == -1){
					text += getString("nbaState3")+":"+"<font color='#0000FF'><b>"+m.quarter3+"</b></font>";
				}
				
				if(status >=4 || status == -1){
					text += getString("nbaState4")+":"+"<font color='#0000FF'><b>"+m.quarter4+"</b></font>";
				}
			
				int ot = m.overtimeCount;
				// Overtime shows only for status -1 or 5 and above, with one segment per counted
				// period up to three. For example, overtimeCount 2 adds overtime1 and overtime2.
				if(status == -1 || status >= 5){
					if(ot >= 1)
						text += getString("nbaState5")+":"+"<font color='#0000FF'><b>"+m.overtime1+"</b></font>";
						
					if(ot >= 2)
						text += getString("nbaState6")+":"+"<font color='#0000FF'><b>"+m.overtime2+"</b></font>";
			
					if(ot >= 3)
						text += getString("nbaState7")+":"+"<font color='#0000FF'><b>"+m.overtime3+"</b></font>";					
				}
			}
			scrollText.setText(Html.fromHtml(text));
			layout.addView(scrollText);
		}
		
		
		// The notice footer appears only for non-blank noticeHtml.
		if(m.noticeHtml != null && m.noticeHtml.trim().length() > 0){
			LinearLayout notice = new LinearLayout(context);
			notice.setBackgroundResource(R.drawable.info_footer);
			layout.addView(notice,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			notice.setPadding(5, 2, 5, 2);
			TextView noticeText = new TextView(context);
			// LinkMovementMethod is what makes the spans respond to clicks.
			noticeText.setMovementMethod(LinkMovementMethod.getInstance());
			noticeText.setText(Html.fromHtml(m.noticeHtml));
			noticeText.setTextColor(Color.BLUE);
			notice.addView(noticeText);
			CharSequence testText = noticeText.getText();
			// The URLSpans from Html.fromHtml are replaced by UrlClickSpans, so links open in
			// WebActivity. clearSpans drops every span from the copy, so only the UrlClickSpans
			// added at the same start and end remain.
			if(testText instanceof Spannable) {
				int end = testText.length();
                Spannable spannable = (Spannable)noticeText.getText();
                URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(testText);
                style.clearSpans();//should clear old spans
                for(URLSpan urlSpan : urlSpans) {
                    UrlClickSpan clickSpan = new UrlClickSpan(this,urlSpan.getURL());
                    style.setSpan(clickSpan, spannable.getSpanStart(urlSpan),
                    		spannable.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                 }
                noticeText.setText(style);
			}
		}
		
		
		// Same link rewiring as the notice footer, applied to analysisHtml.
		if(m.analysisHtml != null && m.analysisHtml.trim().length() > 0){
			LinearLayout analyze = new LinearLayout(context);
			analyze.setBackgroundResource(R.drawable.info_footer);
			layout.addView(analyze,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			analyze.setPadding(5, 2, 5, 2);
			TextView analyzeText = new TextView(context);
			analyzeText.setMovementMethod(LinkMovementMethod.getInstance());
			analyzeText.setText(Html.fromHtml(m.analysisHtml));
			analyzeText.setTextColor(Color.BLUE);
			analyze.addView(analyzeText);
			CharSequence text0 = analyzeText.getText();
			if(text0 instanceof Spannable) {
				int end = text0.length();
                Spannable spannable = (Spannable)analyzeText.getText();
                URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text0);
                style.clearSpans();//should clear old spans
                for(URLSpan urlSpan : urlSpans) {
                    UrlClickSpan clickSpan = new UrlClickSpan(this,urlSpan.getURL());
                    style.setSpan(clickSpan, spannable.getSpanStart(urlSpan),
                    		spannable.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                 }
                analyzeText.setText(style);
			}
		}
		
		// tvInfo is set as plain text, not HTML, and the TV icon goes before it.
		if(m.tvInfo != null && m.tvInfo.trim().length() > 0){
			LinearLayout tv = new LinearLayout(context);
			tv.setBackgroundResource(R.drawable.info_footer);
			layout.addView(tv,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setPadding(5, 2, 5, 2);
			TextView tvText = new TextView(context);
			tvText.setText(m.tvInfo);
			tvText.setTextColor(Color.BLUE);				
			ImageView tvIcon = new ImageView(context);
			tvIcon.setImageResource(R.drawable.tv);
			tv.addView(tvIcon);
			tv.addView(tvText);
		}
		
		
		// Only the last row carries the footer.
		if(position + 1 == items.size()){
			LinearLayout flowinfo = new LinearLayout(context);
			flowinfo.setGravity(Gravity.CENTER);
			flowinfo.setPadding(5, 2, 5, 2);
			flowinfo.setBackgroundResource(R.drawable.info_footer);
			// If the last batch was non-empty, message 157 is sent on every build of the last row,
			// including when it scrolls back into view.
			if(!empty){
				ProgressBar progress = new ProgressBar(context);
				flowinfo.addView(progress,25,25);
				TextView progressText = new TextView(context);
				progressText.setTextColor(Color.BLACK);
				progressText.setTextSize(16);
				progressText.setGravity(Gravity.CENTER);
				progressText.setText(getString("loading"));
				flowinfo.addView(progressText);			
				Message msg = new Message();
				msg.what = 157;
				((BaseActivity)context).sendMessage(msg);
				progressText.setTag(true);
			}else{
				TextView progressText = new TextView(context);
				progressText.setTextColor(Color.BLACK);
				progressText.setTextSize(16);
				progressText.setGravity(Gravity.CENTER);
				progressText.setText(getString("Nothing"));
				flowinfo.addView(progressText);
			}
			layout.addView(flowinfo,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// layout sits below mids and above the divider.
		container.addView(layout);
		View spliter = new View(context);
		spliter.setBackgroundResource(R.drawable.daoying);
		container.addView(spliter,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setPadding(3, 3, 3, 3);
		return container;
	}
	
	/**
	 * 响应收藏TAG的点击(状态改变)事件
	 * @param matchId
	 */
	final void onStarChanged(String matchId,int state){
		
	}
}
