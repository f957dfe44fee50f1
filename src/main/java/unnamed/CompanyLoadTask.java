/*
 * Background job for company mode. It fetches the company list through WapApiClient and sends it
 * to the panel as code 130 under the "list" key, and handleMessage turns that into the grid.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

final class CompanyLoadTask implements Runnable {

	final CompanyPanel panel;
	
	CompanyLoadTask(CompanyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void run() {
		final WapApiClient client = new WapApiClient(this.panel.getActivity());
		final ArrayList companies = client.fetchCompanies();
		final Bundle data = new Bundle();
		data.putSerializable("list", companies);
		this.panel.sendMessage(130, data);
	}

}
