/*
 * A second JuMeiDialog click listener with an empty onClick, holding the
 * PraiseDetailsActivityHandler passed to its constructor.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class DialogNoOpClickListenerSecond implements JuMeiDialog.OnClickListener {
    final PraiseDetailsActivityHandler handler;

    DialogNoOpClickListenerSecond(PraiseDetailsActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
    }
}
