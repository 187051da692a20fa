package com.mivorio.dev649829.app721431;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/** Base of the app's screens: theme overrides for detail screens, the toolbar and Up. */
public abstract class MivorioActivity extends AppCompatActivity {

	public abstract String[] getParentClassNamesArray();
	protected abstract String getActivityTitleForAnalytics();
	protected abstract String getActivityTypeForAnalytics();
	protected abstract boolean isParentReachable();
	protected abstract boolean isToolbarEnabled();
	protected abstract boolean getHandleCustomWindowColor();
	protected abstract boolean isDetailActivity();
	protected abstract void setContentView();

	/**
	 * Read only when isDetailActivity is true. Subclasses override it to pick another detail
	 * style.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overrides go onto the theme before super.onCreate and setContentView, so inflated
		// views already use them. Force true lets them replace the theme's own values.
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			// setContentView ran first, so R.id.toolbar can be found in the layout.
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			// Up shows only for screens with a parent. The index test expects it to be off on the
			// top-level screen.
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up always opens the first class of getParentClassNamesArray. An empty array throws here.
		if (item.getItemId() == android.R.id.home) {
			// Back to the top-level screen, reusing the one already open.
			Intent parent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
			startActivity(parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			// Also closes this screen when CLEAR_TOP had nothing above the parent to clear.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class ParentChecker {
		/** A screen has a parent unless it is itself one of the top-level screens. */
		public boolean isParentReachable(MivorioActivity activity, String theme) {
			// Compares full class names, so a subclass of a top-level screen counts as having a
			// parent.
			return !Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
		}
	}
}
