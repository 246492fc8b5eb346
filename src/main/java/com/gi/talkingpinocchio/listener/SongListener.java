/*
 * Toggles playback on song button clicks. Clicking a song other than the current one starts it
 * through the subclass's djSpinThatShit and highlights its button. Clicking the current song stops
 * the sound and restores every button.
 */
package com.gi.talkingpinocchio.listener;

import android.view.View;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkingpinocchio.data.SongsList;

public abstract class SongListener implements View.OnClickListener{

	private BasicView character;	
	protected SongsList songList;
	protected String songsCollectionName;
	protected int songNum;
	private int pressedResId;
	/**
	 * Static and shared by all listener instances, with -1 meaning no song is playing.
	 */
	private static int currentSong = -1;
	
	
	public SongListener(BasicView character, SongsList songList, String songsCollectionName, int songNum, int pressedResId){
				
		this.character = character;
		this.songList = songList;
		this.songsCollectionName = songsCollectionName;
		// Negative numbers become 0 because songNum also indexes the view id list.
		if (songNum<0) this.songNum = 0;
		else this.songNum = songNum;
		
		this.pressedResId = pressedResId;
		
	}
	 
	@Override
	public void onClick(View v) {	
				
		// Resetting first leaves only the newly chosen button highlighted.
		songList.resetNumeros();
		
		if(character != null){
			SoundManagerBase soundM = character.getSoundManager();
			
			if(soundM != null){
				
				if(currentSong != songNum){
					//muestro
					djSpinThatShit(soundM);
					currentSong = songNum;
					songList.setImageViewDrawable(songList.getViewIds().get(songNum), pressedResId);
				}
				else{
					//para
					soundM.stop();
					currentSong = -1;
					songList.resetNumeros();
				}
			}
		}	
	}
	
	protected abstract void djSpinThatShit(SoundManagerBase soundM);
}
