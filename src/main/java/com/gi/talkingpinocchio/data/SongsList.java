/*
 * Keeps two parallel lists pairing view ids with drawable resource ids, and resets each view's
 * background to its paired drawable. Views are looked up through the activity, which subclasses
 * also use.
 */
package com.gi.talkingpinocchio.data;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

public class SongsList{
	
	protected Activity activity;
	private List<Integer> viewIds;
	private List<Integer> resIds;
	
	public SongsList(
			Activity activity,
			List<Integer> viewIds,
			List<Integer> resIds){
		this.activity = activity;
		this.viewIds = viewIds;
		this.resIds = resIds;
	}
	
	/**
	 * A view that is not found is skipped, and any exception is only printed, so a bad id never
	 * stops a reset.
	 */
	public void setImageViewDrawable(final int imgViewId, final int newDrawableId){
		try{			
			ImageView imgView = activity.findViewById(imgViewId);				
			if(imgView != null)
				imgView.setBackgroundResource(newDrawableId);
		}
		catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	public void resetNumeros(){

		// Pairs entries by index, so resIds needs at least as many entries as viewIds; three view
		// ids use res entries 0 to 2.
		final int sSize = viewIds.size();
		
		for(int i=0;i<sSize;i++){			
			setImageViewDrawable(viewIds.get(i), resIds.get(i));
		}
	}

	public List<Integer> getViewIds() {
		return viewIds;
	}

	public void setViewIds(List<Integer> viewIds) {
		this.viewIds = viewIds;
	}

	public List<Integer> getResIds() {
		return resIds;
	}

	public void setResIds(List<Integer> resIds) {
		this.resIds = resIds;
	}

}
