/*
 * Popup that shows a title and content either alongside an image or as plain text. The layout is
 * inflated in onCreate, and bindViews then looks up the views and picks a mode. An empty image URL
 * selects the text panel with title and content. A non-empty URL selects the image panel, starts
 * the image load and shows the optional words row. The close button dismisses the dialog.
 */
package com.jm.android.jumei.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.widget.UrlImageView;

public class PremiumsDialog extends Dialog {

    private String title;
    private String imageUrl;
    private String content;
    private String words;
    private LinearLayout imageContainer;
    private LinearLayout textContainer;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout wordsContainer;
    private TextView wordsView;
    private ImageView closeButton;
    private UrlImageView imageView;
    /**
     * Package-visible. It is made visible while the image loads and hidden again in onStop.
     */
    ProgressBar progressBar;

    private TextView textView;

    private JuMeiBaseActivity activity;

    /**
     * Full form: supplies the image URL, the extra words and the activity whose image cache loads
     * the picture.
     */
    public PremiumsDialog(Context context, String title, String imageUrl, String content, String words,
                          JuMeiBaseActivity activity) {
        super(context, StyleIds.premiums_dialog);
        this.activity = activity;
        this.title = title;
        this.imageUrl = imageUrl;
        this.content = content;
        this.words = words;
    }

    /**
     * Text-only form: imageUrl, words and activity stay null, so bindViews always takes the text
     * branch.
     */
    public PremiumsDialog(Context context, String title, String content) {
        super(context, StyleIds.premiums_dialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(JumeiLayoutIds.premuims_dialog);

        // Views exist only after setContentView, so binding has to follow it.
        bindViews();
    }

    private void bindViews() {
        this.titleView = (TextView) this.findViewById(ViewIds.title_tv);
        this.closeButton = (ImageView) this.findViewById(ViewIds.colse_btn);
        this.imageContainer = (LinearLayout) this.findViewById(ViewIds.show_image);
        this.progressBar = (ProgressBar) this.findViewById(ViewIds.goods_icon_progressBar);
        this.imageView = (UrlImageView) this.findViewById(ViewIds.good_iv);
        this.contentView = (TextView) this.findViewById(ViewIds.text_content);
        this.wordsContainer = (LinearLayout) this.findViewById(ViewIds.words_content_layout);
        this.wordsView = (TextView) this.findViewById(ViewIds.words_content);
        this.textContainer = (LinearLayout) this.findViewById(ViewIds.show_text);
        this.textView = (TextView) this.findViewById(ViewIds.show_text_content);

        // TextUtils.isEmpty treats null and "" alike, so both choose text mode.
        if (TextUtils.isEmpty(this.imageUrl)) {
            imageContainer.setVisibility(View.GONE);
            textContainer.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
            textView.setText(this.content);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.GONE);
            bindImageContent();
        }

        this.closeButton.setOnClickListener(new PremiumsCloseListener(this));
    }

    private void bindImageContent() {
        titleView.setText(this.title);
        progressBar.setVisibility(View.VISIBLE);
        // Without an activity there is no image cache, so the picture is not requested and the
        // progress bar stays visible until onStop.
        if (activity != null)
            imageView.loadImageWithCallback(this.imageUrl, activity.getImageCache(), false, new HideOnDismissListener(this));
        contentView.setText(this.content);
        // The words row appears only when words has text; otherwise it is hidden.
        if (!TextUtils.isEmpty(this.words)) {
            wordsContainer.setVisibility(View.VISIBLE);
            wordsView.setText(this.words);
        } else {
            wordsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // progressBar is assigned in bindViews, which runs from onCreate; onStop relies on that
        // order.
        progressBar.setVisibility(View.GONE);
    }


}
