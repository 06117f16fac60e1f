/*
 * Thread whose only work is sending message 3, so the adapter redraw happens on messageHandler's
 * looper.
 */
package com.jm.android.jumei.coupon;

class RedEnvelopeRefreshThread extends Thread{
	
	protected final RedEnvelopeFragment outer;
	
	RedEnvelopeRefreshThread(RedEnvelopeFragment outer){
		this.outer = outer;
	}
	
	@Override
	public void run() {
		outer.messageHandler.sendEmptyMessage(3);
   }
}
