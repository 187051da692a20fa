package com.mivorio.dev649829.app721431;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Subclasses report ad state and readiness. This base decides when the caller's pending action
 * runs relative to the ad.
 */
public abstract class InterstitialHelperBase {
	static AudioServiceReceiver audioReceiver;

	/**
	 * Runs at most once. It is cleared after running, so a later check finds nothing to run.
	 */
	private Runnable pendingAction;
	
	boolean adAllowed = true;
	
    static Context appContext = null;
    static AudioItem currentAudio = null;
    static boolean audioPaused = false;

    private void runPendingAction() {
		if (this.pendingAction != null) {
	    	// Run the pending action
	    	this.pendingAction.run();
	    	
	    	// Clear the pending action
	    	this.pendingAction = null;
    	}
    }
                
    /**
     * Returns whether an ad was ready. When none is, the action runs immediately, so the caller
     * never waits on an ad.
     */
    public final boolean showAd(Runnable pendingAction) {
    	// Set the pending action
    	this.pendingAction = pendingAction;
    	
    	if (getAdState() == AdState.none) {
    		// Clearing the action here means the readiness check below cannot run it a second
    		// time.
    		runPendingAction();
    		
    		// Load an ad, if possible
        	AdLoader.loadNext();
    	}
    	
    	// Determine if an ad is available to show
    	boolean interstitialIsReady = isReady();
    	
    	if (!interstitialIsReady || getAdState() == AdState.error) {
    		runPendingAction();

    		// Load an ad, if possible
        	AdLoader.loadNext();
    	}
    	
    	return interstitialIsReady;
    }

	protected final void onAdShown() {
    	// When an ad is shown, the pending action runs only if the state is shown or loaded.
    	if (getAdState() == AdState.shown || getAdState() == AdState.loaded) {
    		runPendingAction();
    	}
    	
    	// Load the next ad, if possible
    	AdLoader.loadNext();
	}

	protected final void onAdError() {
    	// After an error, the held action runs, whether the state still reads loaded or the
    	// ready ad failed to show and reads error.
    	if(getAdState() == AdState.loaded || getAdState() == AdState.error) {
    		runPendingAction();
    	}

    	// Load the next ad, if possible
    	AdLoader.loadNext();
	}
	
	protected void onAdClosed() {
	}
	
	protected abstract boolean canDisplay();
	protected abstract boolean isActivityEligible(Activity activity);
	protected abstract boolean isReady();
	protected abstract void loadAd();
	protected abstract int getAdState();
	
	public static class AudioServiceReceiver extends BroadcastReceiver {
		// Get updates from the audio services
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			
			String action = intent.getAction();
			
			if (!"".equals(action)) {
				return;
			}
			
			String eventName = intent.getStringExtra("");
			AudioService.AudioEventType eventType = AudioService.AudioEventType.valueOf(eventName);

			switch (eventType) {
				case Paused:
					if (InterstitialHelperBase.audioPaused) {
						InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
						InterstitialHelperBase.audioPaused = false;
					}
					
					break;
				default:
					break;
			}					
		}
	}
}
