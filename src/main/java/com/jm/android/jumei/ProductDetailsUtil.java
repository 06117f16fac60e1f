package com.jm.android.jumei;

import com.jm.android.jumei.handler.CheckLotteryHandler;
import com.jm.android.jumei.handler.PraiseHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocking product requests for worker threads: each returns its handler filled from the answer,
 * or left empty when the request failed.
 */
class ProductDetailsUtil {

    /**
     * One page of a product's reviews from the review host.
     */
    static PraiseHandler getProductPraiseInfoResult(String productId, String page, String rowsPerPage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        params.put("page", page);
        params.put("rows_per_page", rowsPerPage);
        PraiseHandler handler = new PraiseHandler();
        NetworkRequest.getRequest(JuMeiApplication.appContext, ApiConfig.koubeiDefaultUrl, "reports_aggregate.json", params,
                handler);
        return handler;
    }

    /**
     * Whether the signed-in user may join the lottery of a deal.
     */
    static CheckLotteryHandler checkLottery(String hashId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hash_id", hashId);
        CheckLotteryHandler handler = new CheckLotteryHandler();
        NetworkRequest.requestApiHttps(JuMeiApplication.appContext, "lottery/user_lottery_stage.json", params, handler);
        return handler;
    }
}
