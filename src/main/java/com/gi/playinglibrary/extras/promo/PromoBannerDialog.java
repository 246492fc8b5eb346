package com.gi.playinglibrary.extras.promo;

public class PromoBannerDialog {

	/** What to do once the exit banner is done with. */
	public interface AfterBanner {
		void afterBanner();
	}
}
