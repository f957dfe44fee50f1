package unnamed;

import android.view.View;

//返回按钮
class BackClickListener5 implements ViewClickListener {
	final LeagueMatchPanel panel;

	BackClickListener5(LeagueMatchPanel p) {
		panel = p;
	}

	@Override
	public void onClick(View sender) {
		panel.getActivity().finish();
	}

}
