/*
 * Builds one centred bold TextView in code that fills the frame. setRank then either gives it a
 * medal background with no text, or shows the number with no background, and keeps the rank for
 * getRank.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;

/**
 * The place mark of a ranking row: places 1 to 3 show their medal picture (rank1 to rank3),
 * every later place shows its number.
 */
public class RankLayout extends FrameLayout {

    private final TextView rankText;
    private int rank;

    public RankLayout(Context context) {
        this(context, null);
    }

    public RankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rankText = new TextView(context);
        rankText.setGravity(Gravity.CENTER);
        rankText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(rankText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * rank is 1-based.
     */
    public void setRank(int rank) {
        this.rank = rank;
        // Only 1 to 3 get a medal; 0 or a negative rank shows as its number, e.g. "0".
        if (rank >= 1 && rank <= 3) {
            // Text is cleared so no number is drawn over the medal.
            rankText.setText("");
            rankText.setBackgroundResource(rank == 1 ? DrawableRes.rank1
                    : rank == 2 ? DrawableRes.rank2 : DrawableRes.rank3);
        } else {
            // The background is removed so a view that showed a medal earlier does not keep it.
            rankText.setBackgroundDrawable(null);
            rankText.setText(String.valueOf(rank));
        }
    }

    public int getRank() {
        return rank;
    }
}
