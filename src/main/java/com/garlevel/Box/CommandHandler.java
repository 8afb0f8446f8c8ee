/*
 * Routes UI command events to game state changes by event type and source id. For type 0, id 2
 * resets and sets state 16, and id 4 stops all sound. Id 4 then runs the showAtEnd
 * sequence when likeCount is at least 3, and otherwise moves to state 12. Id 6 flags the music to
 * resume, unloads the main menu and starts StoreLauncher. For type 2, id 5 toggles the sound, and
 * ids not listed do nothing.
 */
package com.garlevel.Box;

import java.util.Hashtable;

import events.Event;
import game.SoundManager;

final class CommandHandler implements events.EventListener {

  private final MainGameCanvas gameScreen;
  
  static Hashtable vservConfigHashTable;
  CommandHandler(final MainGameCanvas gameScreen) {
    this.gameScreen = gameScreen;
  }

  /* Handles User's Command And Redirects State Accordingly */
  public final void onEvent( Event event) {

    if (event.getType() == 0) {
      switch (event.getSource().getId()) {
      case 2:
        this.gameScreen.disposeMainMenu();
        this.gameScreen.setState(16);
        break;
      case 4:
        SoundManager.getInstance().stopAll();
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
        MainGameCanvas.setResumePending(true);
        SoundManager.getInstance().stopAll();
        // The resume is flagged and the menu unloaded before StoreLauncher starts its thread,
        // which ends by calling destroyApp.
        MainGameCanvas.getMainMenuOf(this.gameScreen).unload();
        new StoreLauncher(this.gameScreen);
        break;
      }
    }
    if (event.getType() == 2) {
      switch (event.getSource().getId()) {
      case 5:
        SoundManager.getInstance().toggle();
        // If the toggle leaves the sound on, play(0) restarts the music at once.
        if (!SoundManager.getInstance().isMuted()) {
          SoundManager.getInstance().play(0);
        }
        break;
      }
    }
  }
}
