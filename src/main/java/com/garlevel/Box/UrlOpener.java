/*
 * Creating an object starts a new thread at once; the canvas argument is not used. run asks the
 * MIDlet platform to open a fixed address and then calls destroyApp(true). An exception from
 * either call is printed, and a failure in the first call skips destroyApp.
 */
package com.garlevel.Box;

import javax.microedition.io.ConnectionNotFoundException;

final class UrlOpener implements Runnable {

	public UrlOpener(final MainGameCanvas canvas) {
		new Thread(this).start();
	}

	public final void run() {
		
		try {
			BoxMidlet.getInstance().platformRequest("http://moregames.example");
			BoxMidlet.getInstance().destroyApp(true);
		} catch(ConnectionNotFoundException e){
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
	
	}
}
