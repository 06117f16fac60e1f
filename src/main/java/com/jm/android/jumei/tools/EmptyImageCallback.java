/*
 * Implements MarkerCallback with no members of its own; BmpUtils uses it as its default callback.
 */
package com.jm.android.jumei.tools;

import com.jm.android.jumei.callback.MarkerCallback;

class EmptyImageCallback implements MarkerCallback {
}
