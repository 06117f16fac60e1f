package com.jm.android.jumei.controls;

import android.content.Context;

import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.pojo.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the rows of a deal list that show sale-rule tags, so that all of them can rebind their
 * tags at once when the adapter's handler says the rules changed.
 */
public class SaleRuleManager {

    private final Context context;
    private final List<ProductTagView> holders = new ArrayList<ProductTagView>();

    public SaleRuleManager(Context context) {
        this.context = context;
    }

    /**
     * A holder is kept once, however often its row is rebound.
     */
    public void addHolder(ProductTagView holder) {
        if (holder != null && !holders.contains(holder)) {
            holders.add(holder);
        }
    }

    /**
     * Each holder rebinds the tags of its selected key from its own tag map.
     */
    public void notifyHolders() {
        for (ProductTagView holder : holders) {
            if (holder.tagMap != null) {
                holder.updateSelected(new HashMap<String, PagedResult>(holder.tagMap));
            }
        }
    }
}
