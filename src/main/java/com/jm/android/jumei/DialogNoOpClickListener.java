/*
 * JuMeiDialog click listener with an empty onClick; it keeps the PraiseDetailsActivityHandler
 * given at construction.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class DialogNoOpClickListener implements JuMeiDialog.OnClickListener {
    final PraiseDetailsActivityHandler handler;

    DialogNoOpClickListener(PraiseDetailsActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
    }
}
