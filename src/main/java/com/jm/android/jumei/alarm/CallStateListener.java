package com.jm.android.jumei.alarm;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Stops the ringing alarm when the phone's call state changes.
 */
class CallStateListener extends PhoneStateListener{
	
	final AlarmKlaxonService service;

	CallStateListener(AlarmKlaxonService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String ignored) {
		// Stop the alarm on a call state that is neither idle nor the recorded one.
		if (state != TelephonyManager.CALL_STATE_IDLE
				&& state != service.lastCallState) {
			// The alarm is killed first and the service stopped after, the same order used by
			// AlarmHandler.
			service.killAlarm(service.currentAlarm);
			service.stopSelf();
		}
	}

}
