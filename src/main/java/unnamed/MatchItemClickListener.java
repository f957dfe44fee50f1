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
		// carry a FootballMatch tag.
		FootballMatch match = (FootballMatch)v.getTag();
		
		panel.openMatchDetail(match);

	}
}
