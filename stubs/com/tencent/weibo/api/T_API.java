// Stand-in for the Tencent Weibo SDK (com.tencent.weibo, not served): posting to Tencent Weibo.
// It answers as the service does, in JSON: a post signed with a token succeeds (errcode 0); one
// without a token fails the check of its signature (ret 3).
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.io.File;

public class T_API {

    /**
     * Posts content with the picture at picpath.
     */
    public String add_pic(OAuth oauth, String format, String content, String clientip, String jing, String wei,
            String picpath) throws Exception {
        if (oauth.getOauth_token() == null || oauth.getOauth_token().length() == 0) {
            return "{\"ret\":3,\"errcode\":1,\"msg\":\"check sign error\"}";
        }
        if (!new File(picpath).isFile()) {
            return "{\"ret\":1,\"errcode\":4,\"msg\":\"picture not found\"}";
        }
        return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + System.currentTimeMillis()
                + "\",\"time\":" + System.currentTimeMillis() / 1000 + "}}";
    }
}
