package unnamed;

import android.os.Bundle;

final class DeleteMessageTask implements Runnable {

	private final String id;
	final MessagePanel panel;
	
	DeleteMessageTask(MessagePanel panel, String id) {
		this.panel = panel;
		this.id = id;
	}
	
	@Override
	public void run() {
		final WapApiClient client = new WapApiClient(this.panel.getActivity());
        int result = client.removeMessage(this.id);
        // Result 0 means deleted, and the id goes back as 146. Any other result shows the failure
        // dialog, on the UI thread, and leaves the list unchanged.
        if (result == 0) {
            Bundle data = new Bundle();
            data.putString("id", id);
            this.panel.sendMessage(146, data);
        } else {
        	this.panel.getActivity().runOnUiThread(new Runnable() {
        		public void run() {
        			DialogUtil.showMessageDialog(panel.getContext(), "", panel.localize("deleteFail"));
        		}
        	});
        }
	}
	
}
