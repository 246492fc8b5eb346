package com.gi.playinglibrary.markets.ci;

/** The Nook store's splash. */
public abstract class NookDefaultSplash extends DefaultSplash {
}
