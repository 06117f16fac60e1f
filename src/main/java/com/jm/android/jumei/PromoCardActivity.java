/*
 * Hosts three tabs, PromoCardFragment, RedEnvelopeFragment and MagicBoxFragment, each shown as a
 * new fragment in one container. The title views' selected state and text colors mark the active
 * tab. onCreate does all the setup: it adds the starting fragment chosen by INTENT_IS_PROMOCARD,
 * may switch tabs by the fromMyPage extra, then calls refreshBadges. refreshBadges reads per-user
 * "new" flags from the "coupon" preferences and shows a badge for each set flag. It clears the
 * flag of the selected tab, so selection must be set before it runs. onRestart rebuilds the tab
 * for a CheckCouponService intent, and onNewIntent keeps getIntent current for that check.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.coupon.MagicBoxFragment;
import com.jm.android.jumei.coupon.PromoCardFragment;
import com.jm.android.jumei.coupon.RedEnvelopeFragment;

public class PromoCardActivity extends JuMeiBaseActivity {

	private View promoTitle;
	private View promoNewBadge;
	private View redTitle;
	private View redNewBadge;

	private TextView promoTitleText;
	private TextView redTitleText;
	private TextView magicPrizeView;

	/**
	 * Set false in onCreate and only ever set true in refreshBadges, so once true it stays true
	 * for the life of the activity.
	 */
	private boolean hasUnusedPromoOrRed;
	private boolean hasNewPromo;
	private boolean hasNewRed;
	FragmentManager fragmentManager;

	private String cashCouponFrom = "cashcoupon";
	private String redBagFrom= "redbag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The casts to RelativeLayout and TextView must match the layout, or onCreate throws
		// ClassCastException.
		promoTitle = (RelativeLayout) findViewById(ViewIds.promo_title);
		promoTitle.setOnClickListener(this);
		promoNewBadge = (TextView) findViewById(ViewIds.more_new_promocard);

		redTitle = (RelativeLayout) findViewById(ViewIds.red_title);
		redTitle.setOnClickListener(this);
		redNewBadge = (TextView) findViewById(ViewIds.more_new_red);

		magicPrizeView = (TextView) findViewById(ViewIds.magic_prize);
		magicPrizeView.setOnClickListener(this);

		promoTitleText = (TextView) findViewById(ViewIds.promo_title_text);
		redTitleText = (TextView) findViewById(ViewIds.red_title_text);

		findViewById(ViewIds.promoBack).setOnClickListener(this);
		
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The extra defaults to true, so an intent without it starts on the promo card tab.
		if (getIntent().getBooleanExtra("INTENT_IS_PROMOCARD", true)) {
			PromoCardFragment promoFragment = new PromoCardFragment();
			ft.add(ViewIds.fragment_container, promoFragment);
			ft.commit();
			// commit only schedules the transaction, so resetStatus is called on the new fragment
			// before it is attached.
			promoFragment.resetStatus();
			promoTitle.setSelected(true);
			redTitle.setSelected(false);
			magicPrizeView.setSelected(false);
			
			// The selected title text is white and the other uses ColorRes.jumeifen. This branch
			// reads colors through appContext, the else branch through the activity.
			redTitleText.setTextColor(appContext.getResources().getColor(ColorRes.jumeifen));
			promoTitleText.setTextColor(appContext.getResources().getColor(ColorRes.white));
			
		} else {
			RedEnvelopeFragment fragment = new RedEnvelopeFragment();
			ft.add(ViewIds.fragment_container, fragment);
			ft.commit();
			fragment.resetStatus();
			promoTitle.setSelected(false);
			redTitle.setSelected(true);
			magicPrizeView.setSelected(false);
			
			promoTitleText.setTextColor(getResources().getColor(ColorRes.jumeifen));
			redTitleText.setTextColor(getResources().getColor(ColorRes.white));
		}

		// Badges start hidden; refreshBadges shows any whose flag is set.
		promoNewBadge.setVisibility(View.GONE);
		redNewBadge.setVisibility(View.GONE);

		hasUnusedPromoOrRed = false;
		hasNewPromo = false;
		hasNewRed = false;
		// A non-empty fromMyPage replaces the fragment just added. "cashcoupon" selects the promo
		// tab; any other value, not only "redbag", selects the red envelope tab.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("fromMyPage"))) {
			if (cashCouponFrom.equals(getIntent().getStringExtra("fromMyPage"))) {
				createAnimLayer();
			} else {
				showRedEnvelopeTab();
			}
		}
		refreshBadges();
	}

	protected void refreshBadges() {
		// The user id comes from the "httphead" preferences. An empty uid skips all badge work,
		// which leaves both badges hidden.
		SharedPreferences settings = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		String userId = settings.getString("uid", "");
		if (userId != null && TextUtils.isEmpty(userId) == false) {
			// Keys are prefixed with the uid and an underscore. For example, uid 42 reads
			// "42_KEY_IS_NEW_PROMOR" and "42_KEY_IS_NEW_RED".
			userId += "_";
			hasNewPromo = getSharedPreferences("coupon", Context.MODE_PRIVATE).getBoolean(userId + "KEY_IS_NEW_PROMOR", false);
			hasNewRed = getSharedPreferences("coupon", Context.MODE_PRIVATE).getBoolean(userId + "KEY_IS_NEW_RED", false);
			if (hasNewPromo) {
				promoNewBadge.setVisibility(View.VISIBLE);
				// Viewing the tab counts as seeing its new items: the stored flag is cleared with
				// a synchronous commit and the badge is hidden again.
				if (promoTitle.isSelected()) {
					getSharedPreferences("coupon", Context.MODE_PRIVATE).edit().putBoolean(userId + "KEY_IS_NEW_PROMOR", false).commit();
					hasNewPromo = false;
					promoNewBadge.setVisibility(View.GONE);
				}
			}
			if (hasNewRed) {
				redNewBadge.setVisibility(View.VISIBLE);
				if (redTitle.isSelected()) {
					getSharedPreferences("coupon", Context.MODE_PRIVATE).edit().putBoolean(userId + "KEY_IS_NEW_RED", false).commit();
					hasNewRed = false;
					redNewBadge.setVisibility(View.GONE);
				}
			}
			// Example: a new red flag while the promo tab is selected keeps hasNewRed true, so
			// nothing changes here. Once both flags are clear, this becomes true and
			// KEY_HAS_UNUSED_PROMO_OR_RED is written false.
			if (!hasNewPromo && !hasNewRed) {
				hasUnusedPromoOrRed = true;
			}
			if (hasUnusedPromoOrRed) {
				getSharedPreferences("coupon", Context.MODE_PRIVATE).edit().putBoolean(userId + "KEY_HAS_UNUSED_PROMO_OR_RED", false).commit();
			}
		}
	}

	/**
	 * Public variant that, unlike createAnimLayer, calls resetStatus on the new fragment and
	 * leaves the title text colors unchanged.
	 */
	public void showPromoTab() {
		promoTitle.setSelected(true);
		redTitle.setSelected(false);
		magicPrizeView.setSelected(false);
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		PromoCardFragment promoFragment = new PromoCardFragment();
		ft.replace(ViewIds.fragment_container, promoFragment);
		ft.commit();
		promoFragment.resetStatus();
		refreshBadges();
	}

	/**
	 * Red envelope counterpart of showPromoTab; it differs from showRedEnvelopeTab in the same two
	 * ways.
	 */
	public void showRedTab() {
		promoTitle.setSelected(false);
		redTitle.setSelected(true);
		magicPrizeView.setSelected(false);
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		RedEnvelopeFragment fragment = new RedEnvelopeFragment();
		ft.replace(ViewIds.fragment_container, fragment);
		ft.commit();
		fragment.resetStatus();
		refreshBadges();
	}

	/**
	 * Promo tab switch used by clicks and by fromMyPage. It replaces the fragment, refreshes
	 * badges after selection is set, then recolors the titles, without calling resetStatus.
	 */
	private void createAnimLayer() {
		promoTitle.setSelected(true);
		redTitle.setSelected(false);
		magicPrizeView.setSelected(false);
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		PromoCardFragment promoFragment = new PromoCardFragment();
		ft.replace(ViewIds.fragment_container, promoFragment);
		ft.commit();
		refreshBadges();
		promoTitleText.setTextColor(getResources().getColor(ColorRes.white));
		redTitleText.setTextColor(getResources().getColor(ColorRes.jumeifen));
	}

	/**
	 * Red envelope counterpart of createAnimLayer, with the same step order and the title colors
	 * swapped.
	 */
	private void showRedEnvelopeTab() {
		promoTitle.setSelected(false);
		redTitle.setSelected(true);
		magicPrizeView.setSelected(false);
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		RedEnvelopeFragment fragment = new RedEnvelopeFragment();
		ft.replace(ViewIds.fragment_container, fragment);
		ft.commit();
		refreshBadges();
		promoTitleText.setTextColor(getResources().getColor(ColorRes.jumeifen));
		redTitleText.setTextColor(getResources().getColor(ColorRes.white));
	}

	/**
	 * Left empty because all view setup runs in onCreate.
	 */
	@Override
	public void initViews2() {


	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that onRestart's getIntent reads the newest extras instead of
		// those from the first launch.
		setIntent(intent);
	}

	@Override
	protected void onTabClicked(int btId) {
		// Title clicks go through createAnimLayer and showRedEnvelopeTab, not showPromoTab or
		// showRedTab.
		if (btId == ViewIds.promo_title) {
			createAnimLayer();
		} else if (btId == ViewIds.red_title) {
			showRedEnvelopeTab();
		} else if (btId == ViewIds.magic_prize) {
			// The magic box tab changes no badges; the other two titles go back to pink.
			promoTitle.setSelected(false);
			redTitle.setSelected(false);
			magicPrizeView.setSelected(true);
			promoTitleText.setTextColor(getResources().getColor(ColorRes.jumeifen));
			redTitleText.setTextColor(getResources().getColor(ColorRes.jumeifen));
		
			FragmentTransaction ft = fragmentManager.beginTransaction();
			MagicBoxFragment magicBoxFragment = new MagicBoxFragment();
			ft.replace(ViewIds.fragment_container, magicBoxFragment);
			ft.commit();
		} else if (btId == ViewIds.promoBack) {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String fromPage = getIntent().getStringExtra("fromPage");
		// Only a fromPage of "CheckCouponService" rebuilds the tab; any other value, or none,
		// keeps the current fragment.
		if (fromPage != null && fromPage.equals("CheckCouponService")) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			if (getIntent().getBooleanExtra("INTENT_IS_PROMOCARD", true)) {
				PromoCardFragment promoFragment = new PromoCardFragment();
				fragmentTransaction.replace(ViewIds.fragment_container,
						promoFragment);
				// commitAllowingStateLoss does not throw if state was already saved, but the
				// change may be lost if the activity is later restored.
				fragmentTransaction.commitAllowingStateLoss();
				promoFragment.resetStatus();
				// This branch leaves the title colors as they were, while the red branch below
				// sets them.
				promoTitle.setSelected(true);
				redTitle.setSelected(false);
				magicPrizeView.setSelected(false);
				refreshBadges();
			} else {
				RedEnvelopeFragment fragment = new RedEnvelopeFragment();
				fragmentTransaction.replace(ViewIds.fragment_container,
						fragment);
				fragmentTransaction.commitAllowingStateLoss();
				fragment.resetStatus();
				promoTitle.setSelected(false);
				redTitle.setSelected(true);

				redTitleText.setTextColor(appContext
						.getResources().getColor(
								ColorRes.white));
				promoTitleText.setTextColor(appContext
						.getResources().getColor(
								ColorRes.jumeifen));
				magicPrizeView.setSelected(false);
				refreshBadges();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.promo_cards_layout;
	}

}
