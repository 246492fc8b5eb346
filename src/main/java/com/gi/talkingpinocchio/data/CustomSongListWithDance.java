/*
 * Adds a list of dance button view ids to a song list, so a random dance can be started by
 * simulating a tap on one of those buttons.
 */
package com.gi.talkingpinocchio.data;

import android.app.Activity;
import android.widget.ImageButton;

import java.util.List;
import java.util.Random;

public class CustomSongListWithDance extends SongsList {
	
	private List<Integer> danceButtonViewIds;
	
	public CustomSongListWithDance(
			Activity activity, 
			List<Integer> viewIds, 
			List<Integer> resIds,
			List<Integer> danceButtonViewIds) {
		
		super(activity,viewIds,resIds);
		this.danceButtonViewIds = danceButtonViewIds;
		
	}
	
	public void playRandomDanceAnimation(){
		// An empty dance list makes nextInt throw; an id with no matching view is skipped.
		ImageButton b = activity.findViewById(danceButtonViewIds.get(new Random().nextInt(danceButtonViewIds.size())));
		if(b!=null)
			b.performClick();				
	}

}
