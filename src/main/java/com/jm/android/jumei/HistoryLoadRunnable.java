/*
 * Fetches one page of deal history through the activity's shared requestParams (10 rows, with
 * empty brand, category, function and search filters) and reports through uiHandler. It sends 222
 * after setting newItems, pageOffset and loadingMore, 333 when the server result is not 1, or 444
 * with a network error message. It sends nothing once the activity is finishing.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.HistoryHandler;
import com.jm.android.jumei.stats.StatSender;

class HistoryLoadRunnable implements Runnable {
    final HistoryActivity activity;

    HistoryLoadRunnable(HistoryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        HistoryHandler wishBuyHandler = new HistoryHandler();
        // responseMessage holds the API path, reused below for the request and for the StatSender
        // on failure.
        this.activity.responseMessage = "deal/history.json";
        this.activity.requestParams.put("page", this.activity.pageNumber + "");
        this.activity.requestParams.put("rows_per_page", "10");
        this.activity.requestParams.put("brand_id", "");
        this.activity.requestParams.put("category_id", "");
        this.activity.requestParams.put("function_id", "");
        this.activity.requestParams.put("search", "");
        int error = NetworkRequest.getApi(this.activity, this.activity.responseMessage, this.activity.requestParams, wishBuyHandler);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (error == 1) {
                this.activity.keyword = wishBuyHandler.message;
                if (wishBuyHandler.result == 1) {
                    this.activity.newItems = wishBuyHandler.rows;
                    try {
                        // pageOffset takes the total page count; a null or non-numeric pageCount
                        // gives 0, which stops HistoryScrollListener from paging further.
                        this.activity.pageOffset = Integer.parseInt(wishBuyHandler.pageCount.trim());
                    } catch (Exception e) {
                        this.activity.pageOffset = 0;
                    }
                    try {
                        // loadingMore is true when pages remain: pageCount "3" gives true at page
                        // 2 and false at page 3. A parse failure leaves it unchanged.
                        if (Integer.parseInt(wishBuyHandler.pageCount.trim()) > this.activity.pageNumber) {
                            this.activity.loadingMore = true;
                        } else {
                            this.activity.loadingMore = false;
                        }
                    } catch (Exception e2) {
                    }
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                    return;
                }
                this.activity.keyword = wishBuyHandler.message;
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                return;
            }
            this.activity.keyword = NetworkRequest.getErrorMessage(error, new StatSender(this.activity, error, this.activity.responseMessage));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
