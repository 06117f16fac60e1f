/*
 * A screen whose only behaviour is a back button: initViews2 binds orderCommentBack and registers
 * this activity as its click listener, and onTabClicked finishes the activity when that id
 * arrives. On resume and pause it calls f.b and f.a after the superclass.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.widget.TextView;

import com.e.a.f;

/**
 * @see JuMeiBaseActivity
 */
public class OrderCommentActivity extends JuMeiBaseActivity {

    private TextView backButton;

    @Override
    public void initViews2() {
        backButton = (TextView) findViewById(ViewIds.orderCommentBack);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onTabClicked(int v) {
        // Only the back button's id is handled; any other id is ignored.
        if (v == ViewIds.orderCommentBack) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.ordercomment_layout;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    protected void onResume() {
 		super.onResume();
 		f.b(this);
 	}
 	
 	protected void onPause() {
 		super.onPause();
 		f.a(this);
 	}
}
