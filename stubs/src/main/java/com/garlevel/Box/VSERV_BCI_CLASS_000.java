/*
 * Stand-in for the ad SDK's start and end screens, so the game builds and runs without the real
 * SDK. It shows no ad: the start call hands straight back to the MIDlet's own start, and the end
 * call closes the MIDlet.
 */
package com.garlevel.Box;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {

	private final MIDlet midlet;

	public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		System.out.println("ad stand-in: start ad skipped, handing over to the game");
		((BoxMidlet) midlet).VSERV_BCI_orgApp_Start_000();
	}

	public void showAtEnd() {
		System.out.println("ad stand-in: end ad skipped, closing");
		midlet.notifyDestroyed();
	}
}
