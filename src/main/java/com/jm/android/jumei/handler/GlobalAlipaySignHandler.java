package com.jm.android.jumei.handler;

/**
 * The signed Alipay request of a global order; the answer has the shape AlipaySignHandler reads.
 */
public class GlobalAlipaySignHandler extends AlipaySignHandler {
}
