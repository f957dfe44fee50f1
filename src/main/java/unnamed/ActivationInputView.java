/*
 * Vertical padded layout with a label and one text field, hosted in the controller's prompt
 * dialog. SubmitClickListener reads the typed code with getInputText and uses getInput's window
 * token to hide the keyboard.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivationInputView extends LinearLayout {

	EditText input;

	public ActivationInputView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(10, 10, 10, 10);
		TextView promptText = new TextView(context);
		promptText.setText("\u6fc0\u6d3b\u7801");
		addView(promptText);
		input = new EditText(context);
		addView(input);
		input.setText(GlobalConfig.serverAddress);// prefill with the saved activation code
	}

	public String getInputText() {
		return input.getText().toString();
	}

	public EditText getInput() {
		return input;
	}
}
