/*
 * Keeps a like counter that is persisted as decimal text under the "liked" record, which BoxMidlet
 * reads back at start and CommandHandler compares with 3. likeOnFacebook sets the counter to 4,
 * saves it, asks the platform to open a web page, and then runs the same two showAtEnd calls as
 * BoxMidlet.destroyApp. incrementLikeCount adds one, saves the result and runs the same calls.
 */
package com.garlevel.Box;

import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;

import menu.MenuContainer;

public final class LikeManager {

  public static MenuContainer likeMenu;

  public static int likeCount;
  static Hashtable vservConfigHashTable;
  public static void likeOnFacebook() {
    // The fixed value 4 means any later check of likeCount >= 3 passes after this call.
    likeCount = 4;
    com.garlevel.Box.Utility.Storage.save("liked", Integer.toString(likeCount).getBytes());
    // A failed platformRequest is only printed, so the save above has already happened and the
    // showAtEnd calls below still run.
    try {
      BoxMidlet.getInstance()
              .platformRequest("http://m.facebook.com/examplestudio");
    } catch (ConnectionNotFoundException e) {
      e.printStackTrace();
    }
    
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
  }

  public static void incrementLikeCount() {
    // The new count is saved at once; a count of 2, for example, becomes 3 and "3" is stored.
    likeCount++;
    com.garlevel.Box.Utility.Storage.save("liked", Integer.toString(likeCount).getBytes());
    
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
  }
}
