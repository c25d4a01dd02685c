package com.mellerel.forgoogle;

import android.os.AsyncTask;

/**
 * Starts the receipt upload thread, or wakes it up at once when it is already running.
 */
public class LoadtoThread extends AsyncTask<Void, Void, Void> {
	@Override
	protected Void doInBackground(Void... params) {
		YzGooglePayThread thread = YzGooglePayThread.getInstece();
		if (thread.isAlive()) {
			thread.resetMsleep();
		} else if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
		return null;
	}
}
