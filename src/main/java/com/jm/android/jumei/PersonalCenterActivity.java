/*
 * Shows the user's profile page with avatar, nickname, bound phone, current and next member grade,
 * and a progress bar toward the next grade. Profile values come from the launching Intent's extras
 * when a non-empty "uid" is passed; otherwise a background AccountInfoTask fills a fresh
 * AccountInfoHandler. updateViews copies whichever source applies into fields and widgets. Tapping
 * the avatar opens a picker; a picked image (request 2) goes to the system crop activity, which
 * writes a 500x500 JPEG to storageDir/avatarFileName (request 3), and that file is then uploaded
 * by AvatarUploadTask. The static needRefresh flag, set when a child screen returns result 1001,
 * makes the next updateViews take avatar and nickname from the reloaded account data.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.controls.SelectPicPopupWindow;
import com.jm.android.jumei.handler.AccountInfoHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.NetworkUtils;

import java.io.File;

public class PersonalCenterActivity extends JuMeiBaseActivity {
		
	/**
	 * Static so it can be set from anywhere; updateViews clears it once it has applied the
	 * refreshed avatar and nickname, so each refresh is used once.
	 */
	public static boolean needRefresh = false; 
	private TextView backButton;
	private ImageView headerIcon;	
	private ProgressBar memberGradeProgress;
	private TextView memberGradeNow;
	private TextView memberGradeNext;
	private TextView shoppedTip;
	private TextView upgradeTip;
	private TextView upgradeRulesTip;
	private View nicknameLayout;
	private View bindPhoneLayout;
	private View resetPassLayout;
	private View rulesLayout;
	private TextView nicknameValue;
	private TextView bindPhoneValue;
	/**
	 * An empty uid means no profile has been loaded yet, and only while it is empty does
	 * updateViews copy the whole account record.
	 */
	String uid = "";
	private String nickname = "";
	private String privilegeGroupName;
	private String nextGroupLevelName;
	private String avatar = "";
	private String upgradeInfo = "";
	private String tips = "";
	private String orderAmount;
	private String targetAmount;
	private String mobile = "";
	private String rules = "";
	String storageDir = "";// 裁剪后图片要存到的路径
	String avatarFileName = "";// 裁剪后图片的名字
	
	PopupWindow menuWindow;
	AccountInfoHandler accountInfo;
	/**
	 * initViews2 sends message 222 to this handler when the Intent extras already carry the
	 * profile.
	 */
	Handler uiHandler = new PersonalCenterHandler(this);
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.activity_personal_center;
	}

	/**
	 * Dispatches clicks from the views registered in initViews2. The nickname and phone screens
	 * are started for result with request 100, and onActivityResult reloads the account on result
	 * code 1001 whatever the request code.
	 */
	@Override
	protected void onTabClicked(int tabId) {
		if (tabId == ViewIds.personal_center_backbtn){
			finish();
		}
		else if (tabId == ViewIds.personal_center_header_ico){
			showAvatarPicker();
			StatTracker.trackEvent(this, "我的优品", "修改头像点击量");
		}
		else if (tabId == ViewIds.personal_center_nickname_layout){
			Intent nicknameIntent = new Intent(this, ResetNickNameActivity.class);
			String strNick = nicknameValue.getText().toString();
			// The nickname extra is omitted when the label is empty.
			if (!TextUtils.isEmpty(strNick)) nicknameIntent.putExtra("nickname", strNick);			
			StatTracker.trackEvent(this, "我的优品", "修改昵称点击量");
			startActivityForResult(nicknameIntent,100);	
		}
		else if (tabId == ViewIds.personal_center_bind_phone_layout){
			Intent subsIntent = new Intent(this, SubSetActivity.class);
			subsIntent.putExtra("launchFromPersonalCenter", true);			
			StatTracker.trackEvent(this, "我的优品", "修改绑定手机点击量");
			startActivityForResult(subsIntent,100);
		}
		else if (tabId == ViewIds.personal_center_reset_pass_layout){
			Intent resetPswIntent = new Intent(this, ResetPasswordActivity.class);
			resetPswIntent.putExtra("launchFromPersonalCenter", true);
			StatTracker.trackEvent(this, "我的优品", "修改密码点击量");
			startActivity(resetPswIntent);
		}
		else if (tabId == ViewIds.personal_center_rules){
			Intent rulesIntent = new Intent(this, FaqActivity.class);
			rulesIntent.putExtra("rules", rules);
			StatTracker.trackEvent(this, "我的优品", "常见问题点击量");
			startActivity(rulesIntent);
		}
	}
	
	/**
	 * Binds widgets and click listeners, picks the crop output directory, then chooses between
	 * using the Intent extras and fetching the account over the network.
	 */
	@Override
	public void initViews2() {
		backButton = (TextView)findViewById(ViewIds.personal_center_backbtn);
		backButton.setOnClickListener(this);
		headerIcon = (ImageView)findViewById(ViewIds.personal_center_header_ico);
		headerIcon.setOnClickListener(this);
		memberGradeProgress = (ProgressBar)findViewById(ViewIds.personal_center_member_grade_progress);
		memberGradeNow = (TextView)findViewById(ViewIds.personal_center_member_grade_now);
		memberGradeNext = (TextView)findViewById(ViewIds.personal_center_member_grade_next);
		shoppedTip = (TextView)findViewById(ViewIds.personal_center_shopped_tip);
		upgradeTip = (TextView)findViewById(ViewIds.personal_center_upgrage_tip);
		upgradeRulesTip = (TextView)findViewById(ViewIds.personal_center_upgrade_rules_tip);
		nicknameLayout = findViewById(ViewIds.personal_center_nickname_layout);
		nicknameLayout.setOnClickListener(this);
		bindPhoneLayout = findViewById(ViewIds.personal_center_bind_phone_layout);
		bindPhoneLayout.setOnClickListener(this);
		resetPassLayout = findViewById(ViewIds.personal_center_reset_pass_layout);
		resetPassLayout.setOnClickListener(this);
		rulesLayout = findViewById(ViewIds.personal_center_rules);
		rulesLayout.setOnClickListener(this);
		nicknameValue = (TextView)findViewById(ViewIds.personal_center_nickname_value);
		bindPhoneValue = (TextView)findViewById(ViewIds.personal_center_bind_phone_value);
		
		// The crop output goes to the external storage root only when it is mounted; otherwise
		// storageDir is left empty.
		if (isSdCardMounted()) {
			storageDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			storageDir = "";
		}

		avatarFileName = "uploadImage.jpg";
		
		// Only a non-empty uid selects the extras path; the other extras may be null and are
		// stored as they are.
		if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("uid"))) {
			uid = getIntent().getStringExtra("uid");
			nickname = getIntent().getStringExtra("nickname");
			privilegeGroupName = getIntent().getStringExtra("privilege_group_name");
			nextGroupLevelName = getIntent().getStringExtra("next_group_level_name");
			avatar = getIntent().getStringExtra("avatar");
			upgradeInfo = getIntent().getStringExtra("upgrade_info");
			tips = getIntent().getStringExtra("tips");
			orderAmount = getIntent().getStringExtra("order_amount");
			targetAmount = getIntent().getStringExtra("target_amount");
			mobile = getIntent().getStringExtra("mobile");
			rules = getIntent().getStringExtra("rules");
			uiHandler.sendEmptyMessage(222);
		}
		else{
			loadAccountInfo();
		}
	}
	
	/**
	 * Shows a progress message, replaces accountInfo with a new empty AccountInfoHandler, and runs
	 * AccountInfoTask, which is handed this activity, on a new thread.
	 */
	final void loadAccountInfo() {
		boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
		if (!isNetworkConnected) {
			NetworkUtils.showNetworkError(this, false);
		}

		String loadingMsg = "正在加载，请稍候...";
		showProgress(loadingMsg);
		accountInfo = new AccountInfoHandler();
		new Thread(new AccountInfoTask(this)).start();
	}
	
	final void updateViews(){
		// The full copy happens only on the first load while uid is still empty; later reloads
		// change only avatar and nickname through the needRefresh branch below.
		if (TextUtils.isEmpty(uid) && accountInfo != null){
			uid = accountInfo.uid;
			nickname = accountInfo.nickname;
			privilegeGroupName = accountInfo.privilegeGroupName;
			nextGroupLevelName = accountInfo.nextGroupLevelName;
			avatar = accountInfo.avatar;
			upgradeInfo = accountInfo.upgradeInfo;
			tips = accountInfo.tips;
			orderAmount = accountInfo.orderAmount;
			targetAmount = accountInfo.targetAmount;
			mobile = accountInfo.mobile;
			rules = accountInfo.rules;
		}
		
		//更新昵称和头像
		if (accountInfo != null && needRefresh){
			avatar = accountInfo.avatar;
			nickname = accountInfo.nickname;
			needRefresh = false;
		}
		
		loadImage(avatar,headerIcon,false);
		memberGradeNow.setText(privilegeGroupName);
		memberGradeNext.setText(nextGroupLevelName);
		// A null or unparsable orderAmount leaves the shopped amount at 0.
		double dShoppedAmount = 0;
		try{
			dShoppedAmount = Double.parseDouble(orderAmount);
		}
		catch (Exception ex){			
		}
		double dTargetAmount = 0;
		boolean hasTarget = true;
		// If targetAmount cannot be parsed, the bar is set to 0 and hasTarget is false, which
		// skips every progress branch below.
		try{
			dTargetAmount = Double.parseDouble(targetAmount);
		}
		catch (Exception ex){
			//不显示
			memberGradeProgress.setProgress(0);
			hasTarget = false;
		}		
		if (!hasTarget){
			// 进度已置为0，不显示
		}
		else if (dShoppedAmount > 9999 || dShoppedAmount / dTargetAmount > 1){
			memberGradeProgress.setProgress(100);
		}
		else if (dShoppedAmount == 0){
			memberGradeProgress.setProgress(0);
		}
		else{
			// A partial amount is clamped to the 30 to 70 range. For example, 150 of 1000 gives
			// 15, shown as 30; 500 of 1000 shows 50; 900 of 1000 gives 90, shown as 70.
			int progress = (int)(dShoppedAmount/dTargetAmount*100);						
			if (progress > 30 && progress <= 70){
				memberGradeProgress.setProgress(progress);
			}
			else if (progress  <= 30){
				memberGradeProgress.setProgress(30);
			}
			else if (progress > 70){
				memberGradeProgress.setProgress(70);
			}
		}
		// Shows the raw orderAmount string rather than the parsed number.
		shoppedTip.setText("累计购物" + orderAmount + "元");
		upgradeTip.setText(upgradeInfo);
		upgradeRulesTip.setText(tips);
		
		nicknameValue.setText(nickname);
		bindPhoneValue.setText(mobile);
	}
	
		
	/**
	 * 从sdcard中切图，并保存
	 * @param uri 待裁剪图片的地址
	 * @param outputX 裁剪后图片的宽度
	 * @param outputY 裁剪后图片的高度
	 * @param requestCode 回调标识
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Requests a square 1:1 crop. With return-data false the image is written to the output
		// Uri, which is the same storageDir/avatarFileName path that onActivityResult reads for
		// request 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		Log.i("testff", "切图时传的地址" + uri.getPath());
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", false);
		intent.putExtra("output",
				Uri.fromFile(new File(storageDir, avatarFileName)));

		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 删除目录下的指定图片
	 * @param storageDir 目录路径
	 * @param avatarFileName 文件名称
	 */
	public void deleteFileInDir(String storageDir, String avatarFileName) {
		// The parameters shadow the fields of the same names, so the caller chooses the directory.
		// Every entry whose name matches is deleted, and nothing happens when storage is not
		// mounted.
		if (isSdCardMounted()) {
			File storageDirFile = new File(storageDir);
			File[] files = storageDirFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().equals(avatarFileName)) {
					files[i].delete();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);		
		if (resultCode == Activity.RESULT_OK){
			switch (requestCode) {
	        // Request 2 is the picked image. When no Intent comes back, it falls back to the file
	        // at storageDir/avatarFileName, then asks for a 500x500 crop answered as request 3.
	        case 2:
	            Uri uri = null;
	            if (data != null) {
	                uri = data.getData();
	            }else {
	                uri = Uri.fromFile(new File(storageDir, avatarFileName));
	            }
	            cropImage(uri, 500,500, 3);
	            break;
	        case 3: // 裁剪完成，上传头像
	            // This path must match the output Uri set in cropImage, since the cropped image is
	            // read from there.
	            File tempFile = new File(storageDir, avatarFileName);
	            String filePath = tempFile.getAbsolutePath();
	            Log.i("testff","上传时本地图片的地址" + filePath);
	            uploadAvatar(filePath);
	        break;
	        }
		} else if (resultCode == 1001) {
            MoreActivity.needReload = true;
			PersonalCenterActivity.needRefresh = true;
			loadAccountInfo();
	    }				
	}
	
	/**
	 * Anchors the picker popup at the bottom centre of the root layout; the listener is given this
	 * activity, and the popup is kept in menuWindow.
	 */
	public void showAvatarPicker(){				
		AvatarPickClickListener listener = new AvatarPickClickListener(this);
		menuWindow = new SelectPicPopupWindow(this,listener);		
		menuWindow.showAtLocation((View) findViewById(ViewIds.activity_personal_center), 
				Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0); 		
	}
	
	/**
	 * Shows a progress message and uploads the given file path on a new thread through
	 * AvatarUploadTask.
	 */
	private void uploadAvatar(String imgPath) {
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkConnected) {
            NetworkUtils.showNetworkError(this, false);
        }

        String loadingMsg = "正在修改..";
        showProgress(loadingMsg); 
   	 	new Thread(new AvatarUploadTask(this, imgPath)).start();
    }
	
	/**
	 * True only for MEDIA_MOUNTED; a read-only mount reports a different state and returns false.
	 */
	public boolean isSdCardMounted(){
		String sDStateString = Environment.getExternalStorageState();
		if (sDStateString.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
	}
}
