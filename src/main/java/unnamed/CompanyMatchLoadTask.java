/*
 * Background job for match mode. It fetches one page of matches for the panel's current companyId
 * and page, then sends them as code 131 under "list", and handleMessage uses them to build or
 * extend the match list.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

final class CompanyMatchLoadTask implements Runnable {

	final CompanyPanel panel;
	
	CompanyMatchLoadTask(CompanyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void run(){
		final WapApiClient client = new WapApiClient(this.panel.getActivity());
		final ArrayList matches = client.fetchCompanyMatches(this.panel.companyId, this.panel.page);
        final Bundle data = new Bundle();
        data.putSerializable("list", matches);
        this.panel.sendMessage(131, data);
	}
	
}
