/*
 * Shows who sent an item, with sender id 0 labelled as administrator and any other as name(id),
 * above a 150-pixel editable text box. Getters return the typed text, the item's note (empty when
 * null) and a numeric level.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserInfoView extends LinearLayout {
	
	private int viewId;
	
	private ItemInfo user;
	
	private EditText contentInput;
	
	public UserInfoView(Context context, ItemInfo user) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.BLACK);
		setPadding(5, 5, 5, 5);
		this.user = user;
		// buildLayout reads user, so the assignment above must come first.
		buildLayout();
	}
	
	private void buildLayout() {
		TextView text = new TextView(getContext());
		text.setText(localize("Civilized"));
		addView(text);
		
		text = new TextView(getContext());
		text.setText(user.sendId == 0 ? localize("administrator") : (user.sendName+"("+user.sendId+")"));
		addView(text);
		
		text = new TextView(getContext());
		text.setText(localize("Backcontents"));
		addView(text);
		
		contentInput = new EditText(getContext());
		contentInput.setGravity(Gravity.TOP);
		addView(contentInput, LayoutParams.FILL_PARENT, 150);
	}

	/**
	 * Id 0 maps to 1000; any other id is returned unchanged, e.g. 42 gives 42.
	 */
	public int getLevel() {
		return user.sendId == 0 ? 1000 : user.sendId;
	}

	public String localize(String key) {
		return LocalizedStrings.localize(key);
	}

	public String getContent() {
		return contentInput.getText().toString();
	}

	public String getNote() {
		return user.content == null ? "" : user.content;
	}

	public String getLevelLabel() {
		return user.sendId == 0 ? localize("administrator") : (user.sendName+"("+user.sendId+")");
	}

	@Override
	public int getId() {
		return viewId;
	}

	/**
	 * getId and setId use only viewId and never call through to the View superclass.
	 */
	@Override
	public void setId(int viewId) {
		this.viewId = viewId;
	}
	
}
