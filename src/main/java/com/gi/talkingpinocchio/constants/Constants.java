/*
 * Groups the app's fixed values on top of the inherited playing constants: a UI mode number,
 * animation names, two web links and the piano identifiers. All are public static final, so
 * callers read them without an instance.
 */
package com.gi.talkingpinocchio.constants;

import com.gi.playinglibrary.core.constants.PlayingConstants;

public class Constants extends PlayingConstants {

	/**
	 * Byte value 2 selects the flute UI mode.
	 */
	public static final byte UIMODE_FLAUTA = 2;
	
	//ANIMACIONES
	public static final String ANIM_GUARDA_FLAUTA = "guarda_flauta";
	public static final String ANIM_SACA_FLAUTA = "saca_flauta";
	public static final String ANIM_TOCA_FLAUTA = "toca_flauta";
	public static final String ANIM_CIERRA_BAUL = "cierra_baul";
	public static final String ANIM_SACA_JUGUETE = "saca_juguete";
	public static final String ANIM_ENSEÑA_JUGUETE = "enseña_juguete";
		
	public static final String URL_CUENTO = "http://www.youtube.com/watch?v=ldbNRNCDbvM";
	public static final String DIRECCION_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchio";
	
	public static final String PIANO_NAME = "Piano1";
	public static final String PIANO_MODE_FLAUTA = "ModeFlute";
}
