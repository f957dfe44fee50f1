/*
 * Shows a grid of lottery entries and passes taps on them to an ItemClickListener. onCreate sets
 * the layout, fills lotteryItems, hands that list to a LotteryItemAdapter for the GridView, and
 * wires the back button to finish(). Each entry carries a label, a drawable, a boolean flag and a
 * web address.
 */
package com.elrevia.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.CaiPiaoItem;
import unnamed.ItemClickListener;
import unnamed.LotteryItemAdapter;

/**
 * 彩票页面
 * 
 */
public class CaiPiaoActivity extends Activity implements View.OnClickListener {
	/**
	 * Raw list of CaiPiaoItem objects; its order is the order of the grid cells.
	 */
	private ArrayList lotteryItems;
	private GridView gridView;

	/**
	 * Builds 22 entries, each with a label, an icon resource, a boolean flag (true for four of
	 * them) and an address on the same mobile site with a partnerId query parameter; the account
	 * and payment entries use https, the rest http. Adding, removing or reordering calls here
	 * changes the grid directly.
	 */
	private void loadItems() {
		this.lotteryItems = new ArrayList();
		this.lotteryItems.add(new CaiPiaoItem("11选5", R.drawable.a11x5, false,
				"http://3g.iletou.com/jx11x5.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("老时时彩", R.drawable.cqssc, false,
				"http://3g.iletou.com/ssc.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("双色球", R.drawable.ssq, false,
				"http://3g.iletou.com/ssq.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("大乐透", R.drawable.sjdlt, false,
				"http://3g.iletou.com/cjdlt.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("山东11选5", R.drawable.sd11x5, false,
				"http://3g.iletou.com/11x5.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("江西时时彩", R.drawable.jxssc, false,
				"http://3g.iletou.com/jx_ssc.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("快乐十分", R.drawable.klsf, false,
				"http://3g.iletou.com/klsf.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("幸运赛车", R.drawable.xysc, false,
				"http://3g.iletou.com/xysc.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("竞彩足球", R.drawable.jczq2, true,
				"http://3g.iletou.com/zqjc_index.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("竞彩篮球", R.drawable.jclq2, true,
				"http://3g.iletou.com/lqjc_index.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems
				.add(new CaiPiaoItem("单场", R.drawable.dc, true,
						"http://3g.iletou.com/dc_index.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("胜负彩", R.drawable.sfc, true,
				"http://3g.iletou.com/sfcindex.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems
				.add(new CaiPiaoItem("帐户", R.drawable.zh, false,
						"https://3g.iletou.com/myspace.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems
				.add(new CaiPiaoItem("充值", R.drawable.pay, false,
						"https://3g.iletou.com/pay.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("开奖号", R.drawable.kaijiang,
				false,
				"http://3g.iletou.com/zuixinkaijiang.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("中奖榜", R.drawable.zhongjiangbang,
				false, "http://3g.iletou.com/bonus.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("福彩3D", R.drawable.fc3d, false,
				"http://3g.iletou.com/3d.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("排列三", R.drawable.pls, false,
				"http://3g.iletou.com/pl3.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("排列五", R.drawable.plw, false,
				"http://3g.iletou.com/pl5.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("22选5", R.drawable.a22x5, false,
				"http://3g.iletou.com/22x5.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("七乐彩", R.drawable.qlc, false,
				"http://3g.iletou.com/qlc.do?partnerId=YOUR_PARTNER_ID"));
		this.lotteryItems.add(new CaiPiaoItem("七星彩", R.drawable.qxc, false,
				"http://3g.iletou.com/qxcindex.do?partnerId=YOUR_PARTNER_ID"));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so other ids are ignored.
		if (v.getId() == R.id.backButton)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before findViewById so the grid and the back button can be found.
		setContentView(R.layout.caipiao);
		// Must run before the adapter is built, because the adapter is given this list field.
		loadItems();
		this.gridView = ((GridView) findViewById(R.id.gridView));
		LotteryItemAdapter adapter = new LotteryItemAdapter(
				this, this.lotteryItems);
		this.gridView.setAdapter(adapter);
		findViewById(R.id.backButton).setOnClickListener(this);
		// The click listener receives this activity.
		this.gridView.setOnItemClickListener(new ItemClickListener(this));
	}
}
