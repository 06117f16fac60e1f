/*
 * Binds product rows with a name, prices, a status label, an optional badge and a product image,
 * reusing recycled rows through EnjoyViewHolder. Image loading is staged using fields declared in
 * PagedImageAdapter. Rows below visibleCount load at once, a limited number after them load while
 * animated and offset allow, and every bound image view is recorded in imageCache by position.
 * isItemVisible later walks that cache and reloads images whose view still carries the row's URL
 * as its tag.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.MyEnjoyListtHandler;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnjoyListAdapter extends PagedImageAdapter {

    JuMeiBaseActivity activity;

    List<MyEnjoyListtHandler.EnjoyRowItem> items;

    public List<String> selectedIds = new ArrayList<String>();

    /**
     * Because the map is static, it is shared by all instances and survives a new adapter; only
     * the listed itemIds are reset to false.
     */
    private static HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    public static HashMap<String, Boolean> getCheckedStates() {
        return checkedStates;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private void initCheckedStates() {
        for (int i = 0; i < items.size(); i++) {
            MyEnjoyListtHandler.EnjoyRowItem item = items.get(i);
            getCheckedStates().put(item.itemId, false);
        }
    }

    public EnjoyListAdapter(JuMeiBaseActivity activity, ListView wishView,
            List<MyEnjoyListtHandler.EnjoyRowItem> items) {

        if (activity != null) {
            this.activity = activity;
            this.items = items;

            initCheckedStates();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        EnjoyViewHolder holder = null;
        if (convertView == null) {
            holder = new EnjoyViewHolder();
            convertView = activity.getLayoutInflater().inflate(JumeiLayoutIds.myenjoy_item,
                    viewGroup, false);
            holder.nameText = (TextView)convertView.findViewById(ViewIds.myenjoy_name);
            holder.jumeiPriceText = (TextView)convertView.findViewById(ViewIds.jumei_price);
            holder.marketPriceText = (TextView)convertView.findViewById(ViewIds.market_price);
            holder.statusText = (TextView)convertView.findViewById(ViewIds.myenjoy_stuts);
            holder.goodsIcon = (UrlImageView)convertView.findViewById(ViewIds.goods_icon);
            holder.statusIcon = (UrlImageView)convertView.findViewById(ViewIds.goods_status);
            holder.imageOverlay = (RelativeLayout)convertView.findViewById(ViewIds.goods_image_overlay);
            holder.productLayout = (RelativeLayout)convertView.findViewById(ViewIds.product_layout);
            convertView.setTag(holder);
        } else {
            holder = (EnjoyViewHolder)convertView.getTag();
        }

        MyEnjoyListtHandler.EnjoyRowItem item = items.get(position);
        // A brightness above 128 gives black text and 128 or below gives white; for example 200
        // selects jumeiblack and 40 selects white.
        long brightness = NetworkUtils.getColorBrightness(item.backgroundColor);
        if (brightness > 128) {
            holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
            holder.jumeiPriceText.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
            holder.marketPriceText.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        } else {
            holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.white));
            holder.jumeiPriceText.setTextColor(activity.getResources().getColor(ColorRes.white));
            holder.marketPriceText.setTextColor(activity.getResources().getColor(ColorRes.white));
        }

        holder.nameText.setText(item.name);

        String m_pic_url = item.imageUrl;
        // The existing layout params are edited in place and set back, because a recycled view
        // still carries the size chosen for its previous item.
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams)holder.statusIcon
                .getLayoutParams();
        // smallBadgeUrl wins over badgeUrl: the small badge gets a fixed 32 by 24 dp box, the
        // plain badge wraps its content, and with neither the icon is GONE.
        if (!TextUtils.isEmpty(item.smallBadgeUrl)) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            imageLayoutParams.width = DensityUtils.dip2px(activity, 32.0F);
            imageLayoutParams.height = DensityUtils.dip2px(activity, 24.0F);
            imageLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            holder.statusIcon.loadImage(item.smallBadgeUrl, activity.getImageCache(), true);
            holder.statusIcon.setLayoutParams(imageLayoutParams);
        }
        else if (!TextUtils.isEmpty(item.badgeUrl)) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            imageLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            imageLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            imageLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            holder.statusIcon.setEnjoyItems(items, position);
            holder.statusIcon.loadImage(item.badgeUrl, activity.getImageCache(), true);
            holder.statusIcon.setLayoutParams(imageLayoutParams);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }

        if (m_pic_url != null && !"".equals(m_pic_url)) {

            // dx_image items fill the whole frame; all others get a 180 dp square at the left,
            // vertically centered.
            if ("dx_image".equalsIgnoreCase(item.imageType)) {
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                holder.goodsIcon.setLayoutParams(layoutParam);
            } else {
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                        DensityUtils.dip2px(activity, 180.0F), DensityUtils.dip2px(activity, 180.0F));
                layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                holder.goodsIcon.setLayoutParams(layoutParam);
            }

            holder.goodsIcon.setTag(null);
            // isItemVisible compares against this URL tag to confirm the view still belongs to
            // that row.
            holder.goodsIcon.setTag(m_pic_url);
            // Clearing the bitmap stops a recycled view from showing the previous product until
            // the new image arrives.
            holder.goodsIcon.setImageBitmap(null);

            // Rows before visibleCount always load. Past them, while animated is set, each bind
            // uses up one unit of offset and loads. The first bind that finds offset at 0 clears
            // animated, and later rows wait for isItemVisible. Example: an offset of 2 loads the
            // next two such rows, and the third turns animated off.
            if (position < visibleCount) {

                holder.goodsIcon.loadImage(m_pic_url, activity.getImageCache(), true);
            } else if (animated) {

                if (offset > 0) {

                    offset--;
                    holder.goodsIcon.loadImage(m_pic_url, activity.getImageCache(), true);

                } else {

                    animated = false;
                }
            }

            if (imageCache.containsValue(holder.goodsIcon)) {
                imageCache.remove(holder.goodsIcon);
            }
            // Keyed by position so isItemVisible can find the view by row index.
            imageCache.put(position, holder.goodsIcon);
        }

        // 商品状态
        if ("soldout".equals(item.status)) {
            holder.statusText.setText("已卖完");
            holder.statusText.setBackgroundColor(activity.getResources().getColor(ColorRes.text_gray));
            holder.imageOverlay.setVisibility(View.VISIBLE);
        } else if ("onsell".equals(item.status)) {
            holder.statusText.setText("在售");
            holder.statusText.setBackgroundColor(activity.getResources().getColor(ColorRes.promo_tips));
            holder.imageOverlay.setVisibility(View.GONE);
        } else if ("expired".equals(item.status)) {
            holder.statusText.setText("已过期");
            holder.statusText.setBackgroundColor(activity.getResources().getColor(ColorRes.text_gray));
            holder.imageOverlay.setVisibility(View.VISIBLE);
        } else if ("offshelf".equals(item.status)) {
            holder.statusText.setText("已下架");
            holder.statusText.setBackgroundColor(activity.getResources().getColor(ColorRes.text_gray));
            holder.imageOverlay.setVisibility(View.VISIBLE);
        } else if ("wish".equals(item.status)) {
            holder.statusText.setText("心愿");
            holder.statusText.setBackgroundColor(activity.getResources().getColor(ColorRes.promo_tips));
            holder.imageOverlay.setVisibility(View.GONE);
        }

        holder.jumeiPriceText.setText("￥" + item.jumeiPrice);
        holder.marketPriceText.setText("￥" + item.marketPrice);
        holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Places the product block at the right, vertically centered, with 23 dp above and below
        // and 16 dp to the right; the params are rebuilt on each bind.
        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        relativeParams.setMargins(0, NetworkUtils.dip2px(activity, 23.0F), NetworkUtils.dip2px(activity, 16.0F),
                NetworkUtils.dip2px(activity, 23.0F));

        holder.productLayout.setLayoutParams(relativeParams);
        return convertView;
    }

    /**
     * When the superclass reports the position as not visible, this scans from position minus 1
     * (clamped to 0) up to, but not including, start plus count plus 2. It reloads each cached
     * view whose tag still equals its item's imageUrl. It returns true at the first index outside
     * items or imageCache, ending the scan early, and false after a full scan. Example: position 5
     * with count 3 checks indices 4 to 8.
     */
    @Override
    public boolean isItemVisible(int position, int count) {
        if (!super.isItemVisible(position, count)) {

            int start = (position - 1) < 0 ? 0 : (position - 1);
            for (int i = start; i < start + count + 2; i++) {
                if (i < 0 || items == null || i >= items.size() || imageCache == null
                        || i >= imageCache.size()) {

                    return true;

                } else {
                    String url = items.get(i).imageUrl;
                    // A tag mismatch means the cached view now shows another row, so it is
                    // skipped.
                    if (imageCache.get(i) != null && imageCache.get(i).getTag() != null
                            && imageCache.get(i).getTag().equals(url)) {
                        imageCache.get(i).loadImage(url, activity.getImageCache(),
                                true
                                );
                    }
                }
            }

            return false;

        } else {

            return true;
        }
    }

}
