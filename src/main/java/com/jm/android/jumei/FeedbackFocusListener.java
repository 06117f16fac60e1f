/*
 * Shows the feedback field's hint only while the field is empty and unfocused. Gaining focus
 * clears the hint and losing focus restores it. A field that already has text keeps its current
 * hint.
 */
package com.jm.android.jumei;

import android.view.View;

class FeedbackFocusListener implements View.OnFocusChangeListener {
    final FeedbackActivity activity;

    FeedbackFocusListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            if(activity.feedbackInfo.getText().toString().length()==0){
                activity.feedbackInfo.setHint("");
            }
        } else{
            if(activity.feedbackInfo.getText().toString().length()==0){
                activity.feedbackInfo.setHint("乐意聆听对星悦手机客户端的任何意见或建议！（必填)");
            }
        }
    }
}
