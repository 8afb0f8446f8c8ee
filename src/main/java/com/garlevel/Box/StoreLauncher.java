/*
 * Starts its own thread from the constructor. That thread asks the platform to open a store page
 * and then calls destroyApp on the MIDlet. Any failure is only printed.
 */
package com.garlevel.Box;

import javax.microedition.io.ConnectionNotFoundException;

/* Opens The Store Page On Its Own Thread */
final class StoreLauncher implements Runnable {

	
	public StoreLauncher(final MainGameCanvas game) {
		new Thread(this).start();
	}

	/*
	 * Launch Nokia's Store's Developer Page, Then Close The Application.
	 */
	public final void run() {
		try {
			BoxMidlet.getInstance()
					.platformRequest("http://store.ovi.mobi/publisher/examplestudio");
			BoxMidlet.getInstance().destroyApp(true);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
