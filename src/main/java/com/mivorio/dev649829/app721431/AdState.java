package com.mivorio.dev649829.app721431;

/** States of an ad, as InterstitialHelperBase.getAdState reports them. */
public final class AdState {
	/**
	 * Plain int constants rather than an enum; tests set them through setAdState.
	 */
	public static final int none = 0;
	public static final int loaded = 1;
	public static final int shown = 2;
	public static final int error = 3;
}
