/*
 * Holds an effect cell's single text view, kept as the view's tag so a reused cell skips
 * findViewById.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

class EffectViewHolder2 {
    TextView label;
    EffectViewHolder2(){
        
    }
}
