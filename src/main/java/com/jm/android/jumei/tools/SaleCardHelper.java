/*
 * Builds the card sections of a sale page from layer data and opens product details from those
 * cards. addCardsWithBuilders inflates one card per layer and sets up its title bar through the
 * four setCard helpers. It fills the card with metro images, a banner gallery or a deal list,
 * depending on the layer key. Cards for deal-call layers are added hidden and recorded by title in
 * a map. buildDealLists later finds page data under the same title, drops deals already shown in
 * input-deal lists, and fills and reveals those cards.
 */
package com.jm.android.jumei.tools;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.GalleryAdapter3;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.JsBridgeAction;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.pojo.PageData;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.DealListLayout;
import com.jm.android.jumei.views.TimerGallery;
import com.jm.android.jumei.widget.Cardlayout;
import com.jm.android.jumei.widget.MetroImageView;
import com.jm.android.jumei.widget.MetroLayout;
import com.jm.android.net.LogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaleCardHelper {

    /**
     * Opens ProductDetailsActivity for the deal at index id in fList after logging the card click,
     * and does nothing for a null or empty list. The deal's id and type travel as single-element
     * string lists. source_type comes from pageFlag: "global" gives "flag_globaldeal", "home_main"
     * gives "main_globaldeal", and anything else, including null, gives an empty string.
     */
    public static void openCardDetails(JuMeiBaseActivity ctx, List<DealDetail> fList, long id, String pageFlag, String cardflag) {
        if (fList == null || fList.size() == 0) {
            return;
        }
        StringBuilder param = new StringBuilder();
        String source_type = "";

        // Only the card flag goes into the logged parameter, so cardflag "c3" yields "cardId=c3".
        param.append("cardId=" + cardflag);
        StatTracker.logDuration("click_card", ctx.searchKeyword, System.currentTimeMillis(), param.toString(), "");
        Intent intent = new Intent(ctx, ProductDetailsActivity.class);

        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();

        // This is a narrowing cast, so id must fit in an int and lie within the bounds of fList.
        idList.add(fList.get((int) id).itemId);
        typeList.add(fList.get((int) id).productType);
        intent.putExtra("point", "0");
        ArrayList<String> pointList = new ArrayList<String>();
        ArrayList<String> pointTypeList = new ArrayList<String>();
        // For a combination ("1"), its id and type go out as idList/type and the item's own id
        // and type go out as currentitemid/currentitemtype. Any other value sends only the item id
        // and type.
        if ("1".equals(fList.get((int) id).isCombination)) {
            pointList.add(fList.get((int) id).combinationId);
            pointTypeList.add(fList.get((int) id).combinationType);
            intent.putExtra("idList", pointList);
            intent.putExtra("type", pointTypeList);
            intent.putExtra("currentitemid", idList);
            intent.putExtra("currentitemtype", typeList);
            intent.putExtra("sourcetype", "卡片列表");
        } else {
            intent.putExtra("idList", idList);
            intent.putExtra("type", typeList);
        }
        if (pageFlag != null) {
            if ("global".equals(pageFlag)) {
                source_type = "flag_globaldeal";
            } else if ("home_main".equals(pageFlag)) {
                source_type = "main_globaldeal";
            }
        }
        intent.putExtra("source_type", source_type);
        // The last argument is built as "pageflag=" + pageFlag, so a null pageFlag becomes the
        // text "pageflag=null".
        ctx.putFromExtras(intent, ctx.searchKeyword, "list", "", "pageflag=" + pageFlag);
        // Global-deal pages count a single event. Otherwise the home event is split by productType
        // into global_pop, global_mall or global_deal, and everything else.
        if (source_type != null && source_type.equals("flag_globaldeal")) {
            StatTracker.trackEvent(ctx, "极速免税店deal总点击量");
        } else {
            if (fList.get((int) id).productType.equals("global_pop")) {
                StatTracker.trackEvent(ctx, "首页deal总点击量", "海外直邮商品");
            } else if (fList.get((int) id).productType.equals("global_mall") || fList.get((int) id).productType.equals("global_deal")) {
                StatTracker.trackEvent(ctx, "首页deal总点击量", "海外购商品");
            } else {
                StatTracker.trackEvent(ctx, "首页deal总点击量", "普通商品");
            }
        }
        ctx.startActivity(intent);
    }

    //通过layers，增加card和获得card数据
    public static void addCards(JuMeiBaseActivity ctx, List<LayerData> data, Cardlayout cardLayout, Map<String, RelativeLayout> hmap, List<TimerGallery> galleryList,
                                List<List<DealDetail>> fillDealList, String pageFlag, StringBuilder callDealInfo) {
        // This delegates with a fresh builder, so callers of this overload never see the
        // activity-list titles collected into callActiveInfo.
        addCardsWithBuilders(ctx, data, cardLayout, hmap, galleryList, fillDealList, pageFlag, callDealInfo, new StringBuilder());
    }

    //通过layers，增加card和获得card数据
    public static void addCardsWithBuilders(JuMeiBaseActivity ctx, List<LayerData> data, Cardlayout cardLayout, Map<String, RelativeLayout> hmap, List<TimerGallery> galleryList,
                                            List<List<DealDetail>> fillDealList, String pageFlag, StringBuilder callDealInfo,
                                            StringBuilder callActiveInfo) {
        // Each non-null layer gets its own freshly inflated card, and the layer key decides the
        // card's content and whether it is added to cardLayout at all. Nav, deal, metro-call and
        // unknown keys skip the layer without adding its card. Metro, banner and input-deal layers
        // with no data are skipped the same way. A key containing CALL_DEAL appends its title plus
        // a comma to callDealInfo, so titles "A" and "B" give "A,B,". An activity-list key appends
        // its title with no separator.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {//所有layerdata数据
                LayerData ld = data.get(i);
                if (ld != null) {
                    //获取到一次的储存容器
                    RelativeLayout metro_detail = (RelativeLayout) View.inflate(ctx, JumeiLayoutIds.specaltime_card_metro_layout,
                            null);
                    // Only a card added while cardLayout is still empty loses its top padding.
                    // Later cards keep the padding from the inflated layout.
                    if (cardLayout != null && cardLayout.getChildCount() == 0) {
                        metro_detail.setPadding(metro_detail.getPaddingLeft(), 0, metro_detail.getPaddingRight(),
                                metro_detail.getPaddingBottom());

                    }

                    RelativeLayout title_layout = (RelativeLayout) metro_detail
                            .findViewById(ViewIds.title_layout);
                    // The background is reset to white first, and setCardTitleBackground keeps
                    // this color when the layer's color string is missing or unparsable.
                    title_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageView iconLeftView = (ImageView) metro_detail.findViewById(ViewIds.icon_left);
                    TextView titleView = (TextView) metro_detail.findViewById(ViewIds.title);
                    TextView dividerView = (TextView) metro_detail.findViewById(ViewIds.divide_line);
                    ImageView iconRightView = (ImageView) metro_detail.findViewById(ViewIds.icon_right);
                    TextView moreView = (TextView) metro_detail.findViewById(ViewIds.more);
                    MetroLayout mMetroView = (MetroLayout) metro_detail.findViewById(ViewIds.metro);
                    ListView lv_inputdeal = (ListView) metro_detail.findViewById(ViewIds.inputdeal_listview);

                    // The helpers run first, so the visibility block below can still hide the
                    // whole title bar whatever they set.
                    setCardTitleBackground(ld, title_layout);
                    setCardTitleText(ld, titleView);
                    setCardLeftIcon(ctx, ld, iconLeftView);
                    setCardRightIconAndMore(ctx, ld, iconRightView, moreView);

                    try {
                        boolean issetHru = false;//记录标题栏是否显示
                        // Deal-call layers skip this block and keep what the helpers set. For
                        // other layers the title bar shows when the layer is checked, enabled or
                        // locked, and also visible. Input-deal and activity-list layers need only
                        // one of the first three flags. In every other case the title parts are
                        // hidden and the divider is shown instead.
                        if (!ld.getKey().contains(JsBridgeAction.CALL_DEAL.getValue())) {
                            if ((ld.isChecked()
                                    || ld.isEnabled() || ld.isLocked()) && ld.isVisible()) {//可显示
                                dividerView.setVisibility(View.GONE);
                                title_layout.setVisibility(View.VISIBLE);
                                issetHru = true;
                            } else {
                                if (ld.getKey().equals(JsBridgeAction.INPUT_DEAL.getValue())
                                        || ld.getKey().equals(JsBridgeAction.CALL_ACTIVITY_LIST.getValue())) {
                                    if (ld.isChecked()
                                            || ld.isEnabled() || ld.isLocked()) {
                                        dividerView.setVisibility(View.GONE);
                                        title_layout.setVisibility(View.VISIBLE);
                                        issetHru = true;
                                    } else {
                                        moreView.setVisibility(View.GONE);
                                        iconRightView
                                                .setVisibility(View.GONE);
                                        iconLeftView
                                                .setVisibility(View.GONE);
                                        titleView
                                                .setVisibility(View.GONE);
                                        title_layout.setVisibility(View.GONE);

                                        dividerView.setVisibility(View.VISIBLE);
                                        issetHru = false;
                                    }

                                } else {
                                    moreView.setVisibility(View.GONE);
                                    iconRightView.setVisibility(View.GONE);
                                    iconLeftView.setVisibility(View.GONE);
                                    titleView.setVisibility(View.GONE);
                                    title_layout.setVisibility(View.GONE);
                                    dividerView.setVisibility(View.VISIBLE);
                                    issetHru = false;
                                }
                            }
                        }
                        //获取广告位信息
                        List<AdItem> adList = ld.getAds();

                        if (ld.getKey().equals(JsBridgeAction.SET_METRO.getValue())) {//固定位card
                            if (adList == null || adList.size() <= 0) {
                                continue;
                            }
                            // issetHru selects the metro padding: 30 px at the top when the title
                            // bar is hidden, 0 when it is shown.
                            layoutMetroItems(ctx, adList, mMetroView, issetHru);

                        } else if (ld.getKey().equals(JsBridgeAction.SET_BANNER.getValue())) { //banner card
                            if (adList == null || adList.size() <= 0) {
                                continue;
                            }
                            addBannerGallery(ctx, adList, mMetroView, galleryList);

                        } else if (ld.getKey().equals(JsBridgeAction.SET_NAV.getValue())) {
                            //nav不在card中做
                            continue;
                        } else if (ld.getKey().equals(
                                JsBridgeAction.SET_DEAL.getValue())) {
                            //deallist不在card中做
                            continue;
                        } else if (ld.getKey().equals(JsBridgeAction.CALL_METRO.getValue())) {
                            continue;
                        } else if (ld.getKey().equals(
                                JsBridgeAction.INPUT_DEAL.getValue())) {
                            // The layer's deals are appended to fillDealList, the list of input
                            // deals that buildDealLists later removes from page-data cards. The
                            // metro area is hidden so that the list view shows the deals in its
                            // place.
                            List<DealDetail> fList = ld.getItems();
                            if (fList == null || fList.size() <= 0) {
                                continue;
                            }
                            if (fillDealList == null) {
                                fillDealList = new ArrayList<List<DealDetail>>();
                            }
                            fillDealList.add(fList);
                            mMetroView.setVisibility(View.GONE);
                            setupDealList(ctx, fList, lv_inputdeal, ld.tag, ld.getTitle(), pageFlag);
                        } else if (ld.getKey().contains(
                                JsBridgeAction.CALL_DEAL.getValue())) {
                            String title = ld.getTitle();
                            if (title != null) {
                                callDealInfo.append(title).append(",");
                            }
                            // An exact CALL_DEAL key, or one that also contains the activity-list
                            // key, only contributes its title and gets no card. Other keys
                            // containing CALL_DEAL get a hidden card registered under their title,
                            // which buildDealLists fills and shows later. With duplicate titles,
                            // the later card replaces the earlier one in the map.
                            if (ld.getKey()
                                    .equals(JsBridgeAction.CALL_DEAL.getValue()) || ld.getKey()
                                    .contains(JsBridgeAction.CALL_ACTIVITY_LIST.getValue())) {
                                continue;
                            } else {
                                metro_detail.setVisibility(View.GONE);
                                hmap.put(ld.getTitle(), metro_detail);
                                //添加到集合，加载deal后再做显示
                            }
                        } else if (ld.getKey().contains(
                                JsBridgeAction.CALL_ACTIVITY_LIST.getValue())) {
                            String title = ld.getTitle();
                            if (title != null) {
                                callActiveInfo.append(title);
                            }
                        } else {
                            continue;
                        }
                        if (metro_detail != null) {
                            cardLayout.addView(metro_detail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The layer's getImageUrl value is parsed as a color string such as "#ff3366". A null, empty
     * or unparsable value leaves the background unchanged.
     */
    private static void setCardTitleBackground(LayerData ld, RelativeLayout title_layout) {
        String color = ld.getImageUrl();
        if (color != null && !color.equals("")) {
            try {
                title_layout.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enabled layers show getUrl as the title text; otherwise the title is made INVISIBLE, which
     * keeps its space. A non-empty getType value is parsed as the text color, and a parse failure
     * is printed and ignored.
     */
    private static void setCardTitleText(LayerData ld, TextView titleView) {
        boolean titleVisible = ld.isEnabled();
        if (titleVisible) {
            titleView.setText(ld.getUrl());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        String textColor = ld.getType();
        if (textColor != null && !textColor.equals("")) {
            try {
                titleView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checked layers show the left icon, loaded from getSubtitle. Otherwise the default
     * card_left_img drawable is set and the icon's visibility is left unchanged.
     */
    private static void setCardLeftIcon(JuMeiBaseActivity ctx, LayerData ld, ImageView iconLeftView) {
        boolean iconLeftVisible = ld.isChecked();
        if (iconLeftVisible) {
            String iconLeftUrl = ld.getSubtitle();
            iconLeftView.setVisibility(View.VISIBLE);
            ctx.loadImageWithProgress(iconLeftUrl, iconLeftView, true, null, true, null, false);
        } else {
            iconLeftView.setImageResource(DrawableRes.card_left_img);
        }
    }

    /**
     * Locked layers wire the more view to a MoreCardClickListener that carries the layer title and
     * a new IMG_URL ad linking to getLinkUrl; the visibility of both views is left as it is.
     * Otherwise the more view and the right icon are both hidden.
     */
    private static void setCardRightIconAndMore(JuMeiBaseActivity ctx, LayerData ld, ImageView iconRightView, TextView moreView) {
        boolean moreVisible = ld.isLocked();
        if (moreVisible) {
            String moreUrl = ld.getLinkUrl();//此为：更多所需跳转的链接
            AdItem mAdItem = new AdItem();
            mAdItem.setType(AdType.IMG_URL.getValue());
            mAdItem.link = moreUrl;
            moreView.setOnClickListener(new MoreCardClickListener(ctx, mAdItem, ld.getTitle()));
        } else {
            moreView.setVisibility(View.GONE);
            iconRightView.setVisibility(View.GONE);
        }
    }

    //布局Metro广告位
    public static void layoutMetroItems(JuMeiBaseActivity ctx, List<AdItem> items, MetroLayout layout, boolean isShowTitle) {
        // Places each ad on a four-column grid of square cells widthUnit px wide, taken from the
        // screen width minus 20 + 12 px. Each position string is split from its end: the last char
        // is height, the one before is width, the fourth from last is the column, and everything
        // before that is the row. The third char from the end is not read. Example: a 1080 px
        // screen gives widthUnit (1080-32)/4 = 262, and position "11122" reads row 1, column 1,
        // width 2, height 2, giving a 512 x 512 view with left margin 20 and top margin 0.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ctx.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        int HlContainer = dm.widthPixels;
        int widthUnit = (HlContainer - 20 - 12) / 4;
        // Only whether the row count is positive matters here. Zero means no item has a valid
        // position, and then the whole layout is hidden.
        int mRowNum = computeMetroRows(items);
        int count = layout.getChildCount();
        // Removing index 0 count times clears every existing child before the new images are
        // added, so repeated calls do not stack views.
        for (int i = 0; i < count; i++) {
            layout.removeViewAt(0);
        }
        layout.setBackgroundColor(Color.WHITE);
        if (!isShowTitle) {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            mLayoutParams.bottomMargin = 0;
            mLayoutParams.topMargin = 0;
            layout.setLayoutParams(mLayoutParams);
            layout.setPadding(0, 30, 0, 20);
        } else {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            mLayoutParams.bottomMargin = 0;
            mLayoutParams.topMargin = 0;
            layout.setLayoutParams(mLayoutParams);
            layout.setPadding(0, 0, 0, 20);
        }
        layout.setVisibility(View.VISIBLE);
        if (mRowNum > 0) {
            for (int i = 0; i < items.size(); i++) {
                MetroImageView metroImage = new MetroImageView(ctx);

                AdItem item = items.get(i);

                metroImage.setBackgroundColor(Color.parseColor("#ffffff"));
                metroImage.setScaleType(ImageView.ScaleType.FIT_XY);
                metroImage.setMetroImageUrl(item.imageUrl);
                // The listener keeps the list and the index, not the item, and reads the ad only
                // when clicked.
                metroImage.setOnClickListener(new MaterialClickListener(items, i, ctx));
                // Items without a usable position are skipped and never added to the layout.
                if (item.position == null || "".equals(item.position)) {
                    metroImage.setVisibility(View.GONE);
                    continue;
                }

                int strLen = item.position.length();
                if (strLen < 5) {
                    continue;
                }
                String start = item.position.substring(0, strLen - 4);
                String left = item.position.substring(strLen - 4, strLen - 3);
                String width = item.position.substring(strLen - 2, strLen - 1);
                String height = item.position.substring(strLen - 1);

                if (!isNumeric(start) || !isNumeric(left)
                        || !isNumeric(width) || !isNumeric(height)) {
                    metroImage.setVisibility(View.GONE);
                    continue;
                }
                try {
                    // Row and column become zero-based, while width and height stay as counts. A 0
                    // row or column digit, a 0 size, or a span past column 4 is skipped, matching
                    // the checks in computeMetroRows.
                    int startNum = Integer.parseInt(start) - 1; // 1, 2, 3
                    int leftNum = Integer.parseInt(left) - 1; // 1, 2, 3, 4

                    int widthNum = Integer.parseInt(width); // 1, 2, 3, 4
                    int heightNum = Integer.parseInt(height); // 1, 2, 3, ...

                    if (startNum == -1 || heightNum == 0 || widthNum == 0
                            || leftNum == -1 || leftNum + widthNum > 4) { // 运营填值问题
                        continue;
                    }

                    // Each side loses 12 px as a gutter, and the 20 px left margin offsets the
                    // grid from the edge. For example, widthUnit 262, column index 2 and width 1
                    // give a view 250 px wide at left 544.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            widthUnit * widthNum - 12, widthUnit * heightNum
                            - 12);
                    lp.setMargins(widthUnit * leftNum + 20, widthUnit * startNum
                            , 0, 20);
                    metroImage.setVisibility(View.VISIBLE);
                    metroImage.setLayoutParams(lp);
                    layout.addView(metroImage, lp);
                } catch (Exception e) {
                    metroImage.setVisibility(View.GONE);
                }
            }

        } else {
            layout.setVisibility(View.GONE);
        }
        layout.invalidate();
    }

    /**
     * Returns the last grid row any valid item reaches, computed as startRow + height - 1, or 0
     * when no item is valid. For example, items at row 1 with height 2 and at row 3 with height 1
     * give max(2, 3) = 3. The values here are one-based, so leftNum + widthNum > 5 equals the
     * zero-based > 4 check in layoutMetroItems.
     */
    private static int computeMetroRows(List<AdItem> dataList) {

        int val = 0;
        for (int i = 0; i < dataList.size(); i++) {
            AdItem item = new AdItem();
            item = dataList.get(i);
            if (TextUtils.isEmpty(item.position)) {
                continue;
            }
            int strLen = item.position.length();
            if (strLen < 5) {
                continue;
            }
            String start = item.position.substring(0, strLen - 4);
            String left = item.position.substring(strLen - 4, strLen - 3);
            String width = item.position.substring(strLen - 2, strLen - 1);
            String height = item.position.substring(strLen - 1);
            if (!isNumeric(start) || !isNumeric(left) || !isNumeric(width)
                    || !isNumeric(height)) {
                continue;
            }
            try {
                int startNum = Integer.parseInt(start); // 1, 2, 3
                int heightNum = Integer.parseInt(height); // 1, 2, 3, ...

                if (startNum == 0 || heightNum == 0) {
                    continue;
                }
                int leftNum = Integer.parseInt(left); // 1, 2, 3, 4
                int widthNum = Integer.parseInt(width); // 1, 2, 3, 4
                if (leftNum == 0 || widthNum == 0 || leftNum + widthNum > 5) {
                    continue;
                }
                if (startNum + heightNum - 1 > val) {
                    val = startNum + heightNum - 1;
                }
            } catch (Exception e) {
            }
        }
        return val;
    }

    /**
     * Scans backwards from the last character and returns true only when every character is a
     * digit; an empty string returns true and null throws. For example, "12" returns true, while
     * "1a" stops at 'a' and returns false.
     */
    public static boolean isNumeric(String input) {
        int i = input.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(input.charAt(i)));
        return false;
    }

    /**
     * A null or empty list is logged and the layout is hidden. Otherwise one TimerGallery is built
     * with GalleryAdapter3 and its click and selection listeners. It is added to the layout and
     * appended to galleryList, so the caller holds every banner gallery created.
     */
    private static void addBannerGallery(JuMeiBaseActivity ctx, List<AdItem> items, MetroLayout layout, List<TimerGallery> galleryList) {
        if (items == null || items.size() == 0) {
            LogManager.getInstance().logError("eeee", items + "");
            layout.setVisibility(View.GONE);
        } else {
            TimerGallery gallery = new TimerGallery(ctx);
            gallery.setItems(ctx, items);

            gallery.setAdapter(new GalleryAdapter3(ctx, items));
            gallery.setOnItemClickListener(new BannerItemClickListener(items, ctx));
            gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(gallery));
            layout.addView(gallery);
            galleryList.add(gallery);
        }
        layout.invalidate();
    }

    /**
     * Shows the list view with a SpecialTimeAdapter over the deals and sizes it through
     * SpecialTimeSaleActivity.adjustListHeight. Item clicks go to ProductItemClickListener, with
     * pageFlag and the layer title passed as positionAd.
     */
    private static void setupDealList(JuMeiBaseActivity ctx, List<DealDetail> fList, ListView lv, String i, String positionAd, String pageFlag) {
        lv.setVisibility(View.VISIBLE);
        SpecialTimeAdapter fillDealAdapter = new SpecialTimeAdapter(ctx, fList);
        lv.setAdapter(fillDealAdapter);
        SpecialTimeSaleActivity.adjustListHeight(ctx, lv, fillDealAdapter);
        lv.setOnItemClickListener(new ProductItemClickListener(ctx, fList, pageFlag, positionAd));

    }

    /**
     * Fills the hidden cards that addCardsWithBuilders stored in hmap. For each title key, the
     * page data under the same key in dm.getStringMap() supplies the deals. Without page data the
     * card is left as it was; with an empty item list it is hidden. Returns null when hmap is null
     * or no card gets filled, otherwise one adapter per filled card in hmap's iteration order.
     */
    public static List<SpecialTimeAdapter> buildDealLists(JuMeiBaseActivity ctx,
                                                          List<List<DealDetail>> fillDealList, DetailModel dm,
                                                          Map<String, RelativeLayout> hmap,
                                                          String pageFlag) {
        if (hmap == null) {
            return null;
        }
        List<SpecialTimeAdapter> adapters = null;
        Iterator<String> titleKeys = hmap.keySet().iterator();
        Map<String, PageData> pageDataMap = dm.getStringMap();
        while (titleKeys.hasNext()) {
            String titleKey = titleKeys.next();
            PageData pd = pageDataMap.get(titleKey);
            if (pd != null) {
                List<DealDetail> fListEx = pd.getItems();
                RelativeLayout effCard = hmap.get(titleKey);
                if (fListEx != null && fListEx.size() > 0) {
                    List<DealDetail> pageItems = fListEx;
                    // Removes from the page deals any deal whose itemId equals, ignoring case, an
                    // itemId in any input-deal list. For example, page ids A, B, C checked against
                    // an input list holding b leave A and C. Null ids never match.
                    if (fillDealList != null && fillDealList.size() > 0) {
                        for (int k = 0; k < fillDealList.size(); k++) {
                            List<DealDetail> fillVal = fillDealList.get(k);
                            if (fillVal != null && fillVal.size() > 0) {
                                Iterator<DealDetail> itEx = pageItems.iterator();
                                while (itEx.hasNext()) {
                                    String exGoodId = itEx.next().itemId;
                                    for (DealDetail fdTemp : fillVal) {
                                        String fillGoodId = fdTemp.itemId;
                                        if (exGoodId != null
                                                && fillGoodId != null
                                                && exGoodId
                                                .equalsIgnoreCase(fillGoodId)) {
                                            itEx.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    LayerData ld = pd.getLayer();
                    // 展开部分
                    RelativeLayout title_layout = (RelativeLayout) effCard
                            .findViewById(ViewIds.title_layout);
                    title_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageView iconLeftView = (ImageView) effCard
                            .findViewById(ViewIds.icon_left);
                    TextView titleView = (TextView) effCard
                            .findViewById(ViewIds.title);
                    ImageView iconRightView = (ImageView) effCard
                            .findViewById(ViewIds.icon_right);
                    TextView moreView = (TextView) effCard
                            .findViewById(ViewIds.more);
                    MetroLayout mMetroView = (MetroLayout) effCard
                            .findViewById(ViewIds.metro);

                    setCardTitleBackground(ld, title_layout);
                    setCardTitleText(ld, titleView);
                    setCardLeftIcon(ctx, ld, iconLeftView);
                    setCardRightIconAndMore(ctx, ld, iconRightView, moreView);

                    // Unlike addCardsWithBuilders, this check does not consult isVisible and does
                    // not touch the divider.
                    if (ld.isChecked() || ld.isEnabled() || ld.isLocked()) {
                        title_layout.setVisibility(View.VISIBLE);
                    } else {
                        moreView.setVisibility(View.GONE);
                        iconRightView.setVisibility(View.GONE);
                        iconLeftView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        title_layout.setVisibility(View.GONE);
                    }

                    // The deal list goes into the card's metro area, and the card is shown only
                    // after it has been filled.
                    DealListLayout addedLayout = new DealListLayout(ctx);
                    SpecialTimeAdapter fillDealAdapter = new SpecialTimeAdapter(
                            ctx, pageItems);
                    addedLayout.fillItems(ctx, fillDealAdapter, ctx.searchKeyword, ld.getTitle(), pageFlag);
                    if (adapters == null) {
                        adapters = new ArrayList<SpecialTimeAdapter>();
                    }
                    adapters.add(fillDealAdapter);
                    effCard.setVisibility(View.VISIBLE);
                    mMetroView.addView(addedLayout);
                } else {
                    effCard.setVisibility(View.GONE);
                }
            }

        }
        return adapters;
    }

    /**
     * Adds a card with only a title: the metro area is hidden and no background color is read from
     * the layer. Here isVisible on its own is enough to show the title bar. The inflated root is
     * cast to MetroLayout.
     */
    public static void addSimpleCard(JuMeiBaseActivity ctx,LayerData ld, Cardlayout cardLayout) {

        MetroLayout metro_detail = (MetroLayout) View.inflate(ctx, JumeiLayoutIds.specaltime_card_metro_layout, null);

        RelativeLayout title_layout = (RelativeLayout) metro_detail.findViewById(ViewIds.title_layout);
        title_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView iconLeftView = (ImageView) metro_detail .findViewById(ViewIds.icon_left);
        TextView titleView = (TextView) metro_detail .findViewById(ViewIds.title);
        ImageView iconRightView = (ImageView) metro_detail .findViewById(ViewIds.icon_right);
        TextView moreView = (TextView) metro_detail .findViewById(ViewIds.more);
        RelativeLayout mMetroView = (RelativeLayout) metro_detail.findViewById(ViewIds.metro);
        mMetroView.setVisibility(View.GONE);
        
        setCardTitleText(ld, titleView);
        setCardLeftIcon(ctx, ld, iconLeftView);
        setCardRightIconAndMore(ctx, ld, iconRightView, moreView);
        if (ld.isChecked() || ld.isEnabled() || ld.isLocked()|| ld.isVisible()) {
            title_layout.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
            iconRightView.setVisibility(View.GONE);
            iconLeftView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
        }
        if (metro_detail != null) {
            cardLayout.addView(metro_detail);
        }
    }

    /**
     * Posts a scroll to the handler so that the given child index ends up in view. Nothing happens
     * with a null or empty adapter, a negative position or a null handler.
     */
    public static void scrollToPosition(final JuMeiBaseActivity ctx, HorizontialListView lv_hsv, final int position, Handler handler) {
        if (lv_hsv == null || lv_hsv.getAdapter() == null
                || lv_hsv.getAdapter().isEmpty() || position < 0) {
            return;
        }
        if (handler == null) {
            return;
        }
        int count = lv_hsv.getChildCount();
        // getChildAt gives null for an index at or past the child count, which is why the first
        // branch checks the count before view is used.
        View view = lv_hsv.getChildAt(position);
        if (position >= lv_hsv.getChildCount()) {
            // For a position beyond the existing children, the distance is the span from the first
            // to the last child plus one child width per missing child. For example, 4 children
            // 200 px wide, with the first at left 0 and the last at 600, and position 6 give 600 +
            // 2 * 200 = 1000.
            int moveRight = lv_hsv.getChildAt(count - 1).getLeft() - lv_hsv.getChildAt(0).getLeft()
                    + (position - lv_hsv.getChildCount()) * lv_hsv.getChildAt(0).getWidth();//刚要放大到屏幕上边界但没有显示出来的（父容器不可见），就右滚
            handler.post(new HorizontalScrollRunnable(lv_hsv, moveRight));
        } else if (view.getLeft() < 0 || view.getRight() > ctx.getWindowManager().getDefaultDisplay().getWidth()) {
            int moveleft = lv_hsv.getChildAt(position).getLeft() - lv_hsv.getChildAt(0).getLeft();//当前元素没有完全显现才执行

            handler.post(new HorizontalScrollResetRunnable(lv_hsv, moveleft));
        }
    }


}
