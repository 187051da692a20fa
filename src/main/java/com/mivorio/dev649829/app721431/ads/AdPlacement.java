package com.mivorio.dev649829.app721431.ads;

/** Where a banner is shown. */
public enum AdPlacement {
	/**
	 * CONTENT is the only placement a banner can take.
	 */
	CONTENT
}
