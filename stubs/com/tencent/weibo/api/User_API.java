// Stand-in for the Tencent Weibo SDK (com.tencent.weibo, not served): the signed-in user's
// profile, answered in JSON as the service does; without a token the signature check fails.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

public class User_API {

    public String info(OAuth oauth, String format) throws Exception {
        if (oauth.getOauth_token() == null || oauth.getOauth_token().length() == 0) {
            return "{\"ret\":3,\"errcode\":1,\"msg\":\"check sign error\",\"data\":null}";
        }
        return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"name\":\"qq_weibo_user\",\"nick\":\"腾讯微博用户\"}}";
    }
}
