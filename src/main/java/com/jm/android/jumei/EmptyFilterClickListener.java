/*
 * Click handler for the go-to view in the empty-filter layout that MoreCardPageHandler shows. It
 * opens the function, category or brand page for the temp card that matches the activity's
 * dataHelper mode.
 */
package com.jm.android.jumei;

import android.view.View;

class EmptyFilterClickListener implements View.OnClickListener {
    final MoreCardPageHandler parent;

    EmptyFilterClickListener(MoreCardPageHandler moreCardPageHandler) {
        parent = moreCardPageHandler;
    }

    @Override
    public void onClick(View v) {
        // Each mode reads its own temp card; any other mode does nothing.
        switch (parent.activity.dataHelper) {
        case EFFECT:
            parent.activity.openFunctionPage(parent.activity.tempCardThree.id,
                    parent.activity.tempCardThree.name);

            break;
        case CATEGORY:

            // The category list gets an empty first argument, followed by the card's id and name.
            parent.activity.openCategoryList("", parent.activity.tempCardTwo.id,
                    parent.activity.tempCardTwo.name);

            break;
        case BRAND:

            parent.activity.openBrandList(parent.activity.tempCard.id,
                    parent.activity.tempCard.name);
            break;
        default:
            break;
        }
    }
}
