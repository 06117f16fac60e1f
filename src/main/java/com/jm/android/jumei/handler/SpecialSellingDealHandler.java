/*
 * Parses a deal-page JSON response into a shared DetailModel, then serves sorted, filtered and
 * paged views of the parsed deals. handleJsonObject walks the "cards" array. The deal card fills
 * the product list, the product-id and dealName maps and a summary. Every other card becomes a
 * PageData kept by its id, and "filterData" becomes the store's filter config. queryDeals must run
 * after parsing: it builds per-criterion sorted id lists on first use through fillSortedIds and
 * sortProducts, narrows them with filterIdsByCondition and copies one page into a fresh
 * DetailModel. State sits on one replaceable singleton plus the static referenceTime, which each
 * parsed card resets.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.pojo.BodyItem;
import com.jm.android.jumei.pojo.ContentGroup;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.FooterItem;
import com.jm.android.jumei.pojo.HeaderItem;
import com.jm.android.jumei.pojo.ItemSpec;
import com.jm.android.jumei.pojo.JsBridgeAction;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.pojo.PageData;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the JSONObject callback does any work; lists and maps on the instance keep growing across
 * parses rather than being reset.
 */
public class SpecialSellingDealHandler implements JsonCallback {
    /**
     * Created eagerly; setInstance swaps it, so a caller holding an earlier getInstance() result
     * keeps the old object and its parsed state.
     */
    private static SpecialSellingDealHandler instance = new SpecialSellingDealHandler();
    public static SpecialSellingDealHandler getInstance(){
        return instance;
    }
    public static SpecialSellingDealHandler setInstance(SpecialSellingDealHandler handler) {
    	SpecialSellingDealHandler.instance = handler;
    	return instance;
    }
    private final String logTag="SpecialSellingParse";

    /**
     * Holds the full parse result: the deal list, display-card map, selected layer, summary and
     * filter config that queryDeals pages through.
     */
    private DetailModel dealStore = new DetailModel();

    /**
     * Created once by parseDealCard and then only appended to, so a second deal card or a second
     * response adds to the same list; this list is what parseDealCard hands to dealStore.setPojos.
     */
    List<DealDetail> products;
	private DetailModel filteredStore = new DetailModel();
	/**
	 * Product id to deal; a later product with the same id replaces the earlier one, and
	 * queryDeals and filterIdsByCondition resolve sorted ids here.
	 */
	private Map<String, DealDetail> productsByKey = new HashMap<String, DealDetail>();
    private Map<String, DealDetail> productsByCode = new HashMap<String, DealDetail>();
    /**
     * Each ascending list pairs with a Desc list filled by the same fillSortedIds call, and
     * queryDeals refills a pair only when either of its lists is empty.
     */
    private List<String> popularIds = new ArrayList<String>();
    private List<String> popularDescIds = new ArrayList<String>();

    private List<String> discountIds = new ArrayList<String>();
    private List<String> discountDescIds = new ArrayList<String>();

    private List<String> priceIds = new ArrayList<String>();
    private List<String> priceDescIds = new ArrayList<String>();

    private List<String> buyerNumberIds = new ArrayList<String>();
    private List<String> buyerNumberDescIds = new ArrayList<String>();

