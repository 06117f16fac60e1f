/*
 * Base activity for deal lists that keeps the DealAdapter items registered through addPendingItem.
 * When a payment-related activity returns, it acts on the most recently updated item: a cancel
 * result starts its red envelope verification, and a completed result calls buy(). Items are kept
 * in a set, so adding one twice has no effect, and nothing in this class removes them.
 */
package com.jm.android.jumei.buy;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.adapter.DealAdapter;

import java.util.HashSet;
import java.util.Set;

public abstract class JuMeiBuyListBaseActivity extends JuMeiBaseActivity {


    Set<DealAdapter> pendingItems2 = new HashSet<DealAdapter>();


    public void addPendingItem(DealAdapter view) {
        if (view != null) {
            pendingItems2.add(view);
        }
    }


    private void onPayComplete() {
        DealAdapter findLatestItem = findLatestItem();
        if (findLatestItem != null) {
            findLatestItem.buy();
        }
    }


    private void onPayCancel() {
        DealAdapter findLatestItem = findLatestItem();

        if (findLatestItem != null) {
            findLatestItem.startRedEnvelopeVerify();
        }

    }

    /**
     * Picks the item with the greatest getLastUpdateTime(). On a tie, the first one in HashSet
     * iteration order wins. Times of zero or below are never chosen, so an empty set or all-zero
     * times give null.
     */
    private DealAdapter findLatestItem() {

        long maxTime = 0;
        DealAdapter latestItem = null;
        for (DealAdapter item : pendingItems2) {

            if (item.getLastUpdateTime() > maxTime) {
                maxTime = item.getLastUpdateTime();
                latestItem = item;
            }
        }
        return latestItem;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2016 with result 1001 cancels. Request 2017 with RESULT_OK, or 2018, 30000 or 11
        // with result 1001, complete the payment. Any other pair does nothing beyond the
        // superclass call.
        if (requestCode == 2016) {
            //取消
            if (resultCode == 1001) {
                onPayCancel();
            }
        } else if (requestCode == 2017) {
            if (resultCode == Activity.RESULT_OK) {
                onPayComplete();
            }
        } else if (requestCode == 2018) {
            if (resultCode == 1001) {
                onPayComplete();
            }
        } else if (requestCode == 30000) {
            if (resultCode == 1001) {
                onPayComplete();
            }
        } else if (requestCode == 11) {
            if (resultCode == 1001) {
                onPayComplete();
            }

        }
    }
}
