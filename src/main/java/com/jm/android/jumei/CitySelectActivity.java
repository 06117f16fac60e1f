/*
 * Builds one flat list for a region picker and lets the user jump through it by initial letter.
 * loadCityList fills allCities with a "热" header and six fixed hot entries. Then, for each letter
 * A to Z that has matching rows in the local province table, it adds a letter header followed by
 * those provinces. It runs before initViews, so the list is already filled when the adapter is
 * created over it. The LetterView reports touches to accept, which scrolls the ListView to the
 * header found by findPositionByLetter and briefly shows the letter. The back key rewrites the
 * stored postcode and city name in the "httphead" preferences and finishes with a result code.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.adapter.FilterListAdapter3;
import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.handler.SiteHandler;
import com.jm.android.jumei.pojo.SortableItem;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.views.LetterView;
import com.jm.android.jumei.views.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市列表
 * 
 */
public class CitySelectActivity extends Activity implements StringCallback {
	/**
	 * Filled in onCreate from the default display's metrics.
	 */
	DisplayMetrics displayMetrics;
	/**
	 * 全部数据包含热门城市
	 */
	List<SortableItem> allCities = new ArrayList<SortableItem>();
	/**
	 * 省份的listview
	 */
	private ListView cityListView;
	/**
	 * 所有的省份数据
	 */
	private List<SortableItem> provinces = new ArrayList<SortableItem>();
	/**
	 * 热门地区
	 */
	private String[][] hotCities = { { "北京", "110000" }, { "天津", "120000" }, { "上海", "310000" }, { "重庆", "500000" }, { "广东", "440000" }, { "浙江", "330000" } };
	/**
	 * 首字母索引view
	 */
	private LetterView letterView;
	/**
	 * 数据加载中弹出的
	 */
	protected View loadingView;

	/**
	 * 省份的适配器
	 */
	private FilterListAdapter3 cityAdapter;

	/**
	 * 显示当前首字母的view
	 */
	TextView indexLetterView;

