package com.gi.playinglibrary.markets.ci;

/** The Samsung store's splash. */
public abstract class SamsungDefaultSplash extends DefaultSplash {
}
