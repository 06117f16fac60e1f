/*
 * Shows a product's praise summary: an overall rating, a good-rate percent, per-aspect scores laid
 * out two per row, and a list of report rows. Construction inflates the layout, looks up its views
 * and starts PraiseLoadTask on the activity's executor; PraiseMessageHandler then calls showPraise
 * on the view's thread, or sets message and hasError for showErrorMessage. The package-access
 * fields are the state shared with those helpers and the click listeners, which read product,
 * request code and subscription from here.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.handler.PraiseHandler;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情口碑
 * 
 */
public class PraiseView extends LinearLayout {
    /**
     * Read by PraiseMessageHandler; while false, results coming back from the load task are
     * ignored.
     */
    boolean active = true;

    /**
     * Endpoint name, set by PraiseLoadTask before each request and also used for error statistics.
     */
    String reportFileName;

    String subscription;// 商品订阅时需要

    ProductDetailsActivity activity;

    String productId;

    ProductInfo productInfo;

    String page = "1";// 页码

    String rowsPerPage = "3";// 每页显示行数

    /**
     * Reused across loads; put replaces the same four keys each time.
     */
    Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * Sent as the rate parameter; empty by default.
     */
    String rate = "";

    /**
     * Replaced by a new PraiseHandler on every load and filled by the network call; showPraise
     * reads it.
     */
    PraiseHandler praiseData;

    private LayoutInflater inflater;

    private View rootView;

    private LayoutParams layoutParams;

    // 报告评分
    private TextView ratingText;

    // 报告好评率
    private TextView goodRateText;

    // 报告评论数
    private TextView commentsCountText;

    // 分项评分
    private TextView splitIdView;

    private TextView splitNameView;

    private TextView splitScoreView;

    private ProgressBar splitProgressBar;

    private TextView cornerMarkRight;

    private RatingBar ratingBar;

    private RatingBar itemRatingBar;

    // 模块容器
    private LinearLayout splitRatingLayout;

    private LinearLayout itemLayout;

    // 标签标题
    private TextView itemTitleView;

    // 是否值得买
    private TextView itemValuableView;

    // 标签用户昵称
    private TextView itemNicknameView;

    // 摘要部分内容
    private TextView itemAbstractView;

    private LinearLayout splitRow;

    private RelativeLayout itemRow;

    private PraiseHandler.Splitrating currentSplitRating;

    private PraiseHandler.Rows currentRow;

    private TextView reporterCountView;

    private TextView lineView;

    private LayoutParams lineParams;

    /**
     * The view starts at a fixed height of 500 dp scaled by screen density (500 px at density 1.0,
     * 1000 px at 2.0) until showPraise switches it to wrap content.
     */
    public PraiseView(ProductDetailsActivity activity, ProductInfo productInfo, int requestCode, String subscription) {
        super(activity);
        this.activity = activity;
        this.productInfo = productInfo;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(JumeiLayoutIds.product_detail_praise_first_layout, null);
        layoutParams = new LayoutParams((int) LayoutParams.FILL_PARENT,
                (int) (500 * activity.displayMetrics2.density));
        this.setLayoutParams(layoutParams);
        this.requestCode = requestCode;
        // rootView must be attached before initViews, because its findViewById calls search this
        // view's children.
        this.addView(rootView);
        // Field initializers such as handler have already run before this body, so handler exists
        // when initViews starts the load.
        initViews();
    }

    /**
     * This initializer runs before the constructor body, so the request code passed to the
     * constructor replaces -1.
     */
    int requestCode = -1;

    /**
     * Written by the load task and the message handler and read by showErrorMessage; holds the
     * server text or a network error text.
     */
    String message = "";

    boolean hasError = false;

    /**
     * Shows a dialog only when a load flagged an error; an empty message is first replaced by a
     * default failure text, which then stays in message.
     */
    public void showErrorMessage() {
        if (hasError) {
            if (TextUtils.isEmpty(message)) {
                message = "获取数据失败";
                activity.showMessageDefault(AppConfig.tipTitle, message);
            } else {
                activity.showMessageDefault(AppConfig.tipTitle, message);
            }
        }
    }

