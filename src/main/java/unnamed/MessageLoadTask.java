package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Background job that fetches the message history page held in the panel's page. It sends that
 * page under "list" with the caller's code, where 144 appends rows and 151 replaces them.
 */
final class MessageLoadTask implements Runnable {

	private final int what;
	final MessagePanel panel;
	
	MessageLoadTask(MessagePanel panel, int what) {
		this.panel = panel;
		this.what = what;
	}
	
	@Override
	public void run() {
		final WapApiClient client = new WapApiClient(this.panel.getActivity());
		final ArrayList messages = client.fetchMessageHistory(this.panel.page);
		final Bundle data = new Bundle();
		data.putSerializable("list", messages);
		this.panel.sendMessage(this.what, data);
	}
	
}
