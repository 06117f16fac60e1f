/*
 * Reads the recommend_category part of a config response into two lists of AdItem, one from
 * category_group and one from function_group. Each entry carries type, title, a flattened
 * sub-title, image and link. Each list is rebuilt only when its array is present and otherwise
 * keeps its earlier value. Any exception while parsing is logged under the class tag and is not
 * thrown.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.net.LogManager;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PmConfigHandler implements JsonCallback{
	
	/**
	 * Tag passed to LogManager when parsing fails.
	 */
	private final String tag="PmConfigHandler";
	public Activity activity;
	
	 public AdItem currentItem;
	  public ArrayList<AdItem> categoryGroupList;
	  public ArrayList<AdItem> functionGroupList;
	  
	  public PmConfigHandler(Activity activity){
		  this.activity=activity;
	  }
	@Override
	public void handleJsonArray(JSONArray data) {
		
	}

	@Override
	public void handleJsonObject(JSONObject json) {
		if (json != null) {
			try {
				JSONObject configList=json.optJSONObject("config_list");
				if(configList!=null){
					JSONObject recommend_category=configList.optJSONObject("recommend_category");
					if(recommend_category!=null){
						JSONArray category_group=recommend_category.optJSONArray("category_group");
						if(category_group!=null){
							// Replaced only when category_group exists, so callers see null here
							// until the first response that has it.
							categoryGroupList=new ArrayList<AdItem>();
							for(int i=0;i<category_group.length();i++){
								// After the loop, currentItem holds the last item built.
								this.currentItem = new AdItem();
								JSONObject temp=category_group.optJSONObject(i);
								currentItem.setItemType(temp.optString("type"));
								currentItem.title=temp.optString("title");
								// sub_title arrives as a JSON array literal; strip brackets and quotes
								String sub_title=temp.optString("sub_title");
								// Example: ["a","b"] becomes "a b". Text shorter than two
								// characters is kept as it is.
								if(sub_title.length()>=2){
									sub_title = sub_title.substring(1,sub_title.length() - 1).replaceAll(",", " ").replaceAll("\"", "");
								}
								currentItem.subTitle=sub_title;
								currentItem.imageUrl=temp.optString("image");
								currentItem.url=temp.optString("url");
								categoryGroupList.add(currentItem);
							}
						}
						
						JSONArray function_group=recommend_category.optJSONArray("function_group");
						if(function_group!=null){
							functionGroupList=new ArrayList<AdItem>();
							for(int i=0;i<function_group.length();i++){
								this.currentItem = new AdItem();
								JSONObject temp=function_group.optJSONObject(i);
								currentItem.setItemType(temp.optString("type"));
								// Function items get the type text twice, through setItemType and
								// setType, while category items only get setItemType.
								currentItem.setType(temp.optString("type"));
								currentItem.title=temp.optString("title");
								String sub_title=temp.optString("sub_title");
								// Same bracket and quote stripping as for category items.
								if(sub_title.length()>=2){
									sub_title = sub_title.substring(1,sub_title.length() - 1).replaceAll(",", " ").replaceAll("\"", "");
								}
								currentItem.subTitle=sub_title;
								currentItem.imageUrl=temp.optString("image");
								currentItem.url=temp.optString("url");
								functionGroupList.add(currentItem);
							}
						}
						
						
						System.out.println("categoryGroupList.size----"+categoryGroupList.size());
					}
				}	
			}catch(Exception e){
				// Items added before a failure stay in the lists.
				LogManager.getInstance().logTrace(this.tag, "解析错误" + e.getMessage());
			}
		}
		
	}
}
