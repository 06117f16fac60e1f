/*
 * Shows a list of sub-entries for one category. Setup reads a ProductDetail extra into categoryId
 * and paramSubtitle, shows a loading state and starts a ClassificationLoader thread.
 * loadCategoryData searches classificationHandler.categories for entries whose label equals the
 * given id and turns each child of a match into an EffectItem. updateList then binds the collected
 * items to the ListView through EffectDetailAdapter and sets a click listener. The alive flag is
 * true from construction until onDestroy clears it.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.adapter.EffectDetailAdapter;
import com.jm.android.jumei.handler.ClassificationHandler;
import com.jm.android.jumei.handler.ClassificationHandler.Category;
import com.jm.android.jumei.pojo.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class MallEffectDetailActivity extends JuMeiBaseActivity{
    private TextView backButton15;
    String categoryId;
    String paramSubtitle;
    TextView titleView5;
    ClassificationHandler classificationHandler;
    boolean alive=true;
    private ProductDetail param;
    private ListView listView;
    /**
     * Rows built by loadCategoryData; nothing shown here clears this list, so each call appends
     * more rows.
     */
    List<EffectItem> items = new ArrayList<EffectItem>();
    @Override
    protected void onTabClicked(int tabId) {
        // Only the back control closes the screen; other tab ids are ignored.
        if(tabId==ViewIds.prdback){
            finish();
        }
    }
    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.mall_effect_detail_layout;
    }
    @Override
    public void initViews2() {
        listView=(ListView) findViewById(ViewIds.sub_effect_list);
        titleView5=(TextView) findViewById(ViewIds.title);
        backButton15=(TextView)findViewById(ViewIds.prdback);
        backButton15.setOnClickListener(this);

        // If the "param" extra is absent, categoryId and paramSubtitle stay null.
        param=(ProductDetail)getIntent().getExtras().get("param");
        if(param != null){
            // categoryId is taken from the extra's image URL field and paramSubtitle from its
            // brand field.
            categoryId=param.getImageUrl();
            paramSubtitle=param.getBrand();
        }

        loadData();
    }
    /**
     * Creates a new adapter over the current items on every call, so it should run after
     * loadCategoryData has filled the list.
     */
    final void updateList() {
        EffectDetailAdapter adapter = new EffectDetailAdapter(this,
                items);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new EffectItemClickListener2(this));
    }
    /**
     * Built when the activity is constructed, so it exists before initViews2 starts loading.
     */
    Handler handler23 = new EffectDetailHandler(this);

    private void loadData() {
        showLoadingData();
        new ClassificationLoader(this).start();
    }
    void loadCategoryData(String id) {
        // A null or empty category list leaves items untouched.
        List<Category> cats = classificationHandler.categories;
        if (cats != null && cats.size() > 0) {
            for (Category c : cats) {
                if (c.label.equals(id)) {
                    // A subtitle from the intent extra wins; the matching category's description
                    // is used only when none was passed.
                    if(TextUtils.isEmpty(paramSubtitle))
                    paramSubtitle = c.description;
                    List<Category> subcats = c.subCategories;
                    for (Category sub : subcats) {
                        EffectItem item = new EffectItem(this);
                        item.subtitle = sub.description;
                        item.title = sub.label;
                        // names of the first three children, separated by two spaces
                        StringBuilder brandsSb = new StringBuilder();
                        int brandsCount = 0;
                        for (Category brand : sub.thirdCategories) {
                            brandsCount++;
                            // With five children, brandsCount reaches 4 on the fourth and breaks,
                            // giving "a  b  c  " with two trailing spaces; with no children the
                            // string is empty.
                            if (brandsCount < 4)
                                brandsSb.append(brand.description).append("  ");
                            else {
                                break;
                            }
                        }
                        // The joined child names are stored in iconUrl.
                        item.iconUrl = brandsSb.toString();
                        items.add(item);
                    }
                }
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }
}
