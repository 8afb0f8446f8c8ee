/*
 * Routes UI command events to game state changes by event type and source id. For type 0, id 2
 * resets and sets state 16, and id 4 stops all GameState activity. Id 4 then runs the showAtEnd
 * sequence when likeCount is at least 3, and otherwise moves to state 12. Id 6 marks the game as
 * closing, unloads its resources and starts StoreLauncher. For type 2, id 5 toggles GameState, and
 * ids not listed do nothing.
 */
package com.garlevel.Box;

import java.util.Hashtable;

import core.GameState;
import ui.CommandEvent;
import ui.ResourceLoader;

final class CommandHandler implements ui.CommandListener {

  private final GameScreen gameScreen;
  
  static Hashtable vservConfigHashTable;
  CommandHandler(final GameScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  /* Handles User's Command And Redirects State Accordingly */
  public final void handleEvent( CommandEvent event) {

    if (event.getType() == 0) {
      switch (event.getSource().getId()) {
      case 2:
        this.gameScreen.reset();
        this.gameScreen.setState(16);
        break;
      case 4:
        GameState.getInstance().stopAll();
        if (LikeManager.likeCount >= 3) {
          
          vservConfigHashTable = new Hashtable();
          vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
		vservConfigHashTable.put("propId", "PROP_ID");
		VservAgent vservAgent = new VservAgent(BoxMidlet.getInstance(),vservConfigHashTable);		
		vservAgent.showAtEnd();
		
		vservConfigHashTable = new Hashtable();
		
		vservConfigHashTable.put("appId_end", "APP_ID");
		vservConfigHashTable.put("showAt", "both");
		  vservConfigHashTable.put("cancelLabel", "Continue");
		vservConfigHashTable.put("viewMandatory_end", "true");
		
		new VSERV_BCI_CLASS_000(BoxMidlet.getInstance(), vservConfigHashTable).showAtEnd();
		// Returning here skips the setState(12) branch, so the game state is left unchanged.
		return;
        } else {
          this.gameScreen.setState(12);
        }
        break;
      case 6:
        GameScreen.setClosing(true);
        GameState.getInstance().stopAll();
        // Closing is flagged and resources are unloaded before StoreLauncher starts its thread,
        // which ends by calling destroyApp.
        ResourceLoader.unload(GameScreen.getResources(this.gameScreen));
        new StoreLauncher(this.gameScreen);
        break;
      }
    }
    if (event.getType() == 2) {
      switch (event.getSource().getId()) {
      case 5:
        GameState.getInstance().toggle();
        // If the toggle leaves GameState disabled, start(0) is called on it at once.
        if (!GameState.getInstance().isEnabled()) {
          GameState.getInstance().start(0);
        }
        break;
      }
    }
  }
}
