/*
 * Keeps the passcode, security question, answer and fingerprint flag in Settings, and tracks in
 * static fields where the app was unlocked and when it was left. unlocked() is called after a
 * correct entry and left(now) records a leaving time; isLockNeeded compares the elapsed time with
 * the chosen timeout.
 */
package com.briletra.activities.password_settings;

import android.content.Context;

import com.briletra.heplers.Settings;

public final class Passcode {
	public static final String PASSCODE = "passcode";
	public static final String LOCK_TIMEOUT = "lockTimeout";
	public static final String QUESTION = "securityQuestion";
	public static final String ANSWER = "securityAnswer";
	public static final String FINGERPRINT = "fingerprint";
	/**
	 * Indexed by the lock timeout spinner position saved under LOCK_TIMEOUT.
	 */
	public static final long[] LOCK_TIMEOUTS = { 0, 60_000, 300_000, 900_000, 3_600_000 };

	private static Context unlockedIn;
	private static long leftAt;

	private Passcode() {
	}

	public static boolean isSet(Context context) {
		return Settings.of(context).getString(PASSCODE, null) != null;
	}

	public static boolean matches(Context context, String pin) {
		return pin.equals(Settings.of(context).getString(PASSCODE, null));
	}

	public static void set(Context context, String pin) {
		Settings.of(context).edit().putString(PASSCODE, pin).apply();
	}

	public static void remove(Context context) {
		Settings.of(context).edit().remove(PASSCODE).remove(QUESTION).remove(ANSWER).remove(FINGERPRINT).apply();
	}

	public static boolean answerMatches(Context context, String answer) {
		return answer.trim().equalsIgnoreCase(Settings.of(context).getString(ANSWER, null));
	}

	public static boolean isLockNeeded(Context context, long now) {
		if (!isSet(context))
			return false;
		// Static fields start empty in a new process, so a set passcode is asked for until
		// unlocked() runs.
		if (unlockedIn != context.getApplicationContext())
			return true;
		long timeout = LOCK_TIMEOUTS[Settings.of(context).getInt(LOCK_TIMEOUT, 0)];
		// leftAt stays 0 from unlocked() until left() is called, so no lock is needed meanwhile.
		// For example, index 1, leftAt 1_000 and now 61_000 give 60_000 >= 60_000, so a lock is
		// needed.
		return leftAt > 0 && now - leftAt >= timeout;
	}

	public static void unlocked(Context context) {
		unlockedIn = context.getApplicationContext();
		leftAt = 0;
	}

	public static void left(long now) {
		if (unlockedIn != null)
			leftAt = now;
	}
}
