/*
 * Lets the user edit a nickname that is passed in through the "nickname" extra. On save, the text
 * is checked locally: after trimming it must be 4 to 16 characters long, must not start with an
 * ASCII digit, and may only contain Latin letters, digits, underscore and CJK ideographs
 * U+4E00–U+9FA5. Every failed rule is joined into a single toast. Valid input shows a progress
 * dialog and starts UpdateNickNameTask on a background thread; ResetNickNameHandler is the handler
 * field for this activity.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.handler.AccountInfoHandler;
import com.jm.android.jumei.tools.ToastUtils;

public class ResetNickNameActivity extends JuMeiBaseActivity {
	// back button
	private TextView backButton;
	private TextView saveButton;
	// nick name set
	EditText nameInput;
	private View deleteTip;
	private String originalNickname;
	String nickname = null;

	private int state = 0;
	AccountInfoHandler accountInfoHandler;
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.reset_nickname_back_btn) {
			InputMethodManager imm = (InputMethodManager) appContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(((JuMeiBaseActivity) appContext)
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
		} else if (id == ViewIds.reset_nickname_save_btn) {
			// The field keeps the untrimmed text; loadCategoryData trims only its own local copy.
			nickname = nameInput.getText().toString();
			if(loadCategoryData(nickname)){
				saveNickname();
			}
		} else if (id == ViewIds.reset_nickname_del_tip) {
			nameInput.setText("");
		}
	}


	@Override
	public void initViews2() {
		backButton = (TextView) findViewById(ViewIds.reset_nickname_back_btn);
		backButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(ViewIds.reset_nickname_save_btn);
		saveButton.setOnClickListener(this);
		nameInput = (EditText) findViewById(ViewIds.reset_nickname_name_set);
		deleteTip = findViewById(ViewIds.reset_nickname_del_tip);
		deleteTip.setOnClickListener(this);
		nameInput.addTextChangedListener(new NickNameLengthWatcher(this));
		Intent intent = getIntent();
		// This local variable hides the nickname field; originalNickname is set only when the
		// extra is non-empty.
		String nickname = intent.getStringExtra("nickname");
		if(!TextUtils.isEmpty(nickname)){
			originalNickname = nickname;
			nameInput.setText(nickname);
			// Puts the cursor after the prefilled name.
			nameInput.setSelection(nameInput.getText().toString().length());
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.activity_reset_nickname;
	}

    /**
     * Collects every error message into one string and returns true only if that string is still
     * empty. An empty input gets a placeholder first character so the digit check never indexes an
     * empty string; it then also fails the length rule, so both messages are shown. Example:
     * "12ab" has length 4 and starts with '1', so it gets the digit message.
     */
    public boolean loadCategoryData(String result){
        String errorInfo="";
        char nickChar;

        result=result.trim();

        if(TextUtils.isEmpty(result)){
            errorInfo+= "" +
                    "昵称不能为空哦.";
            nickChar='a';
        }else{
            nickChar=result.charAt(0);
        }

        // Length counts UTF-16 chars, so each CJK ideograph counts as one: "聚美优品" has length 4 and
        // passes.
        if(result.length() < 4 || result.length() > 16) {
            errorInfo += "请输入4-16位字符.";
        } else {
			// The special-character check runs only when the length is valid and the first
			// character is not a digit.
			if (isDigit(nickChar))
				errorInfo += "不能用数字作为第一个字符.";
			else if (loadMobileWebview(result))
				errorInfo += "昵称不能包含特殊字符.";
		}

        if("".equals(errorInfo)){
            return true;
        }else {
            ToastUtils.makeToast(this,errorInfo, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Removes every run of allowed characters and returns true if anything is left. Example: "ab
     * c" leaves " ", so it returns true; "ab_聚美" leaves "", so it returns false.
     */
    public boolean loadMobileWebview(String content){
        String regAdd = "";
        regAdd = "[a-zA-Z0-9\\u4E00-\\u9FA5_]*";

		content = content.replaceAll(regAdd,"");
		if (content.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Counts ideographs as the length lost when they are all removed: "ab聚美" gives 4 − 2 = 2.
	 */
	public int countChineseChars(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		String regAdd = "[\\u4E00-\\u9FA5]*";
		return str.length() - str.replaceAll(regAdd, "").length();
	}

	public boolean isDigit(char ch) {
		// The char widens to its code; 48–57 are ASCII '0'–'9', so full-width digits do not count.
		int chInt = Integer.valueOf(ch);
		if (chInt >= 48 && chInt <= 57) {
			return true;
		} else {
			return false;
		}
	}
    private void saveNickname() {
        if(!NetworkUtils.isNetworkAvailable(this)){
        	NetworkUtils.showNetworkError(this,false);
        }
        showProgress("正在修改..");
        // A fresh AccountInfoHandler is created for each save, before UpdateNickNameTask starts.
        accountInfoHandler = new AccountInfoHandler();
       	new Thread(new UpdateNickNameTask(this)).start();
    }
	Handler handler=new ResetNickNameHandler(this);
}
