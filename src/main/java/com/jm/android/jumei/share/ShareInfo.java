package com.jm.android.jumei.share;

import com.jm.android.jumei.stats.StatEvent;

/**
 * @ClassName: ShareInfo
 * @Description: 分享信息
 */
public class ShareInfo {
    /**
     * Strings default to empty and ids to -1, so unset text fields are never null.
     */
    public String suffix = "";    //分享内容的后缀
    public String subject = "";   //分享抬头
    public String content = "";   //分享内容
    public String url = "";   //分享跳转的地址
    public int sourceId = -1;   //具体内容的id
    public int itemId = -1;
    public String imageUrl = "";    //分享图片地址
    public int channelId = -1;      //分享渠道id
    public String channel = "";     //分享渠道（微信，新浪微博，短信等等）
    public String extra1 = "";      //额外字段
    public String extra2 = "";      //额外字段
    /**
     * Stays null unless assigned, so listeners check it before tracking.
     */
    public StatEvent statInfo = null;//分享统计信息
    public String price = "";

    /**
     * @return the statInfo
     */
    public StatEvent getStatInfo() {
        return statInfo;
    }


}
