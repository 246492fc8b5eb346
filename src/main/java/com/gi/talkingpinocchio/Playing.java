/*
 * Drives the main screen of a talking-character app on top of the PlayingActivity base class. It
 * wires the screen buttons, builds the animated character with an attached piano, and switches the
 * screen between record mode and flute mode through changeUI, which remembers the current mode in
 * lastUIMode. The inner PinocchioView reacts to animation changes: when startup ends it moves the
 * screen to record mode, and when the toy animations play it shows or hides a random gift image.
 * SongMTXListener connects the ten number buttons to song playback. initGifts runs inside
 * initUIElements and must run before any gift can be shown.
 */
package com.gi.talkingpinocchio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gi.playinglibrary.PlayingActivity;
import com.gi.playinglibrary.PlayingBaseSplash;
import com.gi.playinglibrary.core.listeners.OpenActivityListener;
import com.gi.playinglibrary.core.listeners.TellAFriendListener;
import com.gi.playinglibrary.core.utils.AnimationFactory;
import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.playinglibrary.extras.promo.PromoBannerDialog;
import com.gi.talkingpinocchio.constants.Constants;
import com.gi.talkingpinocchio.data.SongsList;
import com.gi.talkingpinocchio.listener.SongListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Playing extends PlayingActivity {

	/**
	 * Set by initSplashParams to the raw plist resource.
	 */
	protected Integer plistResId;
	/**
	 * Built in initUIElements from the number-button view ids and their "off" drawables, which are
	 * paired by list position; its numbers are reset when flute mode is left.
	 */
	private SongsList songList;
	private List<Integer> giftDrawableIds;
	/**
	 * Holds -1 until the first gift is shown, so the first random pick never matches it.
	 */
	private int lastGiftIndex;
	/**
	 * Seeded with the current time in initGifts, so the gift order differs between runs.
	 */
	private Random rnd;

	@Override
	protected void onResume() {
		super.onResume();
		initializeParams();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process once the base teardown has finished, so static state starts fresh
		// on the next launch.
		System.exit(0);
	}

	@Override
	public void showExitCollectionBanner(final PromoBannerDialog.AfterBanner after){
		// Skips the banner and goes straight to back handling; the after callback is never called
		// here.
		Playing.this.onBackPressed();
	}

	@Override
	protected void initUIElements(){
		super.initUIElements();
		// Both lists have ten entries in the same order, so entry i of the view ids pairs with
		// entry i of the drawables.
		songList=new SongsList(this, getButtonsViewIds(), getButtonDrawableResIds());

		// Must run before the toy animation can be played, because showNewGift reads
		// giftDrawableIds and rnd.
		initGifts();

		ImageView btGrabar = findViewById(R.id.imageButtonGrabar);
		btGrabar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode 1 is record mode.
				changeUI(1);
			}
		});

		ImageView btFlauta = findViewById(R.id.imageButtonFlauta);
		btFlauta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeUI(Constants.UIMODE_FLAUTA);
			}
		});

		ImageView imgJuguete = findViewById(R.id.imgJuguete);
		imgJuguete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replays the toy animation; specialAnimationActions then posts showNewGift, so
				// every tap shows a new gift.
				character.playAnimation(Constants.ANIM_SACA_JUGUETE);
			}
		});

		ImageView btCuento = findViewById(R.id.imageButtonCuento);
		btCuento.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the story URL in whatever app handles ACTION_VIEW.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.URL_CUENTO));
				startActivity(intent);
			}
		});

		ImageView btTellAFriend = findViewById(R.id.imageViewTellAFriend);
		btTellAFriend.setOnClickListener(new TellAFriendListener(this, getString(R.string.share),
				getString(R.string.app_name), getString(R.string.tell_a_friend), true, true,
				Constants.DIRECCION_MARKET));

		ImageButton btTarjeta = findViewById(R.id.imageButtonSend);
		btTarjeta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a new OpenActivityListener on each click and hands it the click, which
				// opens Ecard.
				new OpenActivityListener(Playing.this, Ecard.class).onClick(v);
			}
		});
	}

	@Override
	protected boolean showPurchaseButton() {
		return true;
	}

	@Override
	protected void initSplashParams() {
		plistResId=R.raw.plist;
	}

	@Override
	protected String getDirectoryName() {
		return ".TalkingPinocchio";
	}

	@Override
	protected void resetUI(){
		// A reset always returns the screen to record mode.
		changeUI(1);
	}

	@Override
	public void showButtonsLoading(){
		super.showButtonsLoading();
		// Hides both purchase buttons only when showPurchaseButton returns false; in this class it
		// returns true.
		if(!showPurchaseButton()){
			friendCollectionButton.setVisibility(View.GONE);
			findViewById(R.id.imageButtonCompra).setVisibility(View.GONE);
		}
	}

	@Override
	protected BasicView initCharacter(String firstAnimationName,
									  int maxFps, boolean optimizeImages, String directoryName) {
		// The Handler is bound to the thread that calls initCharacter, and specialAnimationActions
		// posts gift updates through it.
		BasicView pinocchio = new PinocchioView(this, new Handler(),
			directoryName, firstAnimationName, maxFps,
			optimizeImages);
		// Uses the threshold of 20000 from getMinAutoRecordAmplitude.
		pinocchio.setMinAutoRecordAmplitude(getMinAutoRecordAmplitude().intValue());
		FrameLayout layoutPiano = findViewById(R.id.layoutPiano);
		SoundManagerBase sm = pinocchio.getSoundManager();
		// The piano is laid out over the thirteen key views from getPianoButtonList, inside
		// layoutPiano, which changeUI animates in and out.
		sm.createPiano(Constants.PIANO_NAME, layoutPiano, getPianoButtonList(), null, 3, Constants.PIANO_MODE_FLAUTA);

		return pinocchio;
	}

	// UI modes: 0 = loading, 1 = record, 2 = flute
	@Override
	public void changeUI(int UIMode) {
		// Asking for the mode already shown does nothing, so a second tap on the flute button does
		// not replay its animations.
		if (lastUIMode != UIMode) {
			// The first switch undoes the mode being left. The second switch sets up the new mode.
			switch (lastUIMode) {
			case 0:
				showButtonsLoading();
				break;
			case 1:
				ImageView imgBtnGrabar = findViewById(R.id.imageButtonGrabar);
				imgBtnGrabar.setImageResource(R.drawable.btn_grabar_off);
				break;
			// Leaving flute mode animates the piano and number row away, stops the running song,
			// and resets the number buttons before the put-away animation plays.
			case Constants.UIMODE_FLAUTA:
				ImageView imgBtnFlauta = findViewById(R.id.imageButtonFlauta);
				imgBtnFlauta.setImageResource(R.drawable.btn_music_off);

				View layoutPiano = findViewById(R.id.layoutPiano);
				AnimationFactory.startAnimation(layoutPiano, 5);

				View layoutNumeros = findViewById(R.id.linearNumeros);
				AnimationFactory.startAnimation(layoutNumeros, 3, true);

				character.getSoundManager().stopSongThread();
				songList.resetNumeros();

				character.playAnimation(Constants.ANIM_GUARDA_FLAUTA);
				break;
			}
			// Enter the requested mode. A mode value other than 1 or the flute mode gets no setup
			// here, but it is still recorded.
			switch (UIMode) {
			case 1:
				// The transition curtain is skipped only when coming from loading. For example, at
				// startup lastUIMode is 0, so changeUI(1) shows no curtain, while going from flute
				// back to record shows it.
				if(lastUIMode != 0){
					mostrarCortinilla();
				}
				ImageView imgBtnGrabar = findViewById(R.id.imageButtonGrabar);
				imgBtnGrabar.setImageResource(R.drawable.btn_grabar_on);
				break;
			case Constants.UIMODE_FLAUTA:
				mostrarCortinilla();
				ImageView imgBtnFlauta = findViewById(R.id.imageButtonFlauta);
				imgBtnFlauta.setImageResource(R.drawable.btn_music_on);

				View layoutPiano = findViewById(R.id.layoutPiano);
				AnimationFactory.startAnimation(layoutPiano, 10, true);

				View layoutNumeros = findViewById(R.id.linearNumeros);
				AnimationFactory.startAnimation(layoutNumeros, 8, true);

				// Fresh listeners are attached to the number buttons on every entry into flute
				// mode.
				associateListenersToMusicNumberButtons();

				character.playAnimation(Constants.ANIM_SACA_FLAUTA);
				break;
			}

			// Updated only after both switches, so the first switch still sees the old mode.
			lastUIMode = UIMode;
		}
	}

	@Override
	protected String getMarketUrl() {
		return Constants.DIRECCION_MARKET;
	}
	
	@Override
	protected String getMarketUrlPremium() {
		return "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchiopremium";
	}
	
	@Override
	protected boolean getPushEnabled() {
		return true;
	}

	@Override
	protected boolean hasCompressedFiles() {
		return true;
	}

	@Override
	protected boolean hasExpansionApk() {
		return false;
	}

	@Override
	protected boolean hasWakeLockEnabled() {
		return false;
	}

	@Override
	protected Integer getMinAutoRecordAmplitude() {
		return 20000;
	}

	@Override
	protected String getWebTabUrl() {
		return null;
	}

	@Override
	protected Integer getDefaultDataFcID() {
		return null;
	}

	@Override
	protected boolean hasTapTapKidTab() {
		return false;
	}

	@Override
	protected boolean hasTalkingToysTab() {
		return false;
	}

	@Override
	protected boolean getMarketReferencesEnabled() {
		return false;
	}

	public class PinocchioView extends BasicView {
		public PinocchioView(Activity context, Handler handler,
								   String directoryName, String firstAnimationName, int maxFps,
								   boolean optimizeImages) {
			super(context, handler, directoryName, firstAnimationName, R.drawable.player_00000, maxFps, optimizeImages);
		}
		
		@Override
		protected String getNextAnimation(final String currentAnimation){
			Log.d("CURRENT_ANIMATION: -> ", currentAnimation);
			String nextAnim=super.getNextAnimation(currentAnimation);
			Log.d("NEXT_ANIMATION: -> ", nextAnim);
			// Startup ends in record mode when the Starting animation hands over to Idle, or at
			// once when there is no connection. The change is posted to the UI thread because
			// changeUI changes views.
			if(currentAnimation.equals("Starting") && (nextAnim.equals("Idle")||!thereIsConnection(activity))){
				Log.d("_ANIMATION: -> ", "entro en animStarting y animIdle");
				Playing.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						changeUI(1);
					}
				});
			}
			return nextAnim;
		}
		
		@Override
		protected void specialAnimationActions(final String animationName){
			super.specialAnimationActions(animationName);
			// The take-out-toy animation shows a new gift, and any animation other than show-toy
			// hides the gift. The gift therefore stays visible only through those two animations.
			if(animationName.equals(Constants.ANIM_SACA_JUGUETE)){			
				handler.post(new Runnable() {
					public void run() {
						showNewGift();
					}
				});
			}else{
				if(!animationName.equals(Constants.ANIM_ENSEÑA_JUGUETE)){
					handler.post(new Runnable() {
						public void run() {
							hideGifts();
						}
					});
				}
			}
		}
	}

	private void associateListenersToMusicNumberButtons() {

		ImageButton btUno = findViewById(R.id.btUno);
		// Button positions 0 to 9 map to song numbers 0 to 9 in the piano collection, each using
		// the "chords" key type.
		btUno.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 0, R.drawable.btn_1_on, "chords"));

		ImageButton btDos = findViewById(R.id.btDos);
		btDos.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 1, R.drawable.btn_2_on, "chords"));

		ImageButton btTres = findViewById(R.id.btTres);
		btTres.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 2, R.drawable.btn_3_on, "chords"));

		ImageButton btCuatro = findViewById(R.id.btCuatro);
		btCuatro.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 3, R.drawable.btn_4_on, "chords"));

		ImageButton btCinco = findViewById(R.id.btCinco);
		btCinco.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 4, R.drawable.btn_5_on, "chords"));

		ImageButton btSeis = findViewById(R.id.btSeis);
		btSeis.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 5, R.drawable.btn_6_on, "chords"));

		ImageButton btSiete = findViewById(R.id.btSiete);
		btSiete.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 6, R.drawable.btn_7_on, "chords"));

		ImageButton btOcho = findViewById(R.id.btOcho);
		btOcho.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 7, R.drawable.btn_8_on, "chords"));

		ImageButton btNueve = findViewById(R.id.btNueve);
		btNueve.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 8, R.drawable.btn_9_on, "chords"));

		ImageButton btDiez = findViewById(R.id.btDiez);
		btDiez.setOnClickListener(new SongMTXListener(character, songList,
				Constants.PIANO_NAME, 9, R.drawable.btn_10_on, "chords"));

	}

	/**
	 * Must stay in the same order as getButtonsViewIds, because SongsList pairs the two lists by
	 * index.
	 */
	private List<Integer> getButtonDrawableResIds() {
		List<Integer> buttonDrawableResIds = new ArrayList<Integer>();
		buttonDrawableResIds.add(R.drawable.btn_1_off);
		buttonDrawableResIds.add(R.drawable.btn_2_off);
		buttonDrawableResIds.add(R.drawable.btn_3_off);
		buttonDrawableResIds.add(R.drawable.btn_4_off);
		buttonDrawableResIds.add(R.drawable.btn_5_off);
		buttonDrawableResIds.add(R.drawable.btn_6_off);
		buttonDrawableResIds.add(R.drawable.btn_7_off);
		buttonDrawableResIds.add(R.drawable.btn_8_off);
		buttonDrawableResIds.add(R.drawable.btn_9_off);
		buttonDrawableResIds.add(R.drawable.btn_10_off);

		return buttonDrawableResIds;
	}

	private List<Integer> getButtonsViewIds() {
		List<Integer> buttonViewIds = new ArrayList<Integer>();
		buttonViewIds.add(R.id.btUno);
		buttonViewIds.add(R.id.btDos);
		buttonViewIds.add(R.id.btTres);
		buttonViewIds.add(R.id.btCuatro);
		buttonViewIds.add(R.id.btCinco);
		buttonViewIds.add(R.id.btSeis);
		buttonViewIds.add(R.id.btSiete);
		buttonViewIds.add(R.id.btOcho);
		buttonViewIds.add(R.id.btNueve);
		buttonViewIds.add(R.id.btDiez);

		return buttonViewIds;
	}

	/**
	 * Keys are listed in the order 1 to 13, and createPiano receives them in that order.
	 */
	private List<ImageView> getPianoButtonList() {
		List<ImageView> pianoButtons = new ArrayList<ImageView>();

		pianoButtons.add(findViewById(R.id.ibtTecla1));
		pianoButtons.add(findViewById(R.id.ibtTecla2));
		pianoButtons.add(findViewById(R.id.ibtTecla3));
		pianoButtons.add(findViewById(R.id.ibtTecla4));
		pianoButtons.add(findViewById(R.id.ibtTecla5));
		pianoButtons.add(findViewById(R.id.ibtTecla6));
		pianoButtons.add(findViewById(R.id.ibtTecla7));
		pianoButtons.add(findViewById(R.id.ibtTecla8));
		pianoButtons.add(findViewById(R.id.ibtTecla9));
		pianoButtons.add(findViewById(R.id.ibtTecla10));
		pianoButtons.add(findViewById(R.id.ibtTecla11));
		pianoButtons.add(findViewById(R.id.ibtTecla12));
		pianoButtons.add(findViewById(R.id.ibtTecla13));

		return pianoButtons;
	}

	/**
	 * Plays songs through playSong, passing the key identifier type given at construction.
	 */
	public class SongMTXListener extends SongListener {
		private String keyIdentifierType;

		public SongMTXListener(BasicView character, SongsList songList,
				String collection, int songNum, int coloredButDrawableId,
				String keyIdType) {
			super(character, songList, collection, songNum,
					coloredButDrawableId);
			keyIdentifierType = keyIdType;
		}

		@Override
		protected void djSpinThatShit(SoundManagerBase soundM) {
			soundM.playSong(songsCollectionName, songNum,
					keyIdentifierType, null, true);
		}
	}

	/**
	 * Also resets lastGiftIndex to -1 and reseeds rnd, so the next gift has no previous pick to
	 * avoid.
	 */
	private void initGifts(){
		giftDrawableIds = new ArrayList<Integer>();
		lastGiftIndex=-1;
		rnd=new Random(System.currentTimeMillis());

		giftDrawableIds.add(R.drawable.juguete_aritos);
		giftDrawableIds.add(R.drawable.juguete_avion);
		giftDrawableIds.add(R.drawable.juguete_balon);
		giftDrawableIds.add(R.drawable.juguete_barco);
		giftDrawableIds.add(R.drawable.juguete_caballo);
		giftDrawableIds.add(R.drawable.juguete_camion);
		giftDrawableIds.add(R.drawable.juguete_camion2);
		giftDrawableIds.add(R.drawable.juguete_castillo);
		giftDrawableIds.add(R.drawable.juguete_doll);
		giftDrawableIds.add(R.drawable.juguete_gusano);
		giftDrawableIds.add(R.drawable.juguete_mariquita);
		giftDrawableIds.add(R.drawable.juguete_osito);
		giftDrawableIds.add(R.drawable.juguete_payaso);
		giftDrawableIds.add(R.drawable.juguete_peonza);
		giftDrawableIds.add(R.drawable.juguete_soldado);
		giftDrawableIds.add(R.drawable.juguete_tambor);
		giftDrawableIds.add(R.drawable.juguete_tiovivo);
		giftDrawableIds.add(R.drawable.juguete_tractor);
		giftDrawableIds.add(R.drawable.juguete_tren);
		giftDrawableIds.add(R.drawable.juguete_xilofono);
	}

	private void showNewGift() {
		hideGifts();
		boolean diffGiftAssigned=false;
		int giftIndex=lastGiftIndex;
		int numTries=0;
		// up to 5 tries to pick a gift different from the last one shown
		while(!diffGiftAssigned && numTries<5){
			// With 20 gifts and lastGiftIndex 7, a first draw of 12 is accepted at once. If all
			// five draws return 7, the loop ends with giftIndex still 7 and lastGiftIndex
			// unchanged, so the same gift is shown again.
			giftIndex = rnd.nextInt(giftDrawableIds.size());
			if(giftIndex!=lastGiftIndex){
				diffGiftAssigned=true;
				lastGiftIndex=giftIndex;
			}

			numTries++;
		}

		// On the first call lastGiftIndex is -1, so the first draw always differs and giftIndex is
		// always a valid index here.
		Integer giftId = giftDrawableIds.get(giftIndex);

		ImageView imgJuguete = findViewById(R.id.imgJuguete);
		ImageView aura = findViewById(R.id.imageViewAura);
		imgJuguete.setImageResource(giftId);
		imgJuguete.invalidate();
		imgJuguete.setVisibility(View.VISIBLE);
		aura.setVisibility(View.VISIBLE);

		// The animation slides from two view-heights below into place over 1000 ms, while the
		// scale grows from half to full size around the centre over 1500 ms. With
		// shareInterpolator false each animation keeps its own interpolator, and fillAfter keeps
		// the end state once the animation finishes.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(1000);

		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
				.5f, .5f);
		scaleAnimation.setDuration(1500);

		AnimationSet animSet = new AnimationSet(false);
		animSet.addAnimation(translateAnimation);
		animSet.addAnimation(scaleAnimation);
		animSet.setFillAfter(true);

		imgJuguete.startAnimation(animSet);
		// The same AnimationSet drives both the gift and its aura, so the two move and grow
		// together.
		aura.startAnimation(animSet);
	}

	/**
	 * GONE removes the gift and aura from the layout until showNewGift makes them visible again.
	 */
	private void hideGifts(){
		ImageView imgJuguete = findViewById(R.id.imgJuguete);
		ImageView aura = findViewById(R.id.imageViewAura);
		imgJuguete.setVisibility(View.GONE);
		aura.setVisibility(View.GONE);
	}

	//AD PART

	@Override
	protected boolean getAdsEnabled() {
		return true;
	}

	@Override
	protected Integer getResIdImagePremium() {
		return R.drawable.billing_img_pinochio;
	}

	@Override
	protected PlayingBaseSplash.Store getStore() {
		return null;
	}
}
