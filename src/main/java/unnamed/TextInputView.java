/*
 * A black vertical panel with two localized caption lines above a top-aligned text box; getText
 * returns what was typed. The view keeps its id in its own viewId field through overridden getId
 * and setId.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputView extends LinearLayout{
	
	private int viewId;
	private EditText editText;
	
	public TextInputView(Context context){
		super(context);
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.BLACK);
		this.setPadding(5, 5, 5, 5);
		initViews();
	}
	
	private void initViews(){
		TextView tv = new TextView(getContext());
		tv.setText(translate("Civilized"));
		this.addView(tv);
		tv = new TextView(getContext());
		tv.setText(translate("Backcontents"));
		this.addView(tv);
		editText = new EditText(getContext());
		editText.setGravity(Gravity.TOP);
		// Full width with a fixed height of 150 pixels.
		this.addView(editText,LayoutParams.FILL_PARENT,150);
	}
	
	public String getText(){
		return editText.getText().toString();
	}
	
	public String translate(String key){
		return LocalizedStrings.localize(key);
	}

	public int getId(){
		return viewId;
	}
	
	public void setId(int id){
		viewId = id;
	}
}
