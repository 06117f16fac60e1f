/*
 * Collects a four-part rating and a text review for one order item and submits them on a
 * background thread. initViews2 reads the order identifiers from intent extras, lets the first
 * entry of an optional "orderlist" extra override them, and attaches a listener built on this
 * activity to each rating bar. onTabClicked treats an empty or "0.0" score, or empty text, as
 * missing and shows every problem in one toast. Otherwise submitComment runs CommentOrderRunnable
 * on a new thread after a network check.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.handler.UserLoginHandler;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

/**
 * 订单评价
 * 
 */
public class CommentOrderActivity extends JuMeiBaseActivity {
	private TextView backButton3;
	private TextView gotoButton;
	private TextView submitButton;
	private EditText contentInput;
	private RatingBar totalRating;
	private RatingBar productRating;
	private RatingBar logisticsRating;
	private RatingBar serviceRating;
	String commentContent;
	String orderId;
	String hashId;
	String productId;
	String shortName;
	String totalScore;
	String productScore;
	String logisticsScore;
	String serviceScore;
	String referenceId;
	String referenceCode;
	/**
	 * 登陆接口的对象
	 */
	UserLoginHandler loginHandler = new UserLoginHandler();
	private Thread submitThread;
	/**
	 * Set to true in onDestroy, before the progress overlay is hidden.
	 */
	boolean destroyed = false;
	ArrayList<OrderListHandler.OrderId> orderList;
	// 传过来的物流单号
	String shippingNo = "";

	/**
	 * Index of the next orderList entry to use; initViews2 resets it to 0 and advances it to 1
	 * after taking the first entry.
	 */
	int orderIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.comment_order_layout;
	}

	@Override
	public void initViews2() {
		backButton3 = (TextView) this.findViewById(ViewIds.commentBack);
		backButton3.setOnClickListener(this);
		gotoButton = (TextView) this.findViewById(ViewIds.commentGoto);
		gotoButton.setOnClickListener(this);
		submitButton = (TextView) this.findViewById(ViewIds.button);
		submitButton.setOnClickListener(this);
		contentInput = (EditText) this.findViewById(ViewIds.cont);
		orderList = (ArrayList<OrderListHandler.OrderId>) this.getIntent()
				.getSerializableExtra("orderlist");
		orderId = this.getIntent().getStringExtra("order_id");
		hashId = this.getIntent().getStringExtra("hash_id");
		productId = this.getIntent().getStringExtra("product_id");
		shortName = this.getIntent().getStringExtra("short_name");
		shippingNo = this.getIntent().getStringExtra("shippingno");
		orderIndex = 0;
		// Only a non-null first entry replaces the single-order extras; with a null or empty list
		// the extras stay in use.
		if (orderList != null && orderList.size() != 0 && orderIndex < orderList.size()) {
			OrderListHandler.OrderId tmp = orderList.get(orderIndex);
			if (tmp != null) {
				orderId = tmp.orderId;
				hashId = tmp.hashId;
				productId = tmp.productId;
				shortName = tmp.shortName;
				orderIndex++;
			}
		}

		totalRating = (RatingBar) this.findViewById(ViewIds.all);
		productRating = (RatingBar) this.findViewById(ViewIds.prd);
		logisticsRating = (RatingBar) this.findViewById(ViewIds.log);
		serviceRating = (RatingBar) this.findViewById(ViewIds.ser);
		totalRating.setOnRatingBarChangeListener(new OverallRatingListener(this));
		productRating.setOnRatingBarChangeListener(new ProductRatingListener(this));
		logisticsRating.setOnRatingBarChangeListener(new LogisticsRatingListener(this));
		serviceRating.setOnRatingBarChangeListener(new ServiceRatingListener(this));
		// All four scores start empty, so no rating counts as given until its bar reports a
		// change.
		totalScore = "";
		productScore = "";
		logisticsScore = "";
		serviceScore = "";
	}

	Handler uiHandler = new CommentOrderHandler(this);

	/**
	 * 提交评论
	 * 
	 * @param orderId
	 * @param hashid
	 * @param productId
	 * @param shortName
	 */
	public void submitComment(String orderId, String hashid, String productId, String shortName) {
		// Without a network only the error is shown: no progress overlay and no thread.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			// The thread gets the identifiers passed in rather than the fields, so the caller
			// chooses which order is submitted.
			submitThread = new Thread(new CommentOrderRunnable(this, orderId, hashid, productId, shortName));
			submitThread.start();
		}
	}

	@Override
	protected void onTabClicked(int viewId) {
		if (viewId == ViewIds.commentBack) {
			this.finish();
		} else if (viewId == ViewIds.button || viewId == ViewIds.commentGoto) {
			commentContent = contentInput.getText().toString();

			String finalMessage = "";
			// Messages build up in a fixed order. For example, with only the product score and the
			// text filled in, the toast lists the overall, logistics and service errors on
			// separate lines.
			if ("".equals(totalScore) || "0.0".equals(totalScore)) {
				finalMessage = "总体评分不能为空\n";
			}
			if ("".equals(productScore) || "0.0".equals(productScore)) {
				finalMessage += "商品评分不能为空\n";
			}
			if ("".equals(logisticsScore) || "0.0".equals(logisticsScore)) {
				finalMessage += "物流服务评分不能为空\n";
			}
			if ("".equals(serviceScore) || "0.0".equals(serviceScore)) {
				finalMessage += "客服/售后评分不能为空\n";
			}
			if ("".equals(commentContent)) {
				finalMessage += "评论内容不能为空";
			}
			if ("".equals(finalMessage)) {
				submitComment(orderId, hashId, productId, shortName);
			} else {
				showErrorToast(finalMessage);
			}
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
