/*
 * Maps a code to the index of the first item in the shared JuMeiBaseActivity.dealItemsList whose
 * label is empty and whose name equals the code. It returns -1 when no item matches.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.tools.ToIntConverter;

class BrandIndexFinder implements ToIntConverter {

    final AllBrandActivity activity;

    BrandIndexFinder(AllBrandActivity activity){
        this.activity=activity;
    }
	@Override
	public int convert(String code) {
		
			for (int i = 0; i < JuMeiBaseActivity.dealItemsList.size(); i++) {
				if (TextUtils.isEmpty(JuMeiBaseActivity.dealItemsList.get(i).label) && (JuMeiBaseActivity.dealItemsList.get(i).name.equals(code)))
					return i;
			}
		
		return -1;
	}
	
	
}
