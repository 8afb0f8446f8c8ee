/*
 * MIDlet entry point holding the single instance that other classes fetch through getInstance.
 * startApp and destroyApp each build a fresh config Hashtable for a VservAgent and a second one
 * for VSERV_BCI_CLASS_000, then call showAtStart or showAtEnd respectively.
 * VSERV_BCI_orgApp_Start_000 does the game setup: it records the instance, creates the MainGameCanvas,
 * hands it to ScreenManager, shows it and restores the stored like count.
 */
package com.garlevel.Box;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BoxMidlet extends MIDlet {

  private MainGameCanvas gameCanvas;

  /**
   * Assigned only in VSERV_BCI_orgApp_Start_000, so getInstance returns null until that method has
   * run.
   */
  private static BoxMidlet instance;
  /**
   * Shared static table that is replaced by a new Hashtable before each use, so keys from an
   * earlier call never carry over.
   */
  static Hashtable vservConfigHashTable;
  
  public static BoxMidlet getInstance() {
    return instance;
  }

  public void VSERV_BCI_orgApp_Start_001()
  {
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean arg0) {
                vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
		vservConfigHashTable.put("propId", "PROP_ID");
		VservAgent vservAgent = new VservAgent(this,vservConfigHashTable);		
		vservAgent.showAtEnd();
		
		vservConfigHashTable = new Hashtable();
		
		vservConfigHashTable.put("appId_end", "APP_ID");
		vservConfigHashTable.put("showAt", "both");
		  vservConfigHashTable.put("cancelLabel", "Continue");
		vservConfigHashTable.put("viewMandatory_end", "true");
		
		new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtEnd();

  }

  public void VSERV_BCI_orgApp_Start_000()
  {
        	vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
		vservConfigHashTable.put("propId", "PROP_ID");
		VservAgent vservAgent = new VservAgent(this,vservConfigHashTable);		
		vservAgent.showAtStart();
		
   // Set before the screen is created, so getInstance is non-null from here on.
   instance = this;
    gameCanvas = MainGameCanvas.getInstance();
    com.garlevel.Box.Utility.ScreenManager.init(gameCanvas, this);
    Display.getDisplay(this).setCurrent(gameCanvas);
    // The "liked" record holds the decimal text written by LikeManager, so a stored "4" restores
    // likeCount 4. If the record is absent, likeCount keeps its default of 0. Any other content
    // makes Integer.parseInt throw.
    byte[] data = com.garlevel.Box.Utility.Storage.load("liked");
    if (data != null) {
      String ct = new String(data);
      LikeManager.likeCount = Integer.parseInt(ct);
      System.out.println(" likeCount " + LikeManager.likeCount);
    }
  }

  protected void startApp() {
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
		vservConfigHashTable.put("propId", "PROP_ID");
		VservAgent vservAgent = new VservAgent(this,vservConfigHashTable);		
		vservAgent.showAtStart();
		
		vservConfigHashTable = new Hashtable();
		
		vservConfigHashTable.put("showAt", "both");
		  vservConfigHashTable.put("cancelLabel", "Continue");
		vservConfigHashTable.put("appId_start", "APP_ID");
		vservConfigHashTable.put("viewMandatory_start", "true");
		
		new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
  }
}
