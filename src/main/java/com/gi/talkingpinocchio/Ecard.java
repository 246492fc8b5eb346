/*
 * Shows a greeting-card screen where the user types into a text field whose background is one of
 * three card images, then shares a snapshot of that field as a picture. The prev and next buttons
 * step a shared static index through the backgrounds. Each step slides a copy of the field's
 * drawing cache off screen and rescales the field's padding so the text stays inside the card's
 * writing area. The send button copies the same drawing cache and hands it to DrawableManager to
 * save and share, so the cache must be enabled (onResume does this) before either path runs. Flags
 * in a nested intent bundle decide whether ads load and whether a store reference is added to the
 * shared text.
 */
package com.gi.talkingpinocchio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;
import com.gi.playinglibrary.core.utils.DrawableManager;

import java.io.IOException;

public class Ecard extends Activity{

	/**
	 * Appended to the shared text, after the localized download line, only when market references
	 * are enabled.
	 */
	public static final String DIRECCION_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchio";


	public boolean isAndroidMarketReferencesEnabled;
	/**
	 * Shared by both background listeners and read for padding; each listener constructor resets
	 * it to 0, matching the card 0 padding set in onCreate.
	 */
	protected static int tarjetaIndex;

	/**
	 * Card backgrounds in browsing order; the listener pairs index 2 with dark text colors and the
	 * others with light ones.
	 */
	public static Integer[] listFondos = { R.drawable.ecard1,
		R.drawable.ecard2, R.drawable.ecard3 };

	/**
	 * Padding per card in image pixels, ordered top, right, bottom, left to match the index
	 * constants below.
	 */
	private static final float[][] PADDING = { {215f,20f,100f,50f}, {188f,22f,180f,110f}, {205f,65f,90f,65f} };
	/**
	 * The same padding as fractions: top and bottom divided by the 480 image height, right and
	 * left by the 320 width, e.g. 215/480 = 0.4479 and 20/320 = 0.0625 for card 0.
	 */
	private static final float[][] PADDING_x1 = { {0.44791666f, 0.0625f, 0.20833333f, 0.15625f}, {0.39166668f,0.06875f,0.375f,0.34375f}, {0.42708334f,0.203125f,0.1875f,0.203125f} };

	private static final float IMAGE_REAL_WIDTH = 320;
	private static final float IMAGE_REAL_HEIGHT = 480;
	private static final int TOP = 0;
	private static final int RIGHT = 1;
	private static final int BOTTOM = 2;
	private static final int LEFT = 3;

	public ImageButton writeBtn;
	public ImageButton sendBtn;
	public ImageButton backBtn;
	public EditText textoTarjeta;
	public ImageButton cambiaFondoIzq;
	public ImageButton cambiaFondoDer;

	/**
	 * Copy of the field's snapshot shown during the slide; the old copy is recycled before each
	 * replacement so only one is held.
	 */
	Bitmap bitmapAnimation;
	private ImageView imageViewAnimation;