    public void initViews() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "detail-koubei");
        ratingText = (TextView) findViewById(ViewIds.praise_product_report_rating);
        goodRateText = (TextView) findViewById(ViewIds.praise_product_report_rate_high);
        commentsCountText = (TextView) findViewById(ViewIds.praise_product_report_comments_count);
        ratingBar = (RatingBar) findViewById(ViewIds.praise_rating);
        splitRatingLayout = (LinearLayout) findViewById(ViewIds.praise_sliprating_layout);
        itemLayout = (LinearLayout) findViewById(ViewIds.praise_item_layout);
        reporterCountView = (TextView) findViewById(ViewIds.praise_reporter_count);
        // The id sent to the server comes from getShopName(); without one no request is made and a
        // short toast is shown.
        productId = productInfo.getShopName();
        if (!TextUtils.isEmpty(productId)) {
            loadData();
        } else {
            ToastUtils.makeToast(activity, "没有该商品的口碑信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created with the view, so it is bound to that thread's Looper; the background task posts its
     * result codes here.
     */
    Handler handler = new PraiseMessageHandler(this);

    /**
     * Without network it only shows the network error. Otherwise it shows progress and hands a
     * Thread wrapping PraiseLoadTask to the executor, which calls its run and so runs the task;
     * the Thread is not started on its own.
     */
    public void loadData() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNetworkError(activity);
        } else {
            activity.showProgress("正在加载，请稍候...");
            Thread t = new Thread(new PraiseLoadTask(this));
            // The task is submitted only while the executor still accepts work.
            if (activity != null && !activity.executor.isShutdown() && !activity.executor.isTerminated())
                activity.executor.execute(t);
        }
    }

    /**
     * Runs on the handler thread after a successful load. No report rows sets the no-data message
     * and hasError instead of building views; rows without split ratings only show a toast.
     */
    public void showPraise() {
        if (praiseData != null && praiseData.rows != null && !praiseData.rows.isEmpty()) {
            if (praiseData != null && praiseData.rows != null && praiseData.rows.size() > 0
                    && praiseData.splitratings != null && praiseData.splitratings.size() > 0) {
                // Drops the fixed 500 dp height so the container grows to fit the rows added
                // below.
                layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(layoutParams);
                ratingText.setText(praiseData.rating);
                try {
                    // 好评率转为百分比
                    float rateHigh = NumberParser.parseScaledFloat(praiseData.goodRate, 4) * 100;
                    // The parsed good rate times 100 gives the percent, e.g. a parsed 0.5 shows
                    // 50.0%.
                    goodRateText.setText("好评率 " + rateHigh + "%");
                    // A non-numeric rating throws here and skips setVisibility, leaving the
                    // good-rate text set but the bar's visibility unchanged.
                    ratingBar.setRating(Float.valueOf(praiseData.rating));
                    ratingBar.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                commentsCountText.setText("(" + praiseData.commentCount + "人评价)");
                // Two or more reports show a link that opens the full list; fewer hide it.
                if (NumberParser.parseInt(praiseData.reportCount) >= 2) {
                    reporterCountView.setVisibility(View.VISIBLE);
                    reporterCountView.setText("查看全部" + praiseData.reportCount + "份口碑报告");
                    reporterCountView.setOnClickListener(new PraiseOpenListener(this));
                } else {
                    reporterCountView.setVisibility(View.GONE);
                }
                // Ratings are placed two per row: an even index inflates a new row and fills its
                // left half, the next odd index fills the right half and adds the row with a
                // divider. With 3 ratings, i=0 and 1 share the first row, and i=2 starts a second
                // row that is added at once with its right-side mark and bar hidden.
                int ravingSize = praiseData.splitratings.size();
                // 添加底部Line
                for (int i = 0; i < ravingSize; i++) {
                    currentSplitRating = praiseData.splitratings.get(i);
                    if (i % 2 == 0) {
                        splitRow = (LinearLayout) inflater.inflate(
                                JumeiLayoutIds.product_detail_praise_splitrating_row_layout, null);
                        splitIdView = (TextView) splitRow.findViewById(ViewIds.praise_splitrating_id);
                        splitNameView = (TextView) splitRow.findViewById(ViewIds.praise_splitrating_name);
                        splitScoreView = (TextView) splitRow.findViewById(ViewIds.praise_splitrating_score);
                        splitProgressBar = (ProgressBar) splitRow
                                .findViewById(ViewIds.praise_splitrating_score_seekbar);
                        // Shown numbers are 1-based; names longer than 4 characters are cut to
                        // their first 4.
                        splitIdView.setText(i + 1 + "");
                        if (currentSplitRating.name.length() > 4) {
                            splitNameView.setText(currentSplitRating.name.substring(0, 4));
                        } else {
                            splitNameView.setText(currentSplitRating.name);
                        }
                        splitScoreView.setText(currentSplitRating.score);
                        try {
                            float score = Float.valueOf(currentSplitRating.score);
                            // Scores out of 5 map to 0–100, e.g. 4.5 gives 90; a non-numeric score
                            // leaves the bar unchanged.
                            splitProgressBar.setProgress((int) (score / 5 * 100));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Only the last rating of an odd count reaches this, since its row has no
                        // right partner to add it later.
                        if (i == ravingSize - 1 && ravingSize % 2 != 0) {
                            cornerMarkRight = (TextView) splitRow
                                    .findViewById(ViewIds.praise_splitrating_corner_mark_right);
                            splitProgressBar = (ProgressBar) splitRow
                                    .findViewById(ViewIds.praise_splitrating_score_seekbar_right);
                            cornerMarkRight.setVisibility(View.GONE);
                            splitProgressBar.setVisibility(View.GONE);
                            splitRatingLayout.addView(splitRow);
                            splitRatingLayout.addView(getLineView());
                        }
                    } else {
                        // splitRow still holds the row started at the previous even index.
                        if (splitRow != null) {
                            splitIdView = (TextView) splitRow.findViewById(ViewIds.praise_splitrating_id_right);
                            splitNameView = (TextView) splitRow.findViewById(ViewIds.praise_splitrating_name_right);
                            splitScoreView = (TextView) splitRow.findViewById(ViewIds.praise_splitrating_score_right);
                            splitProgressBar = (ProgressBar) splitRow
                                    .findViewById(ViewIds.praise_splitrating_score_seekbar_right);
                            splitIdView.setText(i + 1 + "");
                            if (currentSplitRating.name.length() > 4) {
                                splitNameView.setText(currentSplitRating.name.substring(0, 4));
                            } else {
                                splitNameView.setText(currentSplitRating.name);
                            }
                            splitScoreView.setText(currentSplitRating.score);
                            try {
                                float score = Float.valueOf(currentSplitRating.score);
                                splitProgressBar.setProgress((int) (score / 5 * 100));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            splitRatingLayout.addView(splitRow);
                            splitRatingLayout.addView(getLineView());
                        }
                    }
                }
                // Each report becomes one clickable item tagged with its Rows object for
                // PraiseItemClickListener; items and dividers are appended to itemLayout.
                int size = praiseData.rows.size();
                // 添加底部Line
                for (int i = 0; i < size; i++) {
                    currentRow = praiseData.rows.get(i);
                    itemRow = (RelativeLayout) inflater.inflate(JumeiLayoutIds.product_detail_praise_item, null);
                    itemTitleView = (TextView) itemRow.findViewById(ViewIds.praise_title);
                    itemValuableView = (TextView) itemRow.findViewById(ViewIds.praise_valuable);
                    itemNicknameView = (TextView) itemRow.findViewById(ViewIds.praise_nickname);
                    itemAbstractView = (TextView) itemRow.findViewById(ViewIds.praise_content_abstract);
                    itemRatingBar = (RatingBar) itemRow.findViewById(ViewIds.praise_rating);
                    itemTitleView.setText(currentRow.title);
                    // 是否为有用
                    if (!TextUtils.isEmpty(currentRow.valuable) && "1".equals(currentRow.valuable)) {
                        itemValuableView.setVisibility(View.VISIBLE);
                    } else {
                        itemValuableView.setVisibility(View.GONE);
                    }
                    itemNicknameView.setText(currentRow.nickname);
                    itemAbstractView.setText(currentRow.contentAbstract);
                    try {
                        itemRatingBar.setRating(Float.valueOf(currentRow.rating));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    itemRow.setTag(currentRow);
                    itemRow.setOnClickListener(new PraiseItemClickListener(this));
                    itemLayout.addView(itemRow);
                    itemLayout.addView(getLineView());
                }
            } else {
                // 没有该商品的口碑信息
                ToastUtils.makeToast(activity, "没有该商品的口碑信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 没有该商品的口碑信息
            message = "暂无口碑信息";
            // Only the message and flag are set here; showErrorMessage is what displays them.
            hasError = true;
        }
    }

    /**
     * Builds a new 1 dp divider on each call, since one view can have only one parent; 1 dp is 2
     * px at density 2.0.
     */
    private TextView getLineView() {
        lineView = new TextView(activity);
        lineParams = new LayoutParams(LayoutParams.FILL_PARENT, (int) (1 * activity.displayMetrics2.density));
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(0xfff0f0f0);
        return lineView;
    }
}
