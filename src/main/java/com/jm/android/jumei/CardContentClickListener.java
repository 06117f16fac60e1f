/*
 * On click, opens ResultAllSearchActivity and passes the card content given at construction as the
 * "card_content" extra.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class CardContentClickListener implements View.OnClickListener {
	final MoreCardPageActivity activity;
	final String cardContent;

	CardContentClickListener(MoreCardPageActivity activity, String cardContent) {
		this.activity = activity;
		this.cardContent = cardContent;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity.context,
				ResultAllSearchActivity.class);
		intent.putExtra("card_content", this.cardContent);
		this.activity.startActivity(intent);
	}
}
