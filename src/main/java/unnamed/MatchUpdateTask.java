/*
 * Runs off the UI thread to merge a batch of fresh matches into the adapter's list. For each
 * incoming entry it finds the existing match with the same matchId and overwrites its state,
 * score, line and footer fields in place. Entries with no existing match are dropped rather than
 * added. After the loop it sends message code 156 to the adapter's context, which must be a
 * BaseActivity.
 */
package unnamed;

import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.List;

class MatchUpdateTask implements Runnable {

	final GameListAdapter adapter;

	private final List items;
	
	MatchUpdateTask(GameListAdapter adapter,List entries) {
		this.adapter = adapter;
		this.items = entries;
	}

	public void run() {
		for(int i=0;i<items.size(); i++){
			BasketballMatch newEntity = (BasketballMatch)items.get(i);
			BasketballMatch oldEntity = adapter.findItem(newEntity.matchId);
			// Fields not copied here, such as title, teams, starred, statusText and overtimeCount,
			// keep their old values.
			if(oldEntity != null){//存在
				oldEntity.state = newEntity.state;//赛场状态
				oldEntity.statusDetail = newEntity.statusDetail;//状态说明
				
				oldEntity.handicapHome = newEntity.handicapHome;//主队让分
				oldEntity.handicapAway = newEntity.handicapAway;
				oldEntity.noticeHtml = newEntity.noticeHtml;//最新通告
				oldEntity.analysisHtml = newEntity.analysisHtml;//赛事分析				
				oldEntity.quarter1 = newEntity.quarter1;//第一节比分
				oldEntity.quarter2 = newEntity.quarter2;//第二节比分
				oldEntity.quarter3 = newEntity.quarter3;//第三节比分
				oldEntity.quarter4 = newEntity.quarter4;//第四节比分
				oldEntity.overtime1 = newEntity.overtime1;//第一轮加时比分
				oldEntity.overtime2 = newEntity.overtime2;//第二轮加时比分
				oldEntity.overtime3 = newEntity.overtime3;//第三轮加时比分
				oldEntity.halfBasket = newEntity.halfBasket;
				oldEntity.audience = newEntity.audience;//观众人数
				oldEntity.splitHome = newEntity.splitHome;//分差主
				oldEntity.splitAway = newEntity.splitAway;//分差客				
				oldEntity.totalHome = newEntity.totalHome;//总分主
				oldEntity.totalAway = newEntity.totalAway;//总分客
				oldEntity.tvInfo = newEntity.tvInfo;//电视信息				
			}
		}
		// Sent once per batch after all merges, even when no entry matched.
		Message msg = new Message();
		msg.what = 156;
		((BaseActivity)adapter.context).sendMessage(msg);
	}
}
