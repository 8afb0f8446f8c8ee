/*
 * Constructed once while the game loads (kept by the canvas); it holds nothing.
 */
package game;

public final class StatsTracker {
	public StatsTracker() {
	}
}
