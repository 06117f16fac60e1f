/*
 * Runs a Weibo single sign-on or share flow chosen by the "SSOStruct" intent extra. "login" and
 * "bind" go through the shared ProductLoader, and onActivityResult passes the Weibo client's
 * result back to it. "share" builds a text message from an ItemSummary URL, sends it through the
 * Weibo client API and closes the activity at once. Weibo answers come back through onNewIntent to
 * onResponse, which only shows a toast. requestCaptcha sends a message to this activity's handler
 * and then starts ExternalBindThread in the background.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.jm.android.jumei.handler.UserBindHandler;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.tools.ConnectSession;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.tools.WeiboTokenStore;
import com.jm.android.jumei.weibo.ProductLoader;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

public class RequestMessageActivity extends RegisterBindActivity implements IWeiboHandler.Request,IWeiboHandler.Response{

	Context activityContext;
	/**
	 * Static final, so this is evaluated once, when the class is loaded, from the ConnectSession
	 * singleton's session key at that moment; later changes to the session key are not seen here.
	 */
	public static final String channelName= ConnectSession.getInstance().getSessionKey();
	String ssoAction;

	private Weibo weibo;
	/**
	 * Static and shared by all instances; shareToWeibo overwrites it with whatever WeiboTokenStore
	 * holds at that moment.
	 */
	public static Oauth2AccessToken accessToken;

	/** 微博微博客户端 API 接口实例 */
	private IWeiboAPI weiboApi = null;

	String text;
	static UserBindHandler userBindHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		Intent startIntent = getIntent();
		// The match is case-insensitive; a missing extra or any other value starts neither flow,
		// and the activity stays open.
		ssoAction = startIntent.getStringExtra("SSOStruct");

		if("login".equalsIgnoreCase(ssoAction) || "bind".equalsIgnoreCase(ssoAction)){
			startSsoLogin();
		}else if("share".equalsIgnoreCase(ssoAction)){
			// shareToWeibo reads item.getUrl() right away, so the "data" extra must hold a
			// non-null ItemSummary.
			ItemSummary item = (ItemSummary)startIntent.getSerializableExtra("data");
            shareToWeibo(item);
		}


	}
	private void startSsoLogin(){
		ProductLoader productLoader = ProductLoader.getInstance(activityContext);

		// ProductLoader is a shared instance, so this callback replaces any set earlier; the Weibo
		// client's answer comes to onActivityResult, which forwards it to the same instance.
		productLoader.load(new ShareResultCallback(this));

	}
    private void shareToWeibo(final ItemSummary item) {
        weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.shop.example",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog");

        accessToken = WeiboTokenStore.loadToken(this);
        // 创建微博 API 接口实例
        weiboApi = WeiboSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // The app is registered before the listener is set, and then the current intent is checked
        // for a response already delivered by the Weibo client.
        weiboApi.registerApp();
        weiboApi.responseListener(getIntent(), this);

        // Only the item URL is shared as text; the activity finishes right after the request is
        // handed to the Weibo client.
        sendMessage(item.getUrl());
        finish();
    }

    /**
     * 发送一条消息到微博
     */
    private void sendMessage(String sharetext) {
        // 创建微博消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject =createTextObject(sharetext);

        // 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboApi.sendRequest(this, request);
    }
    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        // The thumbnail comes from the loading drawable; the cast requires that resource to be a
        // BitmapDrawable.
        textObject.setThumbImage(((BitmapDrawable)getResources().getDrawable(R.drawable.loading)).getBitmap());
        return textObject;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because responseListener reads getIntent(); without setIntent it would see the
        // intent that first started the activity, not this new one.
        setIntent(intent);

        // 来自微博客户端的响应将保存在intent中
        weiboApi.responseListener(getIntent(), this);
    }
	@Override
	public void onResponse(BaseResponse baseResp) {
        // Code 0 means success, 1 a user cancel and 2 a failure reported together with errMsg; any
        // other code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                ToastUtils.makeToast(this, "成功！！", Toast.LENGTH_LONG).show();
                break;
            case 1:
                ToastUtils.makeToast(this, "用户取消！！", Toast.LENGTH_LONG).show();

                break;
            case 2:
                ToastUtils.makeToast(this, baseResp.errMsg+":失败！！", Toast.LENGTH_LONG).show();

                break;
        }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ProductLoader productLoader = ProductLoader.getInstance(activityContext);
		productLoader.handleActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onRequest(BaseRequest request) {
		// Requests from the Weibo client are not handled; the activity just closes.
		finish();
	}
	Handler handler=new RequestMessageHandler(this);
	public void requestCaptcha(){
		// The empty message goes to RequestMessageHandler before the bind thread starts, so the
		// handler always sees it first.
		handler.sendMessage(handler.obtainMessage());
		new Thread(new ExternalBindThread(this)).start();
	}
}
