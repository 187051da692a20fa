/*
 * Gives each grid cell a margin of one dp on all four sides, so neighbouring cells sit two margins
 * apart.
 */
package com.mivorio.dev649829.app721431;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** An even spacing around each grid cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public SpacingItemDecoration(Context context) {
		// The cast truncates: at density 1.5 the 1.5 px becomes 1 px.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
