/*
 * Lists the entries returned by HqBaseVolume.getZBPop("SGE") and opens HqTagetSettingActivity for
 * the tapped entry, passing that entry along in the intent.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.quotation.adapter.HqTargetAdapter;
import com.lorlelin.metaltrading.quotation.bean.HqPopTypeData;
import com.lorlelin.metaltrading.quotation.volume.HqBaseVolume;

import java.util.List;

public class HqTagetActivity extends HqBaseActivity {
	/**
	 * Filled once when the activity object is created. The adapter and the click handler both read
	 * this same list, so positions match.
	 */
	private List<HqPopTypeData> list = HqBaseVolume.getZBPop("SGE");
    private HqTargetAdapter adapter;
		private ListView listview;

		public void initView() {
			setContentView(R.layout.hqavtivity_target);
			listview=(ListView) findViewById(R.id.listview);
			adapter = new HqTargetAdapter(context, list);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The click position indexes this list directly, which works because the
					// adapter was built on this very list.
					HqPopTypeData popTypeData = list.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("popTypeData", popTypeData);
					// The entry goes in as a Serializable extra under the key "popTypeData", which
					// the settings screen must read with the same key.
					startActivity(new Intent(context, HqTagetSettingActivity.class).putExtras(bundle));					
				}
			});
		}

		public void initData() {

		}

		public void viewOnClick(View view) {
		}
}
