/*
 * Static facade in which each method builds a new GodDbHelper from the given Context and the
 * constant 1. It stores that helper in the static dao field and delegates a single call to it.
 * Nothing is cached between calls, so dao only ever refers to the helper made by the latest call.
 */
package com.jm.android.jumei.address;

import android.content.Context;

import com.jm.android.jumei.pojo.Area;
import com.jm.android.jumei.pojo.GodVoice;

import java.util.ArrayList;

public class AddressStore {

	
	static GodDbHelper dao = null;
	static String defaultText = "";

	
	/**
	 * The synchronized block guards only the construction; every call returns a separate new
	 * helper.
	 */
	public synchronized static GodDbHelper createStore(Context ctx){
	    return new GodDbHelper(ctx, 1);
	}
	
	public final static GodVoice getCurrent(Context ctx){
		dao = AddressStore.createStore(ctx);
		return dao.getSelectedGod();
	}
	
	public final static ArrayList<Area> getItems(Context ctx){
		dao = AddressStore.createStore(ctx);
		return dao.getCurrentAudios(ctx);
	}

	
	public final static void saveAll(Context ctx,ArrayList<GodVoice> cities){
		dao = AddressStore.createStore(ctx);
		dao.saveGods(cities);
	}
	
	public final static void save(Context ctx,GodVoice address){
		dao = AddressStore.createStore(ctx);
		dao.updateGod(address);
	}
	
	public final static void saveItem(Context ctx,Area data){
		dao = AddressStore.createStore(ctx);
		dao.insertAudio(data);
	}
	
	/**
	 * Closes the helper created just here, not the helpers made by earlier calls.
	 */
	public static void close(Context ctx){
		dao = AddressStore.createStore(ctx);
		dao.close();
	}

	public static  String getVersion(Context ctx){
		dao = AddressStore.createStore(ctx);
		return dao.getSelectedGodId();
	}
	public static  void clear(Context ctx){
		dao = AddressStore.createStore(ctx);
		dao.randomizeMysteryGod(ctx);
	}
	
	public static ArrayList<GodVoice> getAll(Context ctx){
		dao = AddressStore.createStore(ctx);
		return dao.getAllGods();
		
	}
	public static ArrayList<GodVoice> getByRegion(Context ctx,int id){
		dao = AddressStore.createStore(ctx);
		return dao.queryAllGods(id);
		
	}
	public static GodVoice getByCode(Context ctx,String cid){
		dao = AddressStore.createStore(ctx);
		return dao.getGod(cid);
		
	}
	public static ArrayList<Area> getItemsByCode(Context ctx,String cid){
		dao = AddressStore.createStore(ctx);
		return dao.getAudiosByGodId(cid);
		
	}
	
	
	public static void update(Context ctx,GodVoice address){
		dao = AddressStore.createStore(ctx);
		dao.selectGod(ctx , address);
	}
	
	public static  String getAddressText(Context ctx){
		dao = AddressStore.createStore(ctx);
		return dao.getCurrentGodId(ctx);
	}
	
	/**
	 * The boolean is exactly what the helper's deleteAudio returns.
	 */
	public static boolean trySaveItem(Context ctx,Area data){
		dao = AddressStore.createStore(ctx);
		return dao.deleteAudio(ctx, data);
	}
	
}