    /**
     * Fills each DealDetail from one "material" entry, for deal and display cards alike.
     */
    private CommonProductParser productParser=new CommonProductParser();

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        // A null object or a missing "cards" array leaves the card state untouched, but
        // "filterData" is still read when only "cards" is missing.
        if (jsonObject != null) {
            JSONArray cardsJsonArray = jsonObject.optJSONArray("cards");
            if (cardsJsonArray != null) {
                Map<String,PageData>svms=new HashMap<String, PageData>();
                int cardsLength = cardsJsonArray.length();
                for (int i = 0; i < cardsLength; ++i) {
                    JSONObject cardJsonArray = cardsJsonArray.optJSONObject(i);
                	if(cardJsonArray!=null){
                		String cardType = cardJsonArray.optString("type");
                		if(cardType != null){
							// Only cards whose type equals the CALL_DEAL value feed the product
							// list and maps; all others become display cards.
							if(JsBridgeAction.CALL_DEAL.getValue().equals(cardType)){
								parseDealCard(cardJsonArray);
							}else{
								// Cards that share an id overwrite each other in this map, the
								// later one winning.
								svms.put(cardJsonArray.optString("id"), buildCardData(cardJsonArray));
							}
                		}
                	}
                }
                // The map is replaced on every response, even when it is empty, and an empty map
                // with no products is what lets queryDeals return null.
                dealStore.setStringMap(svms);
            }

            this.parseFilterData(jsonObject.optJSONObject("filterData"));
        }
    }

    @Override
    public void handleJsonArray(JSONArray array) {
    	// Array responses are ignored.
    	return;
    }

    /**
     * Copies each filter array into the ContentGroup: brands (id to title, name to subtitle, index
     * to note) as items, categories (id to title, name to content) as groups, functions (id to
     * label, name to value) as entries. An absent array leaves that part unset, and entries that
     * are not objects are skipped; nothing is stored when "filterData" is null.
     */
    private void parseFilterData(JSONObject data){
    	if (data != null) {
    		ContentGroup typeAndIds = new ContentGroup();
    		JSONArray brands = data.optJSONArray("brands");
    		if (brands != null) {
            int length = brands.length();
			List<HeaderItem> items =
                new ArrayList<HeaderItem>();
			for (int i = 0; i < length; ++i) {
				JSONObject brand = brands.optJSONObject(i);
				if(brand!=null){
	                	HeaderItem item = new HeaderItem();
	                	item.setTitle(brand.optString("id"));
	                	item.setSubtitle(brand.optString("name"));
	                	item.setNote(brand.optString("index"));
	                	items.add(item);
				}
			}
			typeAndIds.setItems(items);
    		}
			JSONArray items = data.optJSONArray("categories");
			if (items != null) {
		        List<FooterItem> typeList =
                new ArrayList<FooterItem>();
		        int itemsLength = items.length();
		        for(int i = 0; i < itemsLength; ++i) {
		          JSONObject currentSku = items.optJSONObject(i);
		          if (currentSku != null) {
		            FooterItem type = new FooterItem();
		            type.setTitle(currentSku.optString("id"));
		            type.setContent(currentSku.optString("name"));
		            typeList.add(type);
		          }
		        }
		        typeAndIds.setGroups(typeList);
			}
			items = data.optJSONArray("functions");
			if (items != null) {
                int itemLength = items.length();
			    List<BodyItem> itemList =
                new ArrayList<BodyItem>();
			    for (int i = 0; i < itemLength; ++i) {
                    JSONObject currentSku = items.optJSONObject(i);
                    if(currentSku != null) {
                    	BodyItem item = new BodyItem();
                    	item.setLabel(currentSku.optString("id"));
                    	item.setValue(currentSku.optString("name"));
                    	itemList.add(item);
                    }
			    }
			    typeAndIds.setEntries(itemList);
			}
			dealStore.setConfig(typeAndIds);
		}	
    }
    /**
     * Copies the card header into a LayerData whose boolean flags record which optional values
     * were present: checked for an icon URL, enabled for a title, locked for a "more" link.
     * Products parsed here stay in the returned card and never reach the handler's list or maps.
     * Any exception is printed and the partly filled card is still returned.
     */
    private PageData buildCardData(JSONObject jsonObject) {
        PageData card = new PageData();
        try {
            LayerData frontCoverHolder = new LayerData();
            frontCoverHolder.setTitle(jsonObject
                    .optString("id"));
            JSONObject iconJSONObject=jsonObject
                    .optJSONObject("icon");
            if(iconJSONObject!=null){
            	// The icon object's keys are compared against the current screen width, and the
            	// closest one selects the URL; an empty value under that key leaves the card
            	// unchecked.
            	String closeKey=String.valueOf(ShareUtils.findClosestKey(iconJSONObject, ScreenUtils.getScreenWidth()));
                String icon=iconJSONObject.optString(closeKey); 
                if(icon!=null&&!icon.equals("")){
                	frontCoverHolder.setSubtitle(icon);
                	frontCoverHolder.setChecked(true);
                }else{
                	frontCoverHolder.setChecked(false);
                }
            }else{
            	frontCoverHolder.setChecked(false);
            }
            String title=jsonObject
                    .optString("title");
            if(title!=null&&!title.equals("")){
            	frontCoverHolder.setUrl(title);
            	frontCoverHolder.setEnabled(true);
            }else{
            	frontCoverHolder.setEnabled(false);
            }
            String bgColor=jsonObject
                    .optString("bg_color");
            // Colours may arrive with or without a leading '#': "ff6600" becomes "#ff6600",
            // "#ff6600" is kept and an empty value is stored unchanged.
            if(bgColor!=null&&!bgColor.equals("")&&!bgColor.startsWith("#")){
            	bgColor="#"+bgColor;
            }
            frontCoverHolder.setImageUrl(
                    bgColor);
            
            String more=jsonObject
                    .optString("more");
            if(more!=null&&!more.equals("")){
            	frontCoverHolder.setLinkUrl(more);
            	frontCoverHolder.setLocked(true);
            }else{
            	frontCoverHolder.setLocked(false);
            }
            frontCoverHolder.setLabel(jsonObject
                    .optString("sort"));
            String title_color=jsonObject
                    .optString("title_color");
            if(title_color!=null&&!title_color.equals("")&&!title_color.startsWith("#")){
            	title_color="#"+title_color;
            }
            frontCoverHolder.setType(
            		title_color);
            frontCoverHolder.setKey(jsonObject
                    .optString("type"));
            // referenceTime becomes the current time in seconds plus the server offset;
            // fillSortedIds compares deal end times against it, so the last card parsed sets the
            // clock it uses.
            long duration= System.currentTimeMillis()/1000;
            referenceTime=duration+CurrentTimeHandler.serverTimeOffset;
            card.setLayer(frontCoverHolder);
            // parse out products
            JSONArray productsArray = jsonObject
                    .optJSONArray("material");
            // A local list, unlike the products field, so each display card holds only its own
            // products.
            List<DealDetail> products = new ArrayList<DealDetail>();
            if(productsArray!=null){
	            int productLength = productsArray.length();
	            for (int i = 0; i < productLength; ++i) {
	                JSONObject currentProduct = productsArray.optJSONObject(i);
	                if(currentProduct != null) {
		                DealDetail d = new DealDetail();
		                productParser.parseProduct(currentProduct,d);
		                products.add(d);
	                }
	            }
            }
            card.setItems(products);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return card;
    }

    /**
     * Parses the header the same way as buildCardData, adds "content", and also makes the header
     * dealStore's selected layer. Products go into the shared list and both lookup maps.
     * Everything after the material check runs only when "material" has at least one entry, so an
     * empty deal card updates the selected layer but not the list or summary. Exceptions are
     * printed, and whatever was already stored stays.
     */
    private void parseDealCard(JSONObject cardObject){
    	if(cardObject!=null){
	    	try {
	            PageData card = new PageData();
	            LayerData frontCoverHolder = new LayerData();
	            frontCoverHolder.setTitle(cardObject
	                    .optString("id"));
	            JSONObject iconJSONObject=cardObject
	                    .optJSONObject("icon");
	            if(iconJSONObject!=null){
	            	String closeKey=String.valueOf(ShareUtils.findClosestKey(iconJSONObject, ScreenUtils.getScreenWidth()));
	                String icon=iconJSONObject.optString(closeKey);
	                if(icon!=null&&!icon.equals("")){
	                	frontCoverHolder.setSubtitle(icon);
	                	frontCoverHolder.setChecked(true);
	                }else{
	                	frontCoverHolder.setChecked(false);
	                }
	            }else{
	            	frontCoverHolder.setChecked(false);
	            }
	            String title=cardObject
	                    .optString("title");
	            if(title!=null&&!title.equals("")){
	            	frontCoverHolder.setUrl(title);
	            	frontCoverHolder.setEnabled(true);
	            }else{
	            	frontCoverHolder.setEnabled(false);
	            }
	            String bgColor=cardObject
	                    .optString("bg_color");
	            if(bgColor!=null&&!bgColor.equals("")&&!bgColor.startsWith("#")){
	            	bgColor="#"+bgColor;
	            }
	            frontCoverHolder.setImageUrl(
	                    bgColor);
	            
	            String more=cardObject
	                    .optString("more");
	            if(more!=null&&!more.equals("")){
	            	frontCoverHolder.setLinkUrl(more);
	            	frontCoverHolder.setLocked(true);
	            }else{
	            	frontCoverHolder.setLocked(false);
	            }
	            frontCoverHolder.setLabel(cardObject
	                    .optString("sort"));
	            String title_color=cardObject
	                    .optString("title_color");
	            if(title_color!=null&&!title_color.equals("")&&!title_color.startsWith("#")){
	            	title_color="#"+title_color;
	            }
	            frontCoverHolder.setType(
	            		title_color);
	            frontCoverHolder.setKey(cardObject
	                    .optString("type"));
	            frontCoverHolder.setContent(cardObject.optString("content"));
	            long duration= System.currentTimeMillis()/1000;
	            referenceTime=duration+CurrentTimeHandler.serverTimeOffset;
	            dealStore.setSelected(frontCoverHolder);
	            card.setLayer(frontCoverHolder);
	            // parse out products
	            JSONArray productsArray = cardObject
	                    .optJSONArray("material");
	            // Kept across calls, so products from earlier deal cards remain ahead of these.
	            if(products==null)products=new ArrayList<DealDetail>();
	            int productLength = productsArray != null ? productsArray.length() : 0;
                if(productsArray !=null && productLength > 0){
                	for (int i = 0; i < productLength; i++) {
	                    JSONObject currentProduct = (JSONObject) productsArray.opt(i);
	                    if(currentProduct != null) {
	                        DealDetail d = new DealDetail();
	                        productParser.parseProduct(currentProduct,d);
	                        // keep recommended products in the recommend handler as well
	                        List<String> recommendWords = RecommendHandler.getInstance().recommendWords;
	                        for(int j=0;j<recommendWords.size();j++){
	                        	if(d.productId.equals(recommendWords.get(j))){
	                        		if(RecommendHandler.getInstance().items==null){
	                        			RecommendHandler.getInstance().items = new ArrayList<DealDetail>();
	                                }
	                                if(!containsProductId(RecommendHandler.getInstance().items,d.productId)){
	                                	RecommendHandler.getInstance().items.add(d);
	                                }
	                        	}
	                        }
	                        products.add(d);
	                        // Removing before putting gives the same result as a plain put: the
	                        // latest deal with a given id is the one kept.
	                        if (productsByKey.containsKey(d.productId)) {
	                            productsByKey.remove(d.productId);
	                            productsByKey.put(d.productId, d);
	                        }else{
	                            productsByKey.put(d.productId, d);
	                        }
	                        // The dealName map follows the same rule, so two deals sharing a
	                        // dealName leave only the later one reachable here.
	                        if(productsByCode.containsKey(d.dealName)){
	                            productsByCode.remove(d.dealName);
	                            productsByCode.put(d.dealName, d);
	                        }else{
	                            productsByCode.put(d.dealName, d);
	                        }
	                    }
	                }
                	dealStore.setPojos(products);
                	card.setItems(products);

                	// summary
					ItemSpec summary = new ItemSpec();
					// The name is the length of the "material" array, entries that are not objects
					// included, and the remaining fields get fixed values; queryDeals later
					// overwrites price, brand and stock on the summary it reads back.
					summary.setName(String.valueOf(productLength));
					summary.setColor("1000");
					summary.setSize("1");
					summary.setPrice("1");
					summary.setStock("1");
					summary.setImageUrl("0");
					dealStore.setShipping(summary);
					dealStore.setSummary(card);
                }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
    	}
    }

	/**
	 * Returns one page of deals in the requested order, plus dealStore's other fields and a
	 * summary carrying paging totals. It returns null when nothing at all was parsed.
	 */
	public DetailModel queryDeals(String page, String limit, String sort,
			boolean isShowloading) {

		int iPage = 0;
		int iPageSize = 0;
		
		// Blank or "null" arguments default to page 1, 20 per page and the "null" sort, which
		// stands for the original parse order.
		if (page == null || "".equals(page) || "null".equals(page)) {
			page = "1";
		}
		if (limit == null || "".equals(limit) || "null".equals(limit)) {
			limit = "20";
		}
		if (sort == null || "".equals(sort) || "null".equals(sort)) {
			sort = "null";
		}
		
		List<DealDetail> declist = new ArrayList<DealDetail>();

		// A non-numeric page or limit is printed and leaves that value at 0.
		try {
			iPage = Integer.parseInt(page);
			iPageSize = Integer.parseInt(limit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int currentPageIndex = iPage;
		int pageSize = iPageSize;

		// paging ids
		int startIndex = 0;
		int endIndex = 0;
		int pageTotal = 0;
		// product count, for pagination control
		int count = 0;

		// count starts as the total deal count; each sort branch replaces it with the size of its
		// filtered id list.
		if (dealStore != null && dealStore.getPojos() != null) {
			count = dealStore.getPojos().size();
		}
		
		Map<String, PageData> afunMap = dealStore.getStringMap();
		// null comes back only when there are no deals and the display-card map exists but is
		// empty; a null map falls through and yields an empty page instead.
		if (count < 1 && afunMap != null && afunMap.isEmpty()) {
			return null;
		}
		
		// Pages start at 1: page 2 with limit 20 gives the half-open range [20, 40), and each loop
		// below skips indexes outside 0..count-1.
		startIndex = (currentPageIndex - 1) * pageSize;
		endIndex = (currentPageIndex * pageSize);
		// Each criterion has an ascending and a _desc form that share one pair of id lists; case
		// and surrounding spaces are ignored here, while the "null" check further down is exact,
		// and any other value leaves the page empty.
		if (sort.toLowerCase().trim().equals("popular")) {
			if (popularIds.size() < 1 || popularDescIds.size() < 1) {
				fillSortedIds("popular", popularIds, popularDescIds,
						isShowloading);
			}
			// Taking count from the filtered list makes the paging totals reflect the active
			// filter rather than all deals.
			List<String> ids = filterIdsByCondition(popularIds);
			count = ids.size();

			for (int i = startIndex; i < endIndex; ++i) {
				if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}

		} else if (sort.toLowerCase().trim().equals("popular_desc")) {
			if (popularIds.size() < 1 || popularDescIds.size() < 1) {
				fillSortedIds("popular", popularIds, popularDescIds,
						isShowloading);
			}
			List<String> ids = filterIdsByCondition(popularDescIds);
			count = ids.size();

			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}
		}
		
		if (sort.toLowerCase().trim().equals("price")) {
			if (priceIds.size() < 1 || priceDescIds.size() < 1) {
				fillSortedIds("price", priceIds, priceDescIds, isShowloading);
			}
			List<String> ids = filterIdsByCondition(priceIds);
			count = ids.size();
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}

		} else if (sort.toLowerCase().trim().equals("price_desc")) {
			if (priceIds.size() < 1 || priceDescIds.size() < 1) {
				fillSortedIds("price", priceIds, priceDescIds, isShowloading);
			}
			List<String> ids = filterIdsByCondition(priceDescIds);
			count = ids.size();
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}
		}

		if (sort.toLowerCase().trim().equals("discount")) {
			if (discountIds.size() < 1 || discountDescIds.size() < 1) {
				fillSortedIds("discount", discountIds, discountDescIds,
						isShowloading);
			}

			List<String> ids = filterIdsByCondition(discountIds);
			count = ids.size();
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}

		} else if (sort.toLowerCase().trim().equals("discount_desc")) {
			if (discountIds.size() < 1 || discountDescIds.size() < 1) {
				fillSortedIds("discount", discountIds, discountDescIds,
						isShowloading);
			}

			List<String> ids = filterIdsByCondition(discountDescIds);
			count = ids.size();
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}
		}

		if (sort.toLowerCase().trim().equals("buyer_number")) {

			if (buyerNumberIds.size() < 1 || buyerNumberDescIds.size() < 1) {
				fillSortedIds("buyer_number", buyerNumberIds,
						buyerNumberDescIds, isShowloading);
			}

			List<String> ids = filterIdsByCondition(buyerNumberIds);
			count = ids.size();
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}

		} else if (sort.toLowerCase().trim().equals("buyer_number_desc")) {

			if (buyerNumberIds.size() < 1 || buyerNumberDescIds.size() < 1) {
				fillSortedIds("buyer_number", buyerNumberIds,
						buyerNumberDescIds, isShowloading);
			}

			List<String> ids = filterIdsByCondition(buyerNumberDescIds);
			count = ids.size();
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					DealDetail d = productsByKey.get(ids.get(i));
					declist.add(d);
				}
			}
		}
		
		// unsorted: page through the deals in their original order
		if ("null".equals(sort)) {
			for (int i = startIndex; i < endIndex; ++i) {
				 if (i < count && i > -1) {
					// Unsorted paging reads dealStore's list directly and skips
					// filterIdsByCondition, so count is still the full deal count.
					DealDetail d = dealStore.getPojos().get(i);
					declist.add(d);
				}
			}
		}

		// filteredStore is rebuilt on every call from this page's deals plus dealStore's other
		// fields.
		filteredStore = new DetailModel(declist, dealStore.getPrimary(),
				dealStore.getSecondary(), dealStore.getTertiary(),
				dealStore.getDetails(), dealStore.getShipping(),
				dealStore.getTags(), dealStore.getGroupedTags(),
				dealStore.getSelected(), dealStore.getStringMap(),dealStore.getConfig());
		Map<String, PageData> sgsp2old = dealStore.getStringMap();
		// The title marks the outcome: "1" when the page has deals or display cards exist, "2"
		// when nothing is shown although deals were parsed, for instance under a filter that
		// matches none; otherwise it is left as the constructor set it.
		if (declist.size() <= 0 && (sgsp2old == null || sgsp2old.isEmpty())) {
			if (declist.size() == 0 && productsByKey.size() > 0){
				filteredStore.setTitle("2");
			}
		} else {
			filteredStore.setTitle("1");
		}

		// summary

		pageTotal = count / pageSize;
		// Rounds up: count 45 with page size 20 gives 2 full pages plus 1, so 3.
		if (count % pageSize != 0) {
			pageTotal += 1;
		}
		// The summary receives the requested page string as price, the item count as brand and the
		// page total as stock; it is null until a deal card with products has been parsed.
		ItemSpec summary = filteredStore.getShipping();

		if (summary != null) {
			summary.setPrice(page);
			summary.setBrand(count + "");
			summary.setStock(String.valueOf(pageTotal));
		}

		return filteredStore;
	}
    
    /**
     * With no filter value chosen the input list itself is returned. Otherwise a new list keeps
     * the input order and holds only ids whose deal matches every non-empty value: rating,
     * reviewCount and membership in thumbnails.
     */
    public List<String> filterIdsByCondition(List<String> ids){
    	String choseReviewSummary = "";
    	String choseReviewCount = "";
    	String choseThumbnails = "";
    	// These two getters' results are discarded; first, second and third are then read from the
    	// same singleton.
    	ChoseTypeAndID.getInstance().getTypeValue();
    	ChoseTypeAndID.getInstance().getIdValue();
    	choseReviewSummary = ChoseTypeAndID.getInstance().first;
    	choseReviewCount = ChoseTypeAndID.getInstance().second;
    	choseThumbnails = ChoseTypeAndID.getInstance().third;
		if (!TextUtils.isEmpty(choseReviewSummary) || !TextUtils.isEmpty(choseReviewCount) || !TextUtils.isEmpty(choseThumbnails))
		{

			List<String> selcetdIds = new ArrayList<String>();
			int selectedIdSize = ids.size();
			for (int i = 0; i < selectedIdSize; i++)
			{
				String ItemId = ids.get(i);
				DealDetail mDetails1 = productsByKey.get(ItemId);
				// Example: with only a rating chosen, a deal is kept when its rating equals it
				// exactly, whatever its reviewCount or thumbnails.
				if ((TextUtils.isEmpty(choseReviewSummary) || choseReviewSummary.equals(mDetails1.rating))
    				&& (TextUtils.isEmpty(choseReviewCount) || choseReviewCount.equals(mDetails1.reviewCount))
    				&& (TextUtils.isEmpty(choseThumbnails) || (mDetails1.thumbnails != null && Arrays.asList(mDetails1.thumbnails).contains(choseThumbnails)))
    			)
				{
	    			selcetdIds.add(ItemId);
    			}		
				
			}
		return selcetdIds;
			
		}	else {
			return ids;}
    	
    }
	
	
	
    /**
     * Splits dealStore's deals into tiers and writes two orders into the given lists: app-first
     * deals (written only in debug builds), then live deals, then ended deals, each tier sorted
     * ascending by sortOrder. The desc list reverses each tier on its own but keeps the tier
     * order, so ended deals stay last either way. Example: live A(1), B(3), C(5) and ended D(2)
     * give ids A, B, C, D and descIds C, B, A, D.
     */
    public void fillSortedIds(String sortOrder, List<String> ids,
            List<String> descIds,boolean isShowloading) {
        if (dealStore != null && dealStore.getPojos() != null) {
            // app_first deals are kept apart from the sorted ones
            List<DealDetail> arrayList = new ArrayList<DealDetail>();
            List<DealDetail> arrayList1 = new ArrayList<DealDetail>();
            // sold out, expired, off-shelf or ended deals
            List<DealDetail> arrayList2 = new ArrayList<DealDetail>();
            List<DealDetail> arrayList3 = new ArrayList<DealDetail>();
            int s = dealStore.getPojos().size();
            for (int i = 0; i < s; ++i) {
               DealDetail detail = dealStore.getPojos().get(i);
               String payment_note = detail.paymentNote;
               // Matched ignoring case; these deals skip the status and end-time checks entirely.
               if (payment_note != null && payment_note.equalsIgnoreCase("app_first")) {
            	   arrayList.add(detail);
                	continue;
               }
               
                long endTime = 0;
                String endTimeStr = detail.endTime;
                // A missing end time defaults to referenceTime, so that comparison never marks the
                // deal ended, while an unparseable one stays 0 and marks it ended whenever
                // referenceTime is positive.
                if(endTimeStr != null && !endTimeStr.equals("")){
                	try{
                		endTime = Long.parseLong(endTimeStr);
                	} catch(Exception e){
                		
                	}
                } else{
                	endTime = referenceTime;
                }
              // status has equals called on it, so every deal reaching here needs a non-null
              // status.
              if (detail.status.equals(ItemStatus.SOLDOUT.getValue())
                        || detail.status.equals(ItemStatus.EXPIRED.getValue()) || detail.status
                            .equals(ItemStatus.OFFSHELF.getValue()) || referenceTime > endTime) {
            	  // With isShowloading false, ended deals are mixed into the live tier and sorted
            	  // with it instead of trailing it.
            	  if(isShowloading)
                    arrayList2.add(detail);
            	  else
            		arrayList1.add(detail);
                } else {
                    arrayList1.add(detail);
                }
            }
            DealDetail[] appFirstDealDetails = null;
            if (arrayList.size() > 0) {
                appFirstDealDetails = new DealDetail[arrayList.size()];
                arrayList.toArray(appFirstDealDetails);
            }

            DealDetail[] levelTwoDetails = null;
            if (arrayList1.size() > 0) {
                levelTwoDetails = new DealDetail[arrayList1.size()];
                arrayList1.toArray(levelTwoDetails);
            }
            DealDetail[] levelThree = null;
            if (arrayList2.size() > 0) {
                levelThree = new DealDetail[arrayList2.size()];
                arrayList2.toArray(levelThree);
            }

            // A tier with a single deal is already in order, so only longer tiers are sorted.
            if (levelTwoDetails != null && levelTwoDetails.length > 1) {
            	sortProducts(levelTwoDetails, sortOrder);
		}
            if (levelThree != null && levelThree.length > 1) {
            	sortProducts(levelThree, sortOrder);
		}
            // The caller's lists are cleared and refilled in place, so the handler fields passed
            // in by queryDeals hold the new order.
            ids.clear();
            if(ApiConfig.isDebugBuild && appFirstDealDetails != null && appFirstDealDetails.length > 0){
                for (int i = 0; i < appFirstDealDetails.length; ++i) {
                    ids.add(appFirstDealDetails[i].itemId);
                }
            }
            if (levelTwoDetails != null && levelTwoDetails.length > 0) {
                for (int i = 0; i < levelTwoDetails.length; ++i) {
                    ids.add(levelTwoDetails[i].productId);
                }
            }
            if (levelThree != null && levelThree.length > 0) {
                for (int i = 0; i < levelThree.length; ++i) {
                    ids.add(levelThree[i].productId);
                }
            }
            
            descIds.clear();
            if(ApiConfig.isDebugBuild && appFirstDealDetails != null && appFirstDealDetails.length > 0){
                for (int i = 0; i < appFirstDealDetails.length; ++i) {
                	descIds.add(appFirstDealDetails[i].productId);
                }
            }
            if (levelTwoDetails != null && levelTwoDetails.length > 0) {
                for (int i = 0; i < levelTwoDetails.length; ++i) {
                    descIds.add(levelTwoDetails[levelTwoDetails.length - 1 - i].productId);
                }
            }
            if (levelThree != null && levelThree.length > 0) {
                for (int i = 0; i < levelThree.length; ++i) {
                    descIds.add(levelThree[levelThree.length - 1 - i].productId);
                }
            }
        }
    }
    
    /**
     * In-place ascending bubble sort that is stable, because only a strictly greater key is
     * swapped past its neighbour. Each pass moves the largest remaining key to the end, which is
     * why the inner loop shrinks by one per pass. Keys that fail to parse count as 0, and an
     * unknown sortOrder compares everything as 0, leaving the order unchanged.
     */
    public void sortProducts(DealDetail[] products, String sortOrder)
	{
		int n = products.length;
		// The keys are parsed again at every comparison, about n²/2 times for n deals.
		for (int pass = n; pass > 0; pass--)
		{
			Double compNow, compNext;
			for (int i = 0; i < pass - 1; i++)
			{

				// The sort keys are popular to reviewSummary, price to color, buyer_number to
				// saleCount and discount to dealId.
				if (sortOrder.toLowerCase().equals("popular"))
				{
					compNow = parseDoubleOrDefault(products[i].reviewSummary, 0.0d);
					compNext = parseDoubleOrDefault(products[i + 1].reviewSummary, 0.0d);
				} else if (sortOrder.toLowerCase().equals("price"))
				{
					compNow = parseDoubleOrDefault(products[i].color, 0.0d);
					compNext = parseDoubleOrDefault(products[i + 1].color, 0.0d);
				} else if (sortOrder.toLowerCase().equals("buyer_number"))
				{
					compNow = parseDoubleOrDefault(products[i].saleCount, 0.0d);
					compNext = parseDoubleOrDefault(products[i + 1].saleCount, 0.0d);
				} else if (sortOrder.toLowerCase().equals("discount"))
				{
					compNow = parseDoubleOrDefault(products[i].dealId, 0.0d);
					compNext = parseDoubleOrDefault(products[i + 1].dealId, 0.0d);
				} else
				{
					compNow = 0.0d;
					compNext = 0.0d;
				}
				if (compNow > compNext)
				{
					DealDetail temp = products[i];
					products[i] = products[i + 1];
					products[i + 1] = temp;
				}
			}
		}
	}
    /**
     * Any exception from NumberParser, for null or non-numeric input alike, yields the default
     * value.
     */
    private Double parseDoubleOrDefault(String str, Double defaultValue)
	{
		Double d;
		try
		{
			d = NumberParser.parseDouble(str);
		} catch (Exception e)
		{
			d = defaultValue;
		}
		return d;
	}
    /**
     * The parsed deals keyed by product id.
     */
    public Map<String, DealDetail> getDeals() {
        return productsByKey;
    }

    /**
     * Deals keyed by dealName; like getDeals, it returns the live map that later parses keep
     * updating.
     */
    public Map<String, DealDetail> getProductsByCode() {
        return productsByCode;
    }
    
    /**
     * Matches ignoring case and skips null entries and entries without a product id.
     */
    private boolean containsProductId(List<DealDetail> items,String productId){
    	for (DealDetail productFav : items) {
    		if(productFav==null)continue;
    		if(productFav.productId!=null&&productFav.productId.equalsIgnoreCase(productId)){
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Seconds since the epoch plus the server offset, set by every card parse and shared by all
     * instances; it stays 0 until the first card is parsed.
     */
    public static long referenceTime=0;
    public int defaultPage=1;
    public static ArrayList<FrontCoverHolder> frontCoverHolders = new ArrayList<FrontCoverHolder>();

    public static class FrontCoverHolder {
    }
}
