/*
 * Turns the server's reply to a scanned QR code into a result object and then into on-screen
 * behaviour. handleJsonObject copies top-level and "data" fields into public fields and builds one
 * Surprise subclass from the data "category" value. showResult later lets that Surprise act on an
 * Activity, or falls back to CodeResultActivity. Every subclass calls the shared base show first,
 * which logs and sends a StatEvent. All but DefaultSurprise then open a dialog, screen or URL on a
 * "success" status, and otherwise hand their msg to CodeResultActivity.loadCategoryData.
 * handleJsonObject must run before showResult or getSurprise return anything.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.zxing.CodeResultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.LogManager;

public class BarCodePlayHandler implements JsonCallback, JSONCallback {
	// 获取二维码的方式
	String scanType = "";
	/**
	 * Taken from the "jumeimall_url" key on every parse that passes the early return; stays ""
	 * until then.
	 */
	public String mallUrl = "";
	/**
	 * Starts as the server's "result" int, but handleJsonObject forces it to 0 when no Surprise
	 * was built and the status is not "success".
	 */
	public int result;
	public String message;
	public String error;
	public String status;
	public String userNumber;
	public String type;
	public String category;
	public String prizeName;
	public String hash;
	public String image;
	public String mallPrice;
	public String marketPrice;
	public String discount;
	public String productId;
	public String surprisePrice;
	public String expireTime;
	public String offAmount;
	public String msg;
	/**
	 * After a parse that gets past the early return this is never null; createSurprise reads
	 * category from it, so it must be set before that call.
	 */
	public JSONObject data;
	/**
	 * Built once per parse by createSurprise; null when the category is empty or unknown, which
	 * makes showResult take its fallback.
	 */
	private Surprise surprise;

	@Override
	public void handleJsonArray(JSONArray obj) {
	}

	/**
	 * Maps the category string to a Surprise subclass and passes obj to its constructor. The
	 * category is read from the data field, not from obj, and also stored in the category field;
	 * in handleJsonObject's call obj and data are the same object. Returns null for a null obj, an
	 * empty category or any value outside the seven handled.
	 */
	public Surprise createSurprise(JSONObject obj) {
		Surprise surprise = null;
		if (obj != null) {
			category = data.optString("category");
			if (!TextUtils.isEmpty(category)) {
				if ("surprise".equals(category)) {
					surprise = new DefaultSurprise(this, obj);
				} else if ("deal".equals(category)) {
					surprise = new DealSurprise(this, obj);
					// Replaces the server's msg with a fixed text, so DealSurprise shows this text
					// in its toast and also passes it to loadCategoryData on failure.
					surprise.msg = "扫到一个特价商品，已放入购物车";
				} else if ("promo_card".equals(category)) {
					surprise = new PromoCardSurprise(this, obj);
				} else if ("red_envelope".equals(category)) {
					surprise = new RedEnvelopeSurprise(this, obj);
				} else if ("private_activity".equals(category)) {
					surprise = new PrivateActivitySurprise(this, obj);
				} else if ("webview".equals(category)) {
					surprise = new WebviewSurprise(this, obj);
				} else if ("text".equals(category)) {
					surprise = new TextSurprise(this, obj);
				}
			}
		}
		return surprise;
	}

	@Override
	public void handleJsonObject(JSONObject obj) {
		// Parses one reply into the fields. Fields are not cleared first, so on a reused handler
		// anything not reassigned keeps the previous reply's value.
		result = obj.optInt("result");
		message = obj.optString("message");
		// optString turns a JSON null into the text "null", so it is normalised to "" before the
		// emptiness check below.
		if ("null".equals(message))
			message = "";
		this.error = obj.optString("error");
		// result 0 with a message means a plain error reply: data, category and surprise are left
		// untouched, and message is what the caller shows.
		if (result == 0 && !"".equals(message))
			return;

		data = obj.optJSONObject("data");
		// An empty object makes every optString below return "" and keeps createSurprise from
		// receiving null.
		if (data == null)
			data = new JSONObject();
		category = data.optString("category");
		status = data.optString("status");
		mallUrl = data.optString("jumeimall_url");
		surprise = createSurprise(data);
		// The SURPRISE label is "surprise", the same string createSurprise matches, so this branch
		// runs exactly when a DefaultSurprise was built.
		if (SurpriseCategory.SURPRISE.getLabel().equals(
				category)) { // 如果返回字段中包含二维码具体信息
			if ("success".equals(status)) {
				userNumber = data.optString("user_number");
				type = data.optString("type");
				prizeName = data.optString("prize_name");
				// optString returns "" for a missing key, so type is never null here; an unmatched
				// type fills only userNumber, type and prizeName.
				if (type.equals("product")) {
					hash = data.optString("hash");
					mallPrice = data.optString("mall_price");
					marketPrice = data.optString("market_price");
				} else if (type.equals("promo_card")) {
					expireTime = data.optString("expire_time");
					offAmount = data.optString("off_amount");
				} else if (type.equals("discount_product")) {
					hash = data.optString("hash");
					image = data.optString("image");
					mallPrice = data.optString("mall_price");
					marketPrice = data.optString("market_price");
					discount = data.optString("discount");
					productId = data.optString("product_id");
					surprisePrice = data.optString("surpries_price");
				}
			} else {
				msg = data.optString("msg");
			}
		}
		// 无surprise字段，并且status不为success;
		if (surprise == null && !data.optString("status").equals("success")) {
			result = 0;
			message = data.optString("msg");
		}
	}

	/**
	 * Call after handleJsonObject. With a Surprise it delegates entirely; otherwise only a
	 * CodeResultActivity reacts, receiving the msg field, and any other Activity gets nothing.
	 */
	public void showResult(Activity activity) {
		if (surprise != null) {
			surprise.show(activity);
		} else {
			if (activity instanceof CodeResultActivity) {
				CodeResultActivity callActivity = (CodeResultActivity) activity;
				callActivity.loadCategoryData(msg);
			}
		}
	}

	public Surprise getSurprise() {
		return surprise;
	}

    /**
     * Common base: keeps the handler for its scan type and the three fields every category reads,
     * and provides the tracking step that each subclass's show calls first.
     */
    public abstract static class Surprise {

        final BarCodePlayHandler handler;

        public String category;

        public String msg;
        public String status;

        /**
         * Fields default to "" so status.equals and msg use never meet null, even when obj is
         * null.
         */
        public Surprise(BarCodePlayHandler handler, JSONObject obj) {
            this.handler = handler;
            msg = "";
            status = "";
            category = "";
            if (obj != null) {
                msg = obj.optString("msg");
                status = obj.optString("status");
                category = obj.optString("category");
            }
        }

        public abstract SurpriseCategory getCategory();

        /**
         * Logs the category label, then records one event whose outcome parameter is the category
         * label when status is "success" and "未中奖" otherwise; subclasses add their own UI after
         * this.
         */
        public void show(final android.app.Activity act) {
            LogManager.getInstance().logTrace("BarCodePlayHandler",
                    "onSurprise:" + getCategory().getLabel());
            StatEvent event = new StatEvent();
            event.eventId = "二维码";
            event.label = "识别到星辰二维码";
            // scanType is package-private and "" unless assigned, in which case this parameter is
            // sent empty.
            event.addParam("二维码获取方式", handler.scanType);
            if (status.equals("success")) {
                event.addParam("中奖结果", getCategory() == null ? "获取数据失败"
                        : getCategory()
                        .getLabel());
            } else {
                event.addParam("中奖结果", "未中奖");
            }
            StatTracker.trackStatEvent(act, event);
        }

    }

    /**
     * Labels serve as readable names in logs and tracking; only SURPRISE's label equals a server
     * category string, and none of the seven subclasses returns FAIL.
     */
    public enum SurpriseCategory {
        SURPRISE("surprise"), DEAL("特价商品"), PROMO_CARD("现金券"), RED_ENVELOPE(
                "红包"), PRIVATE_ACTIVITY("私密特卖"), WEBVIEW("WebView"), TEXT("文本"), FAIL(
                "获取数据失败");

        private String label = null;

        SurpriseCategory(String text) {
            this.label = text;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Category "deal": on success toasts msg, which createSurprise has set to a fixed text, and
     * opens ShopCarActivity; on failure sends msg to CodeResultActivity.
     */
    public static class DealSurprise extends Surprise {

        public DealSurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.DEAL;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
            if (status.equals("success")) {
                ToastUtils.makeToast(act, msg, 0).show();
                act.startActivity(new android.content.Intent(act, com.jm.android.jumei.ShopCarActivity.class));
            } else {
                if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                    com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                    callActivity.loadCategoryData(msg);
                }
            }
        }
    }

    /**
     * Surprise category: show only logs and tracks, with no dialog or navigation of its own.
     */
    public static class DefaultSurprise extends Surprise {

        public DefaultSurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.SURPRISE;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
        }
    }

    /**
     * Category "private_activity": keeps the activity details from the data object; only
     * accessCode, activityName, startTime and earlyAccessTime reach the dialog.
     */
    public static class PrivateActivitySurprise extends Surprise {

        private String activityId = "";
        private String activityName = "";
        private String startTime = "";
        private String endTime = "";
        private String activityPreUrl = "";
        private String activityUrl = "";
        private String accessCode = "";
        private String earlyAccessTime = "";

        /**
         * obj is used without a null check; createSurprise only constructs this with a non-null
         * object.
         */
        public PrivateActivitySurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
            activityId = obj.optString("activity_id");
            activityName = obj.optString("activity_name");
            startTime = obj.optString("start_time");
            endTime = obj.optString("end_time");
            activityPreUrl = obj.optString("activity_pre_url");
            activityUrl = obj.optString("activity_url");
            accessCode = obj.optString("code");
            earlyAccessTime = obj.optString("early_access_time");
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.PRIVATE_ACTIVITY;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
            if (status.equals("success")) {
                new com.jm.android.jumei.controls.JuMeiCodeDialog(act, accessCode, activityName,
                        startTime, earlyAccessTime).show();
            } else {
                if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                    com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                    callActivity.loadCategoryData(msg);
                }
            }
        }
    }

    /**
     * Category "promo_card": on success shows JuMeiCodeDialog with true, amount, desc and
     * expireTime; the other parsed fields are kept but not read by show.
     */
    public static class PromoCardSurprise extends Surprise {
        private String cardNo = "";
        private String desc = "";
        private String amount = "";
        private String minimalOrderAmount = "";
        private String expireTime = "";
        private String enableTime = "";
        private String issueTime = "";
        private String usedOrderId = "";
        private String usedTime = "";
        private String scopeId = "";

        public PromoCardSurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
            // With a null obj every field stays ""; the base constructor also leaves status empty, so
            // show takes the failure branch.
            if (obj != null) {
                cardNo = obj.optString("cardno");
                desc = obj.optString("desc");
                amount = obj.optString("amount");
                minimalOrderAmount = obj.optString("minimal_order_amount");
                expireTime = obj.optString("expire_time");
                enableTime = obj.optString("enable_time");
                issueTime = obj.optString("issue_time");
                usedOrderId = obj.optString("used_order_id");
                usedTime = obj.optString("used_time");
                scopeId = obj.optString("scope_id");
            }
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.PROMO_CARD;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
            if (status.equals("success")) {
                new com.jm.android.jumei.controls.JuMeiCodeDialog(act, true, amount, desc, expireTime).show();
            } else {
                if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                    com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                    callActivity.loadCategoryData(msg);
                }
            }
        }
    }

    /**
     * Category "red_envelope": same flow as PromoCardSurprise, but the dialog gets false and
     * effectParams where the card passes true and amount.
     */
    public static class RedEnvelopeSurprise extends Surprise {

        private String cardNo = "";
        private String desc = "";
        private String minimalOrderAmount = "";
        private String effectParams = "";
        private String issueTime = "";
        private String usedTime = "";
        private String usedOrderId = "";
        private String enableTime = "";
        private String expireTime = "";
        private String scopeId = "";
        private String buyPrice = "";

        public RedEnvelopeSurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
            // A null obj keeps every field "", and the empty status sends show to the failure branch.
            if (obj != null) {
                cardNo = obj.optString("card_no");
                desc = obj.optString("desc");
                minimalOrderAmount = obj
                        .optString("minimal_order_amount");
                effectParams = obj.optString("effect_params");
                issueTime = obj.optString("issue_time");
                usedTime = obj.optString("used_time");
                usedOrderId = obj.optString("used_order_id");
                enableTime = obj.optString("enable_time");
                expireTime = obj.optString("expire_time");
                scopeId = obj.optString("scope_id");
                buyPrice = obj.optString("buy_price");
            }
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.RED_ENVELOPE;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
            if (status.equals("success")) {
                new com.jm.android.jumei.controls.JuMeiCodeDialog(act, false, effectParams, desc, expireTime).show();
            } else {
                if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                    com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                    callActivity.loadCategoryData(msg);
                }
            }
        }
    }

    /**
     * Category "text": on success shows the "content" string in a JuMeiCodeDialog.
     */
    public static class TextSurprise extends Surprise {

        private String text = "";

        public TextSurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
            // Like WebviewSurprise, this relies on createSurprise passing a non-null obj.
            this.text = obj.optString("content");
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.TEXT;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
            if (status.equals("success")) {
                new com.jm.android.jumei.controls.JuMeiCodeDialog(act, text)
                        .show();
            } else {
                if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                    com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                    callActivity.loadCategoryData(msg);
                }
            }
        }
    }

    /**
     * On success it opens "content" through SchemeRouter.openUrl; otherwise msg goes to
     * CodeResultActivity.
     */
    public static class WebviewSurprise extends Surprise {

        /**
         * Raw "content" value passed to SchemeRouter.openUrl; "" when the key is missing.
         */
        private String webContent = "";

        public WebviewSurprise(BarCodePlayHandler handler, JSONObject obj) {
            super(handler, obj);
            webContent = obj.optString("content");
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.WEBVIEW;
        }

        @Override
        public void show(final android.app.Activity act) {
            super.show(act);
            if (status.equals("success")) {
                com.jm.android.jumei.tools.SchemeRouter.openUrl(act, webContent);
            } else {
                if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                    com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                    callActivity.loadCategoryData(msg);
                }
            }
        }

    }
}
