/*
 * Keeps EnjoyBrandAdapter.selectedIds in step with one row's checkbox. The shared checked-state
 * map acts as a guard, so repeated notifications with the same state never add or remove the
 * brandId twice.
 */
package com.jm.android.jumei.adapter;

import android.widget.CompoundButton;

import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;

class EnjoyBrandCheckListener implements CompoundButton.OnCheckedChangeListener {

	final EnjoyBrandAdapter adapter;
	
	final int position;
	
	final MyEnjoyBrandListHandler.EnjoyBrandRowItem item;

	EnjoyBrandCheckListener(EnjoyBrandAdapter adapter,MyEnjoyBrandListHandler.EnjoyBrandRowItem item, int position){
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// Unboxing needs an entry for item.brandId; the adapter constructor creates one for
			// each listed brand.
			boolean checkedchecked = EnjoyBrandAdapter.getCheckedStates().get(item.brandId);
			if (!checkedchecked){
				adapter.selectedIds.add(item.brandId);
				System.out.println("add商品position---"+position);
				EnjoyBrandAdapter.getCheckedStates().put(item.brandId, true);
			}
		}else{
			boolean checkedchecked = EnjoyBrandAdapter.getCheckedStates().get(item.brandId);
			if (checkedchecked){
				if (adapter.selectedIds.contains(item.brandId)){
					adapter.selectedIds.remove(item.brandId);
					System.out.println("移除商品position---"+position);
				}
				EnjoyBrandAdapter.getCheckedStates().put(item.brandId, false);
			}
		}
	}

}
