/*
 * Holds four tag TextViews inside a container and fills them from the SkuItems of a PagedResult.
 * Each distinct unit text is shown once, in the next free slot, with its background color taken
 * from the item's price string. updateSelected picks the PagedResult for selectedKey from a map,
 * binds it and keeps tagMap in step with it. The views must be assigned from outside before
 * binding, or bindTags does nothing.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.pojo.PagedResult;
import com.jm.android.jumei.pojo.SkuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductTagView {
    public LinearLayout container;
    public TextView firstTag;
    public TextView fourthTag;
    public String selectedKey;
    public TextView secondTag;
    public String tagText;
    public Map<String, PagedResult> tagMap;
    public TextView thirdTag;

    public ProductTagView() {
        tagMap = new HashMap<>();
        tagText = "";
        selectedKey = null;
    }

    /**
     * colorHex is used without a leading "#", so "00FF00" becomes "#00FF00"; null or empty gives
     * the fixed default. Color.parseColor throws IllegalArgumentException for text that is not a
     * color.
     */
    private void setTagText(String text, TextView textview, String colorHex) {
        textview.setText(text.trim());
        textview.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(colorHex)) {
            textview.setBackgroundColor(Color.parseColor((new StringBuilder()).append("#").append(colorHex).toString()));
            return;
        } else {
            textview.setBackgroundColor(Color.parseColor("#F14D84"));
            return;
        }
    }

    public final void bindTags(PagedResult pagedresult) {
        // Binding needs all five views; if any is null, nothing changes, including the container's
        // visibility.
        if (container == null || firstTag == null || secondTag == null || thirdTag == null || fourthTag == null) {
            return;
        }
        if (pagedresult == null) {
            container.setVisibility(View.GONE);
        } else if (pagedresult != null) {
            List list = pagedresult.getItems();
            if (list == null || list.size() <= 0) {
                container.setVisibility(View.GONE);
            } else {
                int count = list.size();
                String shownText = "";
                int shown = 0;
                container.setVisibility(View.VISIBLE);
                for (int j = 0; j < count; j++) {
                    SkuItem skuitem = (SkuItem) list.get(j);
                    if (skuitem != null) {
                        String unit = skuitem.getUnit().toString();
                        String price = skuitem.getPrice().toString();
                        // Duplicates are detected by substring match on the concatenated text, so
                        // a unit contained in an earlier one is also skipped: after "500ml", a
                        // later "ml" is not shown.
                        if (unit != null && !shownText.contains(unit)) {
                            // shownText holds the tags shown so far; shown counts them and picks the next slot
                            if (shown == 0) {
                                setTagText(unit, firstTag, price);
                            } else if (shown == 1) {
                                setTagText(unit, secondTag, price);
                            } else if (shown == 2) {
                                setTagText(unit, thirdTag, price);
                            } else if (shown == 3) {
                                setTagText(unit, fourthTag, price);
                            }
                            // Units past the fourth are counted but have no slot, so at most four
                            // tags appear. Slots that are not reached keep whatever they showed
                            // before.
                            shown++;
                            shownText = (new StringBuilder()).append(shownText).append(unit).toString();
                        }
                    }
                }

            }
        }
    }

    public final void updateSelected(HashMap<String, PagedResult> hashmap) {
        if (selectedKey != null) {
            // A key missing from hashmap yields null, which hides the container and removes the
            // key from tagMap.
            PagedResult selected = (PagedResult) hashmap.get(selectedKey);
            bindTags(selected);
            if (tagMap != null) {
                PagedResult previous = (PagedResult) tagMap.get(selectedKey);
                if (previous != null) {
                    tagMap.remove(selectedKey);
                }
                if (selected != null) {
                    tagMap.put(selectedKey, selected);
                }
            }
        }
    }
}
