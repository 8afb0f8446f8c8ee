/*
 * Constructed once while the game loads; it holds nothing.
 */
package game;

public final class StartupScreen {
	public StartupScreen() {
	}
}
