/*
 * Builds a vertical login form with an ID field, a masked password field and an auto-login
 * checkbox, labelled through LocalizedStrings. The getters read the widgets on each call, so they
 * return what is currently entered.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginFormView extends LinearLayout {
	EditText idInput;

	CheckBox autoLoginBox;

	EditText passwordInput;

	public LoginFormView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(10, 10, 10, 10);

		TextView idPrompt = new TextView(context);
		idPrompt.setText("ID\uff1a");
		addView(idPrompt);
		idInput = new EditText(context);
		addView(idInput);

		TextView passwordPrompt = new TextView(context);
		passwordPrompt.setText(localize("password")+"\uff1a");
		addView(passwordPrompt);
		passwordInput = new EditText(context);
		// The password variation masks input only when combined with the text class, hence both
		// flags.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(passwordInput);

		autoLoginBox = new CheckBox(context);
		autoLoginBox.setText(localize("autologin"));
		addView(autoLoginBox);
	}

	public String getLoginId() {
		return idInput.getText().toString();
	}

	public String localize(String key) {
		return LocalizedStrings.localize(key);
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public boolean isAutoLogin() {
		return autoLoginBox.isChecked();
	}
}
