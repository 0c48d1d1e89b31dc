package com.fennelin.search.downloadmanger;

final class WidthWaitThread extends Thread {

	final DownloadMangerActivity activity;

	WidthWaitThread(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Polls every 100 ms until the cursor image has a positive width; an interrupt ends the
		// wait with no setup.
		do {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		} while (activity.cursorImage.getWidth() <= 0);
		// Setup then runs on the handler's thread.
		activity.handler.sendEmptyMessage(0);
	}

}
