/*
 * Names the kinds of audio service event; Paused is the only one.
 */
package com.mivorio.dev649829.app721431;

public class AudioService {
	public enum AudioEventType {
		Paused
	}
}
