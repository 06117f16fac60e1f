/*
 * Adds nothing to its parent application class; all behaviour is inherited.
 */
package com.jm.android.global;

import com.jm.android.jumei.JuMeiApplication;

public class GlobalApplication extends JuMeiApplication {
}