	public Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinocchio_ecard);

		backBtn = findViewById(R.id.backButton);
		writeBtn = findViewById(R.id.textButton);
		sendBtn = findViewById(R.id.sendButton);
		textoTarjeta = findViewById(R.id.editTextECard);

		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The field has not been laid out yet, so the screen size is used instead of its own size
		// when scaling card 0's padding.
		recalculateEditTextPadding(0,dm.widthPixels,dm.heightPixels);

		imageViewAnimation = findViewById(R.id.imageViewECardAnim);

		cambiaFondoIzq = findViewById(R.id.buttonPrev);
		cambiaFondoDer = findViewById(R.id.buttonNext);

		activity = this;

		isAndroidMarketReferencesEnabled = isAndroidMarketReferencesEnabled();

		// Must follow the view lookups above; building the listeners also resets tarjetaIndex to
		// 0.
		prepareListeners();
		
		AdsManager.shareAdsManager().configAds(this, this.findViewById(R.id.adsLayoutContainer), isAdEnabled());
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// Sharing turns the drawing cache off, so it is turned back on each time the screen
		// returns to the foreground.
		textoTarjeta.setDrawingCacheEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}


	@Override
	public void onBackPressed() {
		// Runs the interstitial check before the activity finishes, the same as the on-screen back
		// button.
		setAdsBack();

		super.onBackPressed();

	}


	/**
	 * Shows the cached interstitial only while the shared flag allows it, then caches the next one
	 * and records the showing.
	 */
	public void setAdsBack() {
		if (InterstitialFlagManager.canshowAds) {
			AdsLibBinding.showCachedInterstitial(this);
			AdsLibBinding.cacheInterstitial(this);
			InterstitialFlagManager.AdInterstitialShowed();
		}
	}


	public void prepareListeners() {

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAdsBack();
				activity.finish();
			}
		});


		writeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only moves focus to the field; typing starts from there.
				textoTarjeta.requestFocus();
			}
		});


		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Bitmap drawingCache =textoTarjeta.getDrawingCache();
				// A null or recycled cache leaves nothing to copy, so the click only logs.
				if (drawingCache == null || drawingCache.isRecycled()) {
					Log.e("tag", "SEND BITMAP error");
					return;
				}else{

					// Copies the cache so the shared image does not depend on the field's cache,
					// which is destroyed when caching is turned off below.
					final Bitmap ecard = Bitmap.createBitmap(drawingCache);
					if (ecard == null || ecard.isRecycled()) return;
					
					// The field is disabled while saving and sharing. After a share the drawing cache
					// stays off until onResume enables it again.
					textoTarjeta.setEnabled(false);
					final String pathRecord= PlayingConstants.PATH_ECARD;
					final String appName = activity.getResources().getString(R.string.app_name);
					final String googlePlayReference = activity.getResources().getString(R.string.download_it_in_google_play) + "\n " + DIRECCION_MARKET;
					String textToShare = activity.getResources().getString(R.string.text_share_with_friends);
					if (isAndroidMarketReferencesEnabled) {
						textToShare += googlePlayReference;
					}
					
					try {
						DrawableManager.saveAndShareBitmap(appName, appName, textToShare, pathRecord, ecard, activity,true);
						// Turned off only after a successful save; after a failure the cache stays
						// on for another try.
						textoTarjeta.setDrawingCacheEnabled(false);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(activity, R.string.ecard_not_saved, Toast.LENGTH_LONG).show();
					}
					// Re-enabled on both the success and the failure path.
					textoTarjeta.setEnabled(true);
				}
			}
		});


		// -1 steps back and 1 steps forward through listFondos.
		cambiaFondoIzq.setOnClickListener(new OnClickListenerChangeFondos(-1));
		cambiaFondoDer.setOnClickListener(new OnClickListenerChangeFondos(1));

	}

	/**
	 * Reads Ads_enabled from the nested playing_extras bundle; a missing extras bundle, nested
	 * bundle or key each give false.
	 */
	private boolean isAdEnabled() {
		Bundle extras =getIntent().getExtras();
		if(extras!=null){
			extras = extras.getBundle("playing_extras");
			if(extras!=null){
				return extras.getBoolean("Ads_enabled");
			}	
		}
		return false;
	}

	/**
	 * Same lookup as isAdEnabled, but for Market_reference_enabled, with false as the fallback.
	 */
	private boolean isAndroidMarketReferencesEnabled() {
		Bundle extras =getIntent().getExtras();
		if(extras!=null){
			extras = extras.getBundle("playing_extras");
			if(extras!=null){
				return extras.getBoolean("Market_reference_enabled");
			}	
		}
		return false;
	}


	private void recycleBitmapAnimation() {
		if (bitmapAnimation != null && !bitmapAnimation.isRecycled())
			bitmapAnimation.recycle();
	}


	/**
	 * Each callback only logs its name; the event handlers and canSelectArbitrarily return false,
	 * so no event is reported as consumed.
	 */
	public class MovementMethodTextCard implements MovementMethod
	{

		@Override
		public boolean onKeyDown(TextView widget, Spannable text, int keyCode,
				KeyEvent event) {
			Log.d("ECard","onKeyDown");
			return false;
		}

		@Override
		public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
			Log.d("ECard","onKeyOther");
			return false;
		}

		@Override
		public boolean onKeyUp(TextView widget, Spannable text, int keyCode,
				KeyEvent event) {
			Log.d("ECard","onKeyUp");
			return false;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable text,
				MotionEvent event) {
			Log.d("ECard","onTouchEvent");
			return false;
		}

		@Override
		public boolean onTrackballEvent(TextView widget, Spannable text,
				MotionEvent event) {
			Log.d("ECard","onTrackballEvent");
			return false;
		}

		@Override
		public void initialize(TextView widget, Spannable text) {
			Log.d("ECard","initialize");
		}

		@Override
		public boolean canSelectArbitrarily() {
			Log.d("ECard","canSelectArbitrarily");
			return false;
		}


		@Override
		public boolean onGenericMotionEvent(TextView widget, Spannable text,
				MotionEvent event) {
			Log.d("ECard","onGenericMotionEvent");
			return false;
		}


		@Override
		public void onTakeFocus(TextView widget, Spannable text, int direction) {
			Log.d("ECard","onTakeFocus");
		}

	}


	/**
	 * Fits as many whole lines as the height allows: 200 px of height at a 40 px line height gives
	 * 5 lines, and the int cast drops any partial line.
	 */
	private void calculateLines(float heightText, EditText text)
	{
		float lineHeight = text.getLineHeight();
		int linesNumber = (int) (heightText/lineHeight);
		text.setLines(linesNumber);  
		text.setScrollContainer(false);
	}



	/**
	 * Steps tarjetaIndex by a fixed direction with wraparound, slides the old card image away,
	 * then applies the new background, colors and padding.
	 */
	public class OnClickListenerChangeFondos implements View.OnClickListener
	{

		private int direction;
		private int tamFondos;

		public OnClickListenerChangeFondos(int pDirection)
		{
			direction = pDirection;
			tamFondos = listFondos.length;
			// Both listeners are built together in prepareListeners, so the index restarts at the
			// first card.
			tarjetaIndex = 0;
		}

		@Override
		public void onClick(View v) {
			// Java's % keeps the sign, so going back from 0 gives -1, which is reset below to 2;
			// going forward from 2 gives 3 % 3 = 0.
			tarjetaIndex = (tarjetaIndex + direction) % tamFondos;
			if (tarjetaIndex < 0)
			{
				tarjetaIndex = tamFondos - 1;
			}

			// The background changes right away behind the overlay, which still shows the old
			// snapshot while it slides.
			if (animateView(direction, textoTarjeta.getDrawingCache()))
			{
				if (tarjetaIndex == 2)
				{	
					textoTarjeta.setTextColor(Color.BLACK);
					textoTarjeta.setHintTextColor(Color.DKGRAY);
				}
				else 
				{
					textoTarjeta.setTextColor(Color.WHITE);
					textoTarjeta.setHintTextColor(Color.LTGRAY);
				}

				textoTarjeta.setBackgroundResource(listFondos[tarjetaIndex]);
				// Uses the field's own size here, since the field has been laid out by the time a
				// button is tapped.
				recalculateEditTextPadding(tarjetaIndex, textoTarjeta.getWidth(), textoTarjeta.getHeight()); 
			}
		}

		private boolean animateView(int direction, Bitmap drawingCache) {

			boolean animOK = true;

			// The buttons stay hidden until the delayed runnable after the slide shows them again.
			cambiaFondoIzq.setVisibility(View.GONE);
			cambiaFondoDer.setVisibility(View.GONE);
			sendBtn.setVisibility(View.GONE);

			if(drawingCache != null){
				imageViewAnimation.setVisibility(View.VISIBLE);
				recycleBitmapAnimation();
				bitmapAnimation =  Bitmap.createBitmap(drawingCache);
				imageViewAnimation.setImageBitmap(bitmapAnimation);

				// Moves the overlay horizontally by -direction times its own width: next (1)
				// slides it left, previous (-1) slides it right.
				Animation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -direction,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);

				anim.setDuration(1000);
				// Keeps the overlay at its end position until it is hidden.
				anim.setFillAfter(true);

				anim.setInterpolator(Ecard.this , android.R.anim.decelerate_interpolator);


				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

						// Caching is off while the slide runs and back on at its end, so the next
						// snapshot is rebuilt from the new background.
						textoTarjeta.setDrawingCacheEnabled(false);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						textoTarjeta.setDrawingCacheEnabled(true);

						// 500 ms after the slide ends, the overlay is hidden and the buttons fade
						// in over another 500 ms.
						imageViewAnimation.postDelayed(new Runnable() {

							@Override
							public void run() {
								
								imageViewAnimation.setBackgroundColor(Color.argb(0, 0,0, 0));
								imageViewAnimation.setVisibility(View.GONE);

								cambiaFondoIzq.setVisibility(View.VISIBLE);
								cambiaFondoDer.setVisibility(View.VISIBLE);
								sendBtn.setVisibility(View.VISIBLE);

								AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
								alpha.setDuration(500);

								sendBtn.startAnimation(alpha);
								cambiaFondoIzq.startAnimation(alpha);
								cambiaFondoDer.startAnimation(alpha);

							}
						}, 500);

					}
				});

				imageViewAnimation.startAnimation(anim);
			}
			else
			{
				// No snapshot to animate: undo the index change
				animOK = false;
				// The same wraparound in reverse: undoing a step from 2 to 0 with direction 1
				// gives -1, which is reset to 2.
				tarjetaIndex = (tarjetaIndex - direction) % tamFondos;
				if (tarjetaIndex < 0)
				{
					tarjetaIndex = tamFondos - 1;
				}
			}

			return animOK;
		}
	}


	private void recalculateEditTextPadding(int tarjetaIndex, float width, float height)
	{
		// Scales the card's fractions by the given size and truncates: card 0 at 480x800 gives top
		// 358, right 30, bottom 166, left 75.
		int top = (int)(PADDING_x1[tarjetaIndex][TOP] * height);
		int right = (int)(PADDING_x1[tarjetaIndex][RIGHT] * width);
		int bottom = (int)(PADDING_x1[tarjetaIndex][BOTTOM] * height);
		int left = (int)(PADDING_x1[tarjetaIndex][LEFT] * width);
		

		// setPadding takes left, top, right, bottom, unlike the table's top, right, bottom, left
		// order.
		textoTarjeta.setPadding(left, top, right, bottom);
	}

}
