package com.mivorio.dev649829.app721431;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {
	/** State kept for the page shown; cleared when another page is selected. */
	Object pageState;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		// The two-argument constructor is the one layout inflation calls.
		super(context, attrs);
	}
}
