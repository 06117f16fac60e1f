/*
 * Holds references to the views of one row, adding name, address, phone, identity, checkbox,
 * selection, triangle and progress views to what ProductTagView provides. No constructor or method
 * here assigns them, so whatever code inflates the row must fill them in.
 */
package com.jm.android.jumei.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

class ItemHolder extends ProductTagView{

    public TextView nameView;

    public TextView addressView;

    public TextView phoneView;

    RelativeLayout identityLayout;

    public TextView identityView;

    public TextView identityIconView;

    public FrameLayout iconLayout;

    public UnableQuickClickTextView quickClickText;

    CheckBox checkBox;

    public UrlImageView selectedIcon;

    RelativeLayout overlayLayout;

    RelativeLayout selectedLayout;

    TextView extraText;

    public UrlImageView triangleIcon;

    public ProgressBar progressBar;
    
}
