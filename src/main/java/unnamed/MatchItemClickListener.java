package unnamed;

import android.view.View;
import android.widget.AdapterView;

class MatchItemClickListener implements AdapterView.OnItemClickListener {
	final MatchListPanel panel;

	MatchItemClickListener(MatchListPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The match comes from the row view's tag, not from the adapter by position. Rows must
		// carry a MatchInfo2 tag.
		MatchInfo2 match = (MatchInfo2)v.getTag();
		
		panel.openMatchDetail(match);

	}
}