	/**
	 * 返回按钮
	 */
	private TextView backButton;
	SiteHandler siteHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Opens the same "httphead" preferences file that saveCityAndFinish reads and writes.
		httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(JumeiLayoutIds.city_select_layout);
		siteHandler = new SiteHandler();
		// Filled here, before initViews builds the adapter over allCities.
		loadCityList();
		ViewGroup decore = (ViewGroup) this.getWindow()
				.getDecorView()
				.findViewById(android.R.id.content);
		// The overlay is inflated without a parent and appended to the content frame so it can
		// cover the layout; it starts hidden and only showProgress and hideProgress change it.
		loadingView = LayoutInflater.from(this).inflate(
				JumeiLayoutIds.jumeicustomprogressdlg, null);
		loadingView.setVisibility(View.GONE);
		decore.addView(loadingView);
		initViews();
	}

	SharedPreferences httpHeadPrefs;

	/**
	 * 加载数据
	 */
	protected void loadCityList() {
		// The hot header goes first, so findPositionByLetter("热") resolves to index 0.
		SortableItem item = new SortableItem();
		//热门地区
		item.label = "热门地区";
		item.letter = "热";
		item.isHeader = true;
		allCities.add(item);
		for (int i = 0; i < hotCities.length; i++) {
			SortableItem hotItem = new SortableItem();
			// A code that fails to parse leaves the id at 0 instead of stopping the list from
			// being built.
			long id = 0;
			try {
				id = Long.parseLong(hotCities[i][1]);
			} catch (Exception e) {
			}
			hotItem.id = id;
			hotItem.label = hotCities[i][0];
			hotItem.letter = "热";
			allCities.add(hotItem);
		}
		SQLiteDatabase database = AddressDatabase.getInstance(this)
				.openDatabase();
		String[] args = new String[] { "province_id",
				"province_name",
				"first_letter" };
		Cursor cursor = null;
		try {
			// Null selection and order arguments read every province row in the table's own order,
			// and that order is kept within each letter group below.
			cursor = database.query("province", args, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				SortableItem eachItem = new SortableItem();
				eachItem.id = cursor.getLong(0);
				eachItem.label = cursor.getString(1).trim();
				// Any label containing 重庆 is filed under "c" whatever first_letter says; the
				// lowercase still lands under the C header because grouping compares
				// case-insensitively.
				if (eachItem.label.contains("重庆")) {
					eachItem.letter = "c";
				} else {
					eachItem.letter = cursor.getString(2).trim();
				}
				provinces.add(eachItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Walks A to Z once. A header is added only when at least one province has exactly that
		// one-letter code, so empty letters get no header, and provinces whose code is not a
		// single letter A to Z never reach allCities.
		char beginC = 'A';
		for (int i = 0; i < 26; i++, beginC++) {
			boolean contains = false;
			for (SortableItem eachItem : provinces) {
				if (!eachItem.isHeader && eachItem.letter.equalsIgnoreCase(String.valueOf(beginC))) {
					contains = true;
					break;
				}
			}
			if (contains) {
				SortableItem letterItem = new SortableItem();
				letterItem.letter = String.valueOf(beginC);
				letterItem.label = String.valueOf(beginC);
				letterItem.isHeader = true;
				allCities.add(letterItem);
				// A second pass over provinces appends the matching rows right after their header.
				for (SortableItem eachItem : provinces) {
					if (!eachItem.isHeader && eachItem.letter.equalsIgnoreCase(String.valueOf(beginC))) {
						allCities.add(eachItem);
					}
				}
			}
		}

	}

	@Override
	public void accept(String charStr) {
		// findPositionByLetter returns allCities.size() when no header matches, so an unknown
		// letter changes nothing. For example, "A" resolves to index 7, just past the hot header
		// and the six hot entries, when any province is coded A.
		if (findPositionByLetter(charStr) < allCities.size()) {
			int position = findPositionByLetter(charStr);
			cityListView.setSelection(position);
			indexLetterView.setText(charStr);
			indexLetterView.setVisibility(View.VISIBLE);
			// Removing before reposting restarts the 1.5 second delay on every touch instead of
			// queuing one run per touch.
			handler.removeCallbacks(hideLetterRunnable);
			handler.postDelayed(hideLetterRunnable, 1500L);
		}

	}

	/**
	 * A linear scan for the first header whose letter starts with str. The match is
	 * case-sensitive, and headers carry uppercase letters or "热".
	 */
	public int findPositionByLetter(String str) {
		int position = 0;
		for (; position < allCities.size(); position++) {
			SortableItem eachItem = allCities.get(position);
			if (eachItem.isHeader && eachItem.letter.startsWith(str)) {
				break;
			}
		}
		return position;
	}

	private void initViews() {
		backButton = (TextView) this.findViewById(ViewIds.current_city_btn_back);
		// The back button appears only when the caller passes isShowBtnBack as true; otherwise it
		// is hidden and the current-city view gets a 13.3 dp left margin, converted by
		// ScreenUtils.
		if (getIntent().getBooleanExtra("isShowBtnBack", false)) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new CitySelectClickListener(this));
		} else {
			backButton.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) CitySelectActivity.this.findViewById(ViewIds.current_city).getLayoutParams();
			lp.setMargins(ScreenUtils.dpToPx(13.3f), 0, 0, 0);
		}
		cityListView = (ListView) this.findViewById(ViewIds.city_list_view);
		indexLetterView = (TextView) this.findViewById(ViewIds.index_letter);
		letterView = (LetterView) this.findViewById(ViewIds.province_index_letterview);
		// This activity is the letter callback through its StringCallback accept method.
		letterView.setOnTouchingLetterChangedListener(this);
		cityAdapter = new FilterListAdapter3(this, allCities);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CitySelectItemClickListener(this));
	}

	/**
	 * Both are built at field initialisation with this activity, so they exist before onCreate
	 * runs.
	 */
	Handler handler = new CitySelectHandler(this);
	private HideViewRunnable hideLetterRunnable = new HideViewRunnable(this);

	public void showLoading() {
		showProgress("正在加载数据，请稍候...");
	}

	public void showProgress(String message) {
		if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The null check means a call made before onCreate inflates the overlay does nothing.
	 */
	public void hideProgress() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
		com.d.a.a_2.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
		com.d.a.a_2.a(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key saves and finishes, but the event still goes on to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveCityAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads postcode and city_name with fixed defaults. If either stored value is empty, both are
	 * reset to the defaults; otherwise the same values are written back. Afterwards both keys are
	 * present and non-empty, each committed separately.
	 */
	final void saveCityAndFinish() {
		SharedPreferences httphead_sp = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		String postcode = httphead_sp.getString("postcode", "110000");
		String cityName = httphead_sp.getString("city_name", "北京市");
		if (TextUtils.isEmpty(postcode) || TextUtils.isEmpty(cityName)) {
			httphead_sp.edit().putString("postcode", "110000").commit();
			httphead_sp.edit().putString("city_name", "北京市").commit();
		} else {
			httphead_sp.edit().putString("postcode", postcode).commit();
			httphead_sp.edit().putString("city_name", cityName).commit();
		}
		// The result code is set before finish so the caller receives it in onActivityResult.
		setResult(55514);
		finish();
	}
}
