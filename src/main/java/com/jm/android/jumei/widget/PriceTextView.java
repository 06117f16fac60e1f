/*
 * Shows a price line made of a currency symbol, a main price and a second list price. On each
 * window focus change it measures these and moves any price that does not fit onto a second row.
 * The views are found once, when the layout is inflated in the constructor. The width checks use
 * measured sizes, so a layout pass must already have run.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.net.WebTools;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;

/**
 * 价格控件
 */
public class PriceTextView extends LinearLayout {


    private TextView goodsGlobalPriceTwo;

    /**
     * Filled in onWindowFocusChanged from the latest measure pass.
     */
    private int containerWidth,containerHeight,symbolWidth,symbolHeight,globalPriceWidth,globalPriceHeight,listPriceWidth,listPriceHeight;

    private RelativeLayout llContainer;
    private TextView symbolTv;
    private TextView globalPriceTv;
    private TextView listPriceTv;
    private TextView listPriceTwo;

    private Context context;

    /**
     * Only the XML-style constructor is declared, so code cannot build this view from a Context
     * alone.
     */
    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        View  rootView = inflateLayout(context);
        addView(rootView);
    }
    private View inflateLayout(Context context){
        LinearLayout rootView = (LinearLayout)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(JumeiLayoutIds.global_layout,null);
        llContainer = (RelativeLayout)rootView.findViewById(ViewIds.ll);
        symbolTv = (TextView)rootView.findViewById(ViewIds.goods_global_price_symbol);//符号
        globalPriceTv = (TextView)rootView.findViewById(ViewIds.goods_global_price);//到手价
        listPriceTv = (TextView)rootView.findViewById(ViewIds.goods_jumei_price);

        goodsGlobalPriceTwo = (TextView)rootView.findViewById(ViewIds.goods_global_price_two);
        listPriceTwo = (TextView)rootView.findViewById(ViewIds.goods_jumei_price_two);

        return rootView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        containerHeight = llContainer.getMeasuredHeight();
        containerWidth = llContainer.getMeasuredWidth();

        symbolWidth = symbolTv.getMeasuredWidth();
        symbolHeight = symbolTv.getMeasuredHeight();

        globalPriceWidth = globalPriceTv.getMeasuredWidth();
        globalPriceHeight = globalPriceTv.getMeasuredHeight();

        listPriceWidth = listPriceTv.getMeasuredWidth();
        listPriceHeight = listPriceTv.getMeasuredHeight();

        // move the second price to its own line when it does not fit
        int maxListPriceWidth = containerWidth - (symbolWidth + globalPriceWidth + WebTools.dpToPx(context,10));
        // Example at density 2, where 10dp is 20px: a container of 300 with a symbol of 20 and a
        // main price of 150 leaves 110 for the list price, so a list price of 120 moves to the
        // second row.
        if(symbolWidth + globalPriceWidth + WebTools.dpToPx(context,10) >= containerWidth ||listPriceWidth >= maxListPriceWidth ){
            listPriceTv.setVisibility(View.GONE);

            listPriceTwo.setVisibility(VISIBLE);
            listPriceTwo.setText(listPriceTv.getText().toString());
        }
        // When the symbol and main price alone fill the container, both prices move to the second
        // row. Their text is copied from the first-row views, which still hold it while GONE.
        if(symbolWidth + globalPriceWidth >= containerWidth){

            listPriceTv.setVisibility(GONE);
            globalPriceTv.setVisibility(GONE);

            goodsGlobalPriceTwo.setVisibility(VISIBLE);
            goodsGlobalPriceTwo.setText(globalPriceTv.getText().toString());

            listPriceTwo.setVisibility(VISIBLE);
            listPriceTwo.setText(listPriceTv.getText().toString());
        }




    }

}
