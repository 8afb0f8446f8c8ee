/*
 * Stand-in for the ad SDK's analytics agent, so the game builds and runs without the real SDK.
 * It shows no ads and sends nothing: each call only prints one line.
 */
package com.garlevel.Box;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent {

	public VservAgent(MIDlet midlet, Hashtable config) {
	}

	public void showAtStart() {
		System.out.println("ad stand-in: VservAgent.showAtStart");
	}

	public void showAtEnd() {
		System.out.println("ad stand-in: VservAgent.showAtEnd");
	}
}
