/*
 * Builds the rows of an endless post list from a shared List of Article, creating each row's views
 * in code on every getView call. Each row holds a title, the post date, the content and a footer
 * with details, read count and review count. The title, details and review labels carry the
 * Article as their tag and get touch listeners that open other screens through the adapter's
 * context. Callers append pages with addItems, and the empty flag from the latest call decides
 * whether the last row shows a loading footer, which also messages the hosting BaseActivity, or a
 * note that nothing more is there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.List;

public class PostListAdapter extends BaseAdapter{
    	/**
    	 * True only after addItems received null or an empty page; clear resets it so the next
    	 * last row asks for more again.
    	 */
    	private boolean empty;
        private List<Article> items;
        /**
         * Read by the touch listeners to start activities; getView also casts it to BaseActivity,
         * so it must be one.
         */
        Context context;
        
        public PostListAdapter(Context context, List<Article> list){
        	// The list is kept as given, not copied, so clear and addItems change the caller's
        	// list too.
        	this.items = list;
        	this.context = context;
        }
        
        public String translate(String str)
        {
            return LocalizedStrings.localize(str);
        }
        
        public void clear()
        {
        	empty = false;
        	items.clear();
        	notifyDataSetChanged();
        }
        
        public void addItems(List<Article> items)
        {
        	// A null page sets empty and leaves the list alone; a non-empty page clears the flag.
        	empty = (items == null || items.size() == 0);
        	if (items != null) {
        		this.items.addAll(items);
        	}
        	notifyDataSetChanged();
        }
        
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return items.get(position).id;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundColor(Color.rgb(214, 239, 181));
            layout.setOrientation(LinearLayout.VERTICAL);
            
            LinearLayout layout2 = new LinearLayout(context);
            layout2.setBackgroundColor(Color.WHITE);
            
            Article info = items.get(position);
            layout2.setOrientation(LinearLayout.VERTICAL);
            
            TextView tv = new TextView(context);
            // Rows are numbered from 1, so position 0 shows "1." before the title.
            tv.setText((position + 1) + "." + info.title);
            tv.setTextColor(Color.BLUE);
            tv.setTextSize(16);
            tv.setPadding(5, 2, 5, 2);
            tv.setSingleLine(true);
            tv.setTag(info);
            tv.setOnTouchListener(new TitleTouchListener(PostListAdapter.this));
            layout2.addView(tv);
            
            tv = new TextView(context);
            tv.setText(translate("Postedon") + info.posted);
            tv.setPadding(5, 2, 5, 2);
            layout2.addView(tv);
            
            LinearLayout layout3 = new LinearLayout(context);
            layout3.setBackgroundResource(R.drawable.line);
            layout2.addView(layout3, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            
            tv = new TextView(context);
            tv.setText("    " + info.content);
            tv.setTextSize(14);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(5, 2, 5, 2);
            layout2.addView(tv);
            
            LinearLayout layout4 = new LinearLayout(context);
            layout4.setBackgroundResource(R.drawable.info_footer);
            layout2.addView(layout4, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout4.setPadding(5, 2, 5, 2);
            
            tv = new TextView(context);
            tv.setText(translate("Details"));
            tv.setTextColor(Color.BLUE);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(info);
            tv.setOnTouchListener(new DetailsTouchListener(PostListAdapter.this));
            layout4.addView(tv);
            
            tv = new TextView(context);
            // With a readCount of 42 this reads "  | 42" followed by the localized read label and
            // " |".
            tv.setText("  | " + info.readCount + translate("Secondread")+ " |");
            tv.setTextColor(Color.rgb(0, 97, 0));
            layout4.addView(tv);
            
            tv = new TextView(context);
            tv.setText(info.reviewCount + translate("UserReviews"));
            tv.setTextColor(Color.rgb(0, 97, 0));
            tv.setTag(info);
            layout4.addView(tv);
            tv.setOnTouchListener(new PostReviewTouchListener(PostListAdapter.this));
            layout.setTag(info);
            
            layout.addView(layout2);
            // Last row gets a footer: a loading indicator, or an end-of-list note
            if (position + 1 == items.size()) {
            	// Only the last row gets the footer: with 10 items, position 9 gives 9 + 1 == 10.
            	LinearLayout layout5 = new LinearLayout(context);
            	layout5.setGravity(Gravity.CENTER);
            	layout5.setPadding(5, 2, 5, 2);
            	layout5.setBackgroundResource(R.drawable.info_footer);
            	if (!empty) {
            		ProgressBar pb = new ProgressBar(context);
                	layout5.addView(pb, 25, 25);
            		
            		tv = new TextView(context);
            		tv.setTextColor(Color.BLACK);
            		tv.setTextSize(16);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(translate("loading"));
                    layout5.addView(tv);
                    
                    // Each rendering of the last row while empty is false sends message 114 to the
                    // activity, so a last row rebuilt by scrolling sends it again.
                    Message msg = new Message();
                    msg.what = 114;
                    ((BaseActivity) context).sendMessage(msg);
                    tv.setTag(true);
            	} else {
            		// Shown when the latest page was null or empty, ending the list without
            		// another request.
            		tv = new TextView(context);
            		tv.setTextColor(Color.BLACK);
            		tv.setTextSize(16);
            		tv.setGravity(Gravity.CENTER);
            		tv.setText(translate("Nothing"));
            		layout5.addView(tv);
            	}
            	
            	layout.addView(layout5, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            
            layout.setPadding(5, 5, 5, 5);
            return layout;
        }
    }
