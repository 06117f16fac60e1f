/*
 * Handles messages for AlarmKlaxonService: a message whose what is 1 stops the alarm carried in
 * msg.obj and then stops the service, and other codes are ignored.
 */
package com.jm.android.jumei.alarm;

import android.os.Handler;
import android.os.Message;

class AlarmHandler extends Handler {
	
	final AlarmKlaxonService service;
	
	AlarmHandler(AlarmKlaxonService service){
		this.service = service;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 carries the alarm that has to be stopped
            case 1:
            	// msg.obj must hold an Alarm, or the cast throws.
            	service.killAlarm((Alarm) msg.obj);
                service.stopSelf();
                break;
        }
    }

}
