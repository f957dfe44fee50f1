/*
 * Runs the activation-code dialog: showPrompt opens a dialog around an ActivationInputView, and
 * its buttons post numbered messages through sendMessage to an ActivationHandler. A submitted code
 * reaches startActivation, which shows a progress dialog and starts an ActivateTask thread. That
 * thread's message makes the handler call verifyActivation. verifyActivation sends the code and
 * the telephony device id in a GET request, parses the JSON reply, writes GlobalConfig fields, and
 * answers with message 8 on success or message 7 with an error text. The handler and listener
 * classes read promptDialog, progressDialog, inputView and activity directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elrevia.live.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ActivationController {

	AlertDialog promptDialog;

	ActivationInputView inputView;

	/**
	 * Built without a Looper argument, so the handler binds to the thread that constructs the
	 * controller, which must have a Looper; every posted message, including the worker thread's,
	 * is handled there.
	 */
	private final Handler handler = new ActivationHandler(this);

	ProgressDialog progressDialog;

	private String accountCode;

	BaseActivity activity;

	public ActivationController(BaseActivity activity) {
		this.activity = activity;
		inputView = new ActivationInputView(activity);
	}

	void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message).setPositiveButton("\u786e\u5b9a",
				new PromptClickListener(this)).show();
	}

	final void verifyActivation() {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceUniqueIdentifier = tm.getDeviceId();
		String requestUrl = "http://www.service.example/app/json/activity.jsp?useraccount="
				+ Uri.encode(accountCode) + "&userpassword=" + deviceUniqueIdentifier;
		// the query carries the activation code and device id, so only the address is logged
		Log.v("DATA", requestUrl.substring(0, requestUrl.indexOf('?')));
		HttpClient httpClient = new DefaultHttpClient();
		String result = "";
		try {
			HttpGet get = new HttpGet(requestUrl);
			HttpResponse response = httpClient.execute(get);
			HttpEntity entry = response.getEntity();
			InputStream stream = entry.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));
			String line;
			while ((line = reader.readLine()) != null) {
				result = result + line;
			}
		} catch (IOException e) {
			// A network failure is only logged, and the parse still runs; an empty body then makes
			// new JSONObject throw, so the generic catch sends message 7 with that exception's
			// text.
			Log.e("ACT", e.getMessage(), e);
		}
		try {
			JSONObject object = new JSONObject(result);
			int lockValue = object.getInt("result");
			// 0: activated, 1: unknown code, 2: code already used by another device
			if (lockValue == 0) {
				// The reply's useraccount becomes GlobalConfig.serverAddress, which
				// ActivationInputView prefills on its next creation, and flag becomes sortMode,
				// which the handler tests on message 8.
				GlobalConfig.serverAddress = object.getString("useraccount");
				GlobalConfig.sortMode = object.getInt("flag");
				GlobalConfig.configLoaded = true;
				GlobalConfig.saveConfig();
				Message msg = new Message();
				msg.what = 8;
				sendMessage(msg);
			} else if (lockValue == 1) {
				GlobalConfig.configLoaded = false;
				GlobalConfig.sortMode = 1;
				GlobalConfig.saveConfig();
				Message msg = new Message();
				msg.what = 7;
				Bundle bundle = new Bundle();
				bundle.putString("errorMessage", "\u6fc0\u6d3b\u7801\u4e0d\u5b58\u5728\uff08\u8bf7\u6ce8\u610f\u5927\u5199\u8981\u533a\u5206)");
				msg.setData(bundle);
				sendMessage(msg);
			} else if (lockValue == 2) {
				// configLoaded is set true here, yet the outcome is still reported through message
				// 7, not 8; a result other than 0, 1 or 2 sends no message.
				GlobalConfig.configLoaded = true;
				GlobalConfig.sortMode = 1;
				GlobalConfig.saveConfig();
				Message msg = new Message();
				msg.what = 7;
				Bundle bundle = new Bundle();
				bundle.putString("errorMessage", "\u8be5\u6fc0\u6d3b\u7801\u5df2\u7ecf\u88ab\u5176\u4ed6\u8bbe\u5907\u6fc0\u6d3b");
				msg.setData(bundle);
				sendMessage(msg);
			}
		} catch (Exception e) {
			// Also catches a missing result, flag or useraccount key; the exception message
			// becomes the alert text.
			Message msg = new Message();
			msg.what = 7;
			Bundle bundle = new Bundle();
			bundle.putString("errorMessage", e.getMessage());
			msg.setData(bundle);
			sendMessage(msg);
		}
	}

	final void showFatalError(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message).setPositiveButton(
				"\u786e\u5b9a",
				new ExitClickListener2(this)).show();
	}

	final void startActivation(String accountCode) {
		// Whitespace-only input such as "   " trims to length 0 and gets an alert before any
		// progress dialog exists; a null code would throw here.
		if (accountCode.trim().length() == 0) {
			showMessage("\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801");
			return;
		}
		this.accountCode = accountCode;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("\u6b63\u5728\u6fc0\u6d3b...");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		// run the activation check
		Thread t = new Thread(new ActivateTask(this));
		t.start();
	}

	/**
	 * promptDialog is kept so message 4 can show it again; positive, neutral and negative buttons
	 * go to SubmitClickListener, BuyClickListener2 and CancelClickListener2.
	 */
	public void showPrompt() {
		promptDialog = new AlertDialog.Builder(activity).setTitle(
				"\u60a8\u9700\u8981\u6fc0\u6d3b\u4e00\u4e0b\u8f6f\u4ef6\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528\u4e86,\u6216\u8005\u60a8\u53ef\u4ee5\u901a\u8fc7\u8d5a\u53d6\u79ef\u5206\u6765\u83b7\u53d6\u66f4\u591a\u67e5\u770b\u673a\u4f1a")
				.setView(inputView).setPositiveButton("\u6fc0\u6d3b",
						new SubmitClickListener(this)).setNeutralButton(
						"\u83b7\u53d6\u6fc0\u6d3b\u7801", new BuyClickListener2(this)).setNegativeButton(
						"\u8d5a\u53d6\u79ef\u5206", new CancelClickListener2(this)).show();
	}

	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}
}
