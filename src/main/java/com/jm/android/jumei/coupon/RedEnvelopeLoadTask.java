/*
 * Background body of one red envelope load. It snapshots the status and requests up to 1000 rows
 * of that type into its own handler. It reports back through messageHandler and sends nothing if
 * the activity is gone or finishing.
 */
package com.jm.android.jumei.coupon;

import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class RedEnvelopeLoadTask implements Runnable {

	protected final RedEnvelopeFragment outer;

	RedEnvelopeLoadTask(RedEnvelopeFragment outer) {
		this.outer = outer;
	}

	@Override
	public void run() {

		int result;
		final Map<String, String> params = new HashMap<String, String>();
		// Each run fills its own handler; it is stored in the field on the main thread right
		// before message 0 is dispatched, and only if its tab is still current.
		final RedEnvelopeHandler handler = new RedEnvelopeHandler();
		final String status = outer.getStatus();
		params.put("type", status);
		params.put("rows_per_page", "1000");
		result = NetworkRequest.requestApiHttps(outer.getActivity(),
				"red_envelope/list.json", params, handler);
		if (outer.messageHandler == null || outer.getActivity() == null
				|| outer.getActivity().isFinishing()) {
			return;
		}
		if (result == 1) {
			if (1 == handler.result) {
				// Success is checked against the tab on the main thread. If the user moved from
				// "new" to "used" before the reply arrived, the "new" reply fails the equality
				// test and is dropped. dispatchMessage then runs handleMessage at once, inside
				// this runnable.
				outer.messageHandler.post(new Runnable() {
					@Override
					public void run() {
						String current = outer.getStatus();
						if (status == null ? current != null : !status.equals(current)) {
							return;
						}
						outer.redEnvelopeHandler = handler;
						outer.messageHandler.dispatchMessage(outer.messageHandler
								.obtainMessage(0));
					}
				});
			} else {
				// Failure codes 1 and 2 skip the status check, so a late failure from an earlier
				// tab still replaces the visible list with the empty view.
				outer.messageHandler.sendMessage(outer.messageHandler
						.obtainMessage(1));
			}
		} else {
			outer.messageHandler.sendMessage(outer.messageHandler
					.obtainMessage(2));
		}
	}
}
