/*
 * Runs a phone game on one full-screen canvas, steered by the integer field screen: paint draws
 * whatever screen holds, keyPressed moves between screens and edits shared fields, and run, on its
 * own thread, drives loading and the timed hitting game. Startup goes from the splash (0) to
 * loading (6). There run calls loadResources, which cuts images from one packed byte array in a
 * fixed order and sets screen 2, the main menu. A character is ten feature indexes, edited,
 * randomized or loaded from five saved slots. In play (22) a matching key adds 5 damage and
 * animates a hit; 50 damage wins, 200 time loses.
 */
package bin;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas: splash, menus, character editor and the hitting game.
 *
 *   screen 0 (drawSplash)
 *     |-> screen 6 (drawProgressBar, loadResources)
 *           |-> screen 2 (drawMainMenu)
 */

class PicchiaDuroCanvas    extends FullCanvas
                               implements Runnable
{
       //--------------------------------------------
	   //*********** MAIN
       //--------------------------------------------
       int screen;
       /**
        * The constructor sets this to true, and run keeps looping for as long as it stays true.
        */
       boolean            running;
       PicchiaDuroMIDlet   midlet;
       //--------------------------------------------
       
       //--------------------------------------------
	   //*********** TEMP
       //--------------------------------------------
       int              featureIndex;
       /**
        * Indexes into the image arrays as drawGameScene uses them: [0] base 1..5, [1] hair 0..7,
        * [2] eyes 1..7, [3] eyebrows 1..6, [4] nose 1..7, [5] mouth 1..7, [6] ears 1..4, [7]
        * moustache 0..5, [8] glasses 0..3, [9] clothes 1..6. A value of 0 is never drawn, and a
        * value outside its range would index past the loaded images.
        */
       int[]            features;
       /**
        * Byte offset into PicchiaDuroMIDlet.imgData where the next image slice starts;
        * loadNextImage adds each slice's length to it.
        */
       private int             imgOffset = 0;        //used in external png reading loop
       /**
        * Index into Cost.imageSizes of the next slice. It rises by one per loadNextImage call, so
        * the calls in loadResources must follow the table's order exactly.
        */
       private int             resourceIndex = 0;    //used in external png reading loop
       //--------------------------------------------
       

       
       //--------------------------------------------
	   //*** DIPENDENTE DALLO SCHERMO
       //--------------------------------------------
       int screenWidth;                   
       int screenHeight;
       /**
        * Half the screen width, computed once in the constructor; titles, the splash images and
        * the middle fist are centred on it.
        */
       int centerX;
       //--------------------------------------------

       
       //--------------------------------------------
	   //********* MENU 1 side
       //--------------------------------------------
       boolean soundOn;
       /**
        * Milliseconds run sleeps on each pass, recomputed by resetGame from level and difficulty;
        * a smaller value makes targets come and time run out faster.
        */
       int frameDelay;
       /**
        * 0, 1 or 2, copied from the difficulty menu cursor; each step takes 50 ms off frameDelay
        * and adds 100 to the score bracket.
        */
       int difficulty;
       /**
        * Starts at 1 and is raised only by run on a win; the screens that start a new game set it
        * back to 1.
        */
       int level;
       int[] highScoresUnused;
       //Saved Profiles
       int[][] savedProfiles = new int[5][10];
       /**
        * True only while ataccatore plays its frames; drawGameScene then adds the hit images and
        * swaps the mouth for a hurt expression.
        */
       boolean animating;
       //--------------------------------------------
       
       
       //--------------------------------------------
	   //********* LOAD IMAGE/SND 
       //--------------------------------------------
       // features[0]
       Image                base[] = new Image[6];
       // features[1]
       Image                hair[] = new Image[8];
       // features[4]
       Image                nose[] = new Image[8];
       // features[2]
       Image                eyes[] = new Image[8];
       // features[3]
       Image                eyebrows[] = new Image[7];
       // features[5]
       Image                mouth[] = new Image[8];
       // features[6]
       Image                ears[] = new Image[5];
       // features[7]
       Image                moustache[] = new Image[6];
       // features[8]
       Image                glasses[] = new Image[4];
       // features[9]
       Image                clothes[] = new Image[7];
       //--------------------------------------------
       Image                bigBackgroundImage;  
       Image                splashScreenImage;
       Image                logoImageTitle;
       /**
        * Together with the images after it, this is cut from the packed data in loadResources, and
        * drawHitAnimation and drawGameScene pick among them by hitColumn, hitVariant and
        * animFrame.
        */
       Image                pA;
       Image                pB;
       Image                pC;
       Image                pD;
       Image                pE;
       Image                pF;
       Image                pG;
       Image                pH;
       Image                pI;
       /**
        * Besides marking the selected row, its width sets the x at which menu and slot labels
        * start.
        */
       Image                cursImg;
       Image                oriA;
       Image                oriB;
       Image                oriC;
       Image                oriD;
       Image                oriE;
       Image                oriF;
       Image                menuTopImg;
       /**
        * Its height is subtracted from screenHeight to seat the clothes and the last animation
        * frames on top of the bar.
        */
       Image                bottomBar;
       Image                pugno;
       Image                damTimeImg;
       Image                lavagna;
       Font                fontBold = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
       Font                menuBigFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
       Font                bigFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
       Font                plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       Sound sndAhhh;                      // will store data of preload ahhh.wav
       Sound sndSchiaffo;                  // will store data of preload schiaffo.wav
       Sound sndCarate;                    // will store data of preload carate.wav
       Sound sndDitata;                    // will store data of preload ditata.wav
       Sound sndGola;                      // will store data of preload gola.wav

       //--------------------------------------------
	   //*** PER L'HELP DELLA PAGINA IN SEQUENZA
       //--------------------------------------------       
       int listPage;
       /**
        * 24 lines, shown 8 per page by drawTextPage, so pages 0, 1 and 2; keyPressed bounds
        * listPage by this array's length on both text screens.
        */
       static final String[] helpLines = 
       {"Lo scopo del gioco e quello", "di infliggere piu danni", "nel piu breve tempo",
        "possibile al malcapitato",    "che ti troverai di fronte.", "Per sferrare sberle,pugni e",
        "colpi di cartate, dovrai",    "premere in tempo i tasti",  "(1,2 o 3) nella sequenza",
        "che ti verra presentata",     "sulla barra di gioco.",        "Quando avrai inflitto 50",
        "punti-danni passerai di",     "livello.",  "Il personaggio potrai",    "crearlo combinando a tuo",
        "piacimento una serie di",     "elementi come capelli,occhi",  "naso ecc.",
        "Potri quindi salvarlo per",   "avere poi la possibilita",    "di utilizzarlo per altre",
        "partite.",         "Buon divertimento!"};
       /**
        * Short enough to fit on page 0, which paint always shows for this screen.
        */
       static final String[] aboutLines = { "Sample Studio srl", "www.studio.example", "Version 1.0 trans. \r\nby Alex Doe",
                                            "Контакты", "www.studio.example"};
       //--------------------------------------------
       

       //--------------------------------------------
	   //**************   GIOCO
       //--------------------------------------------
        byte[][] soundData = new byte[5][];  //matrice per la memorizzazione dei dati dei file audio
        /**
         * Recreated by every resetGame; sRandom draws from it, so resetGame must run before the
         * first sRandom call.
         */
        Random random;
        /**
         * Copy of etemp taken when a level ends, shown on the win screen.
         */
        int timeResult;
        int hitColumn;         // key column of the last hit (1..3)
        int hitVariant;        // kind of hit chosen for the last key
        int animFrame;         // frame of the hit animation (1..4)
        boolean hitUpOff;      // hit animation drawn under the face
        boolean hittingBoolean;
        int aBecca;            // column the player has to hit (0 = none)
        /**
         * Top five scores, highest first; insertScore keeps that order and saveHighScores writes
         * all five to the store.
         */
        int[] classifica;
        /**
         * Game-loop passes since resetGame. Even values show a target, so tickCount/2 is the
         * number of targets shown so far.
         */
        int tickCount;
        /**
         * Elapsed time, 2 per pass. At 200, after 100 passes, run ends the level as lost;
         * drawStatusBars draws it as etemp/4 pixels, at most 50.
         */
        int etemp;
        /**
         * Grows by 5 per matching hit. At 50, ten hits, run ends the level as won; drawStatusBars
         * draws it one pixel per point.
         */
        int damage;
        int damageResult;
        /**
         * Raised on every paint of the loading screen; drawProgressBar derives the red bar's width
         * from it.
         */
        int loadProgress;
        /**
         * Set true on each game pass and false by resetGame and the result passes; drawGameScene
         * paints the large background only while it is true.
         */
        boolean showSfondo;
        /**
         * Targets missed in the level just ended: targets shown minus hits.
         */
        int errores;
        int score;
        /**
         * Labels drawn by drawMainMenu; the list in use decides which menu the user sees.
         */
        String[] menuItemLabels;
        /**
         * Screen numbers that FIRE opens, at the same indexes as menuItemLabels; the difficulty
         * and sound menus swap only the labels, since they handle FIRE themselves.
         */
        int[] menuItemTargets;
        int menuCursor;                     // PosizioneMenu
        // SAVE/LOAD
	    int selectedProfile; //indice del profilo selezionato
        /**
         * Each method that uses a store opens it anew and closes it in a finally block before
         * returning.
         */
        GameRecordStore classificaGRS;   // per memorizzare la classifica dei 5 dati punti più alti
        GameRecordStore profiliGRS;      // for memorize all profili
        /**
         * While true, the run loop skips its body. The result screens set it, and a key press
         * clears it (on the result screens, only a key they accept). Volatile, since the run loop
         * reads it while key presses set it on another thread.
         */
        volatile boolean inputActive;

	

	
       //--------------------------------------------
	   //********* LISTA DELLE MENU (1 side)
       //--------------------------------------------
       static final String[] mainMenuEntries = {
        "Новая игра",//1
        "Сложность",//2
        "Рекорды",//3 visualizza classifica
        "Помощь",//4 LEGGI
        "Звук",//5 SOUND
        "Об авторе",//6 INFO
        "Выход"//7 ESCI
       };
       
       
       /**
        * Parallel to mainMenuEntries: entry i opens screen i. Example: cursor 2 opens 4, the high
        * score table, and cursor 6 opens 45, which keyPressed handles at once by destroying the
        * midlet.
        */
       static final int[] mainMenuTargetScreens = {
		   27, 38, 4, 42, 43, 44, 45
	   };

       static final String[] createLoadMenuEntries = {
           "Случайный персонаж",//1 personaggio casuale
           "Создать",//2 CREA
           "Открыть персонаж"//3 CARICA
       };
       /**
        * 30 shows a random character, 16 opens the editor with a bare face, 31 opens the load
        * menu.
        */
       static final int[] createLoadMenuTargets =  {
    	   30, 16, 31
       };
       
       /**
        * The cursor index chosen here is stored directly in difficulty.
        */
       static final String[] difficultyEntries = {
           "Легко",//1
           "Нормально",//2
           "Сложно"//3
       };
       
       /**
        * Index 0 turns sound on and index 1 turns it off.
        */
       static final String[] soundEntries = {
           "Включить", "Выключить"
       };

	//--------------------------------------------
       

//------------------------------------------------------------------
//********************** ОПЕРАТОРЫ И ИХ ФУНКЦИИ   *****************
//------------------------------------------------------------------           
PicchiaDuroCanvas(Display disp, PicchiaDuroMIDlet m)
   {
       //****************** 
       //-- MAIN MEM
       //******************
       classifica = new int[5];

       //******************
       //-- PER LO SCHERMO
       //******************
       screenWidth = getWidth();
       screenHeight = getHeight();
       centerX = (screenWidth >> 1);

       //******************
       //-- CREAZIONTE DEL PERSONAGGIO
       //******************
       features = new int[10]; // 10 features 
       /*
        * Features
        * ==============
        * 0	face
        * 1	hair
        * 2	eyes
        * 3	eyebrows
        * 4	nose
        * 5	mouth
        * 6	ears
        * 7	moustache
        * 8	glasses
        * 9	clothes
        */


       features[0] = 1; // viso
       // Face 1 with every other feature at 0 draws a bare face, since drawGameScene skips any
       // layer whose index is 0.
       for (int k = 1; k < 10; k++) {
           features[k] = 0;
       }
       featureIndex = 0;
       // The first paint draws the splash and moves on to 6; run then loads the resources.
       screen = 0;

       //******************
       //-- SOME GLOBAL VARIABLES
       //******************
       level = 1;
       difficulty = 0;
       running = true;
       midlet = m;
       // start the menu
       menuItemLabels = mainMenuEntries;
       menuItemTargets = mainMenuTargetScreens;
       menuCursor = 0;
       soundOn = true;

       //******************
       //-- 
       //******************
       resetGame();

       //******************
       //-- per la loro implementazione
       //******************
       try {
           // The first open passes false; if it throws, a second passes true. The finally closes
           // whichever store was opened, so the block below always starts from a closed store.
           classificaGRS = new GameRecordStore("picchiaduro", false);
       }
       catch (Exception e) {
           try {
               classificaGRS = new GameRecordStore("picchiaduro", true);
           }
           catch (Exception ee) {}
       } finally {
           try {
               classificaGRS.close();
               classificaGRS = null; // make sure it gets on disk
           }
           catch (Exception e) {}
       }


       try {
           // open/create score store
           classificaGRS = new GameRecordStore("picchiaduro", false);
           // Five scores take 20 bytes at 4 each and the last 4 stay unused; all bytes are zero,
           // so a new store starts with a table of zeros.
           byte[] classificaRec = new byte[24]; // 5 record

           if (classificaGRS.isEmpty()) {
               classificaGRS.addRecord(classificaRec);

           }
           else {
               // Record 1 holds the whole table. Each score is rebuilt big-endian from four bytes;
               // & 0xff stops the three lower bytes from sign-extending. Example: bytes 0, 0, 1,
               // 44 give 256 + 44 = 300.
               byte[] record = classificaGRS.readRecord(1);

               for (int i = 0; i < 5; i++) {
                   classifica[i] = record[i * 4] << 24;
                   classifica[i] |= (record[i * 4 + 1] & 0xff) << 16;
                   classifica[i] |= (record[i * 4 + 2] & 0xff) << 8;
                   classifica[i] |= record[i * 4 + 3] & 0xff;
               }
           }
       }
       catch (Exception e) {

       } finally {
           try {
               classificaGRS.close();
               classificaGRS = null; // make sure it gets on disk
           }
           catch (Exception e) {}
       }

       try {
           // Same open-then-retry pattern as the score store, for the profile store.
           profiliGRS = new GameRecordStore("profili", false);
       }
       catch (Exception e) {
           try {
               profiliGRS = new GameRecordStore("profili", true);
           }
           catch (Exception ee) {}
       } finally {
           try {
               profiliGRS.close();
               profiliGRS = null; // make sure it gets on disk
           }
           catch (Exception e) {}
       }

       try {
           // open/create profile store
           profiliGRS = new GameRecordStore("profili", false);
           // Ten features at 4 bytes each fill 40 bytes and the last 4 stay unused. Five zero
           // records give five empty slots, because the load and save menus treat a face of 0 as
           // empty.
           byte[] profileRec = new byte[44];

           if (profiliGRS.isEmpty()) {
               for (int i = 0; i < 5; i++) {
                   profiliGRS.addRecord(profileRec);
               }

           }
           else {
               // Records 1..5 hold slots 0..4; each of the ten features is rebuilt big-endian from
               // four bytes, matching the layout saveProfile writes.
               for (int i = 0; i < 5; i++) {
                   byte[] record = profiliGRS.readRecord(i + 1);

                   for (int j = 0; j < 10; j++) {
                       savedProfiles[i][j] = record[j * 4] << 24;
                       savedProfiles[i][j] |= record[j * 4 + 1] << 16;
                       savedProfiles[i][j] |= record[j * 4 + 2] << 8;
                       savedProfiles[i][j] |= record[j * 4 + 3];
                   }
               }
           }
       }
       catch (Exception e) {

       } finally {
           try {
               profiliGRS.close();
               profiliGRS = null; // make sure it gets on disk
           }
           catch (Exception e) {}
       }
   }

   public void resetGame()
               {      
			   
                       // Example: level 1 at difficulty 0 gives 650 - 50 - 0 = 600 ms; level 4 at
                       // difficulty 2 gives 650 - 200 - 100 = 350 ms. From level 11 at difficulty
                       // 2 the value is 0 or below; Thread.sleep throws on a negative value and
                       // sleepMillis swallows it, so passes then run without pause.
                       frameDelay = 650 - (50 * level) - (50 * difficulty);
                       // Clearing tickCount, etemp and damage starts the level's timer, target
                       // count and damage bar from zero.
                       tickCount = 0;
                       etemp = 0;
                       damage = 0;
                       // Keeps the background off until run's first game pass sets it again.
                       showSfondo = false;
                       random = new Random();
              }
               

   //************** PAINTER
   public void paint(Graphics g) 
              {
	          // Draws by screen, but a few cases also change state: 0 moves on to 6 after one
	          // splash frame, 30 re-randomizes the face on every paint, 32 runs the hit animation
	          // and returns to 22, and 44 resets listPage.
	          switch(screen) {
               
               //*** FIRST SCREEN (SPLASH & PROGRESS BAR)       
                   case 0: 
       				
                      drawSplash(g);
                      // run repaints while screen is 0, so the splash is drawn once and the next
                      // paint shows the loading bar.
                      screen = 6; 
                      break;
                  
                  
                   case 6:
					  
                      // loadResources repaints after every image, so each of those paints
                      // lengthens the bar by one step.
                      drawProgressBar(g);
                      break;
                       
                       
               //*** МЕНЮ
                   case 2:
                   case 27:
                   case 37:
                   case 43:
                   case 38:
       				   
                      // The create/load, difficulty and sound menus reuse the main menu drawing
                      // with swapped labels; only these submenus get the back label.
                      drawMainMenu(g);
                      if(screen != 2)
                          drawSoftKeysTwo(g, "Назад", "");
                      break;
                   
                    
                   case 4:
                      // visualizza hiscore
                       drawHighscores(g);
                       drawSoftKeysTwo(g, "Назад", "");
                       break;
                       
                       
                   // Editor: the face on a plain fill, the feature header on top and three soft
                   // key labels below.
                   case 16:
                   
                       // character editor
                       g.setColor(0xffc164);
                       g.fillRect(0, 0, screenWidth, screenHeight);
                      drawGameScene(g);
                      drawFeatureHeader(g);
                      drawSoftKeysThree(g, "Сохранить", "С=Назад", "Начать");                      
                       break;
                       
                   case 22:
                      
                      drawPlayScreen(g);
                      break;
                   
                   case 30:
                       // Runs on every paint of this screen, so any repaint shows a new random
                       // character; the key that starts play keeps the one last drawn.
                       randomize();
                       
					   g.setColor(0xffc164);
					   g.fillRect(0, 0, screenWidth, screenHeight);
					   
                       drawGameScene(g);
                       
                       drawSoftKeysThree(g, "Начать", "С=Назад", "Другой");
                       break;

                   case 31:
                       // menu caricamento
                       drawLoadMenu(g);
                       drawSoftKeysTwo(g, "Назад", "");
                       break;
                       
                   

                   case 32:
                      // Reached from keyPressed after a matching hit; ataccatore animates the hit
                      // and sets screen back to 22.
                      ataccatore(g);
                      break;
                      
                   case 33:
                       
                      // Set by ataccatore for each frame; with animating true, drawGameScene adds
                      // the hit images.
                      drawGameScene(g);
                      break;
                 
                   
                   case 34:
                   
                      drawWinScreen(g);
                      // The right label shows level, which run has already raised to the level
                      // that comes next.
                      drawSoftKeysTwo(g, "Меню", "Liv. " + intToString(level));
                       break;
                   
                   
                       
                   case 35:
                   
                      drawLostScreen(g);
                      drawSoftKeysTwo(g, "Меню", "Riprova");
                       break;
                       
                   
                      
                   case 39:
                       // menu salvataggio
                       drawSaveMenu(g);
                       drawSoftKeysTwo(g, "Назад", "");
                       break;
                   
                   case 40:
                       // anteprima profilo
                       g.setColor(0xffc164);
                       g.fillRect(0, 0, screenWidth, screenHeight);
                       // Reads the saved row for selectedProfile, not features, so the preview
                       // shows what is stored in that slot.
                       drawProfilePreview(g, selectedProfile);
                       drawSoftKeysThree(g, "Изменить", "С=Назад", "Начать");
                       break;

                   	
                   case 42:  // HELP
                      drawTextPage(g, helpLines, "Помощь");
					  drawSoftKeysTwo(g, "Назад", "");
                      break;
                   
                   

                   case 44:
                       
                      // The about text fits on one page, so resetting here keeps it on page 0
                      // whatever keys were pressed.
                      listPage = 0;
                       
                      drawTextPage(g, aboutLines, "Об авторе");
                       
                      drawSoftKeysTwo(g, "Назад", "");
                       break;
                   
                   
                  default: break;
               
		 }
              }

   
  //************** KEYBOARD
  public void keyPressed(int keyCode) 
              {
	          
			  // getGameAction maps keys to UP, DOWN, LEFT, RIGHT and FIRE for lists, while soft
			  // and number keys are matched on keyCode; several screens check both, in turn, for
			  // the same press.
			  int gameAction=getGameAction(keyCode);
			  // A key press outside the result screens clears inputActive, which restarts a paused
			  // run loop. The result screens clear it only for the keys they accept, so a key they
			  // ignore cannot let the loop run a pass on them.
			  if(screen!=34 && screen!=35)
			  inputActive=false;
			  
              switch(screen) {
               
       //********  MENU PRINCIPALE   *****
	               case 2:
			       
                   switch (gameAction) {
                   case Canvas.UP:
                    // Cursor moves stop at the ends of the list instead of wrapping.
                    if(menuCursor > 0)
                        menuCursor--;
                    break;                                          
                   case Canvas.DOWN:
                    if(menuCursor < (menuItemLabels.length-1))
                        menuCursor++;
                    break;

                   case Canvas.FIRE:
                    // Example: cursor 1 opens screen 38. The inner switch then prepares labels and
                    // cursor for the screens that reuse drawMainMenu.
                    screen=menuItemTargets[menuCursor];
                    switch(screen)
                     {
                     case 27:
                        menuItemLabels=createLoadMenuEntries;
                        menuItemTargets=createLoadMenuTargets;
                        menuCursor=0;
                        break;

                     case 38:
                        menuItemLabels=difficultyEntries;
                        // The difficulty list opens with the cursor on the current difficulty.
                        menuCursor=difficulty;
                        break;

                     case 43:
                        menuItemLabels=soundEntries;
                        // The sound list opens on "on" (0) or "off" (1) to match the current
                        // setting.
                        if(soundOn)
                            menuCursor=0;
                        else
                            menuCursor=1;
                        break;

                     case 45:
                        midlet.destroyApp(true);
                        break;

                     default: break;
                     }
	                break;
        	   } 
               // Repaints and waits for the paint, so the next key sees the new screen drawn.
               repaint(0,0,screenWidth,screenHeight);
               serviceRepaints();
	           break;

       //******** HIGHSCORE
	           case 4:
                   switch (keyCode) {
                   // Back to the main menu with the cursor on the entry that opened this screen,
                   // index 2.
                   case -6:
                       menuItemLabels=mainMenuEntries;
                       menuItemTargets=mainMenuTargetScreens;
                       menuCursor=2;
                       screen=2;
                       break;
                   }
                   repaint(0,0,screenWidth,screenHeight);
                   serviceRepaints();
                   break;
               
	       //******** MENU IN GIOCO
	           case 22:
			   
           		//***Soft Key 2: Exit to menu
			   	   if(keyCode == -8) {
				   // -8 leaves the game for the create/load menu; resetGame clears time and damage
				   // so the next game starts fresh.
				   menuItemLabels=createLoadMenuEntries;
				   menuItemTargets=createLoadMenuTargets;
				   menuCursor=0;
				   screen=27;
				   resetGame();
				   repaint(0,0,screenWidth,screenHeight);
	        	   serviceRepaints();
                   }
				   
				   //*** gioco
				   if(hittingBoolean){
    	                   // Keys 1, 2 and 3, and the key codes paired with them, pick the column.
    	                   // Any other key returns without repainting. hitVariant chooses the
    	                   // animation and sound: columns 1 and 3 have two variants, column 2 has
    	                   // three.
    	                   switch (keyCode) {
	    	                   case -7:
	    	                   case KEY_NUM3:
	    	                   hitColumn=3;
	    	                   // Columns 1 and 3 use variant 1 or 2, and variant 1 draws the hit
	    	                   // under the face.
	    	                   hitVariant=sRandom(1,2);
	    	                   if(hitVariant==1)
	    	                       hitUpOff=true;
	    	                   else
	    	                       hitUpOff=false;
        	                   break;
        	                   
        					   case -6:
        					   case KEY_NUM1:
        					   hitColumn=1;
        					   hitVariant=sRandom(1,2);
        					   if(hitVariant==1)
        					       hitUpOff=true;
        					   else
        					       hitUpOff=false;
        					   break;
        					   
	    	                   case -5:
	    	                   case KEY_NUM2:
	    	                   hitColumn=2;
	    	                   // Column 2 uses variants 1..3; only variant 3 draws the hit over
	    	                   // the face.
	    	                   hitVariant=sRandom(1,3);
	    	                   if(hitVariant!=3)
	    	                       hitUpOff=true;
	    	                   else
	    	                       hitUpOff=false;
	    	                   break;

	    	                   default:
	    	                   return;
        	          	}

				   	// Only the shown column scores: damage grows by 5 and screen 32 makes the
				   	// repaint run the hit animation. A wrong column changes nothing and
				   	// hittingBoolean stays true, so another try fits in the same tick; ataccatore
				   	// clears it, so each target gives at most one hit.
				   	if(hitColumn==aBecca)
    				{
    					damage+=5; 
        				screen=32;
    	        		repaint(0,0,screenWidth,screenHeight);
    	        		serviceRepaints();									
    				}
				   	}
			          break;
        	   
               //******** MENU CREAZIONE PERSONAGGIO
	           case 27:
			   
                   switch (gameAction) {
                   case Canvas.UP:
                    if(menuCursor > 0)
                        menuCursor--;
                    break;                                          
                   case Canvas.DOWN:
                    if(menuCursor < (menuItemLabels.length-1))
                        menuCursor++;
                    break;

                   case Canvas.FIRE:
                    screen=menuItemTargets[menuCursor];
                    // Choosing the editor starts from a bare face, face 1 and all else 0; the
                    // random and load choices leave features as they are.
                    if(screen==16)
                     {
							features[0]=1;
							
                     		for(int j=1; j<10; j++)
                              features[j]=0;
                     }
                    menuCursor=0;
                    // The load and save menus draw their cursor at selectedProfile, so it starts
                    // on slot 0 together with menuCursor.
                    selectedProfile=0;
	        	     break;
        	   }

			   switch (keyCode) {
           		//***Soft Key 1: Exit to menu
                            case -6:
           					// -6 returns to the main menu with the cursor on its first entry.
           					menuItemLabels=mainMenuEntries;
           	        		menuItemTargets=mainMenuTargetScreens;
           	        		menuCursor=0;
           	        		screen=2;
                            break; 
               }
			   
			   repaint(0,0,screenWidth,screenHeight);
      	       serviceRepaints();
			   
               break;
	           
			   
       //******** ALTRO PER LA SCELTA
       	case 30:
			
           switch (keyCode) {
			case -8:
			// -8 goes back to the create/load menu without starting a game.
			menuItemLabels=createLoadMenuEntries;
 	        menuItemTargets=createLoadMenuTargets;
 	        menuCursor=0;
 	        screen=27;
            break; 
            
			//***Soft Key 2: another random character
            case -7:
			// Another random set; the repaint that follows runs randomize again in paint.
			randomize();
            break; 
			    
            //***Soft Key 1: Start
            case -6:
			// Starts at level 1 with the character last drawn; resetGame recomputes frameDelay for
			// that level.
			screen=22;
			level=1;
			resetGame();
            break; 
            
        }
		
 		repaint(0,0,screenWidth,screenHeight);
 	   
       break;
               
               case 37:
                   switch (gameAction) {
                    case Canvas.UP:
                     if(menuCursor > 0)
                         menuCursor--;
                     break;                                          
                    case Canvas.DOWN:
                     if(menuCursor < (menuItemLabels.length-1))
                         menuCursor++;
                     break;

                    case Canvas.FIRE:
                     // FIRE opens the target at the cursor, and -6, tested next, goes to the
                     // editor.
                     screen=menuItemTargets[menuCursor];
                     menuCursor=0;
                     break;
         	   }
                
				   switch (keyCode) {
                            case -6:
							    screen = 16;
							break;
               }
				   
				  repaint(0,0,screenWidth,screenHeight);
                  serviceRepaints();
     	          break;
               
               
      //********* SELEZIONA LA VELOCITA
               case 38:
                   
				   switch (keyCode) {
           		//***Soft Key 1: Exit to menu
                            case -6:
           					// -6 returns to the main menu on the Difficulty entry, index 1,
           					// without changing difficulty.
           					menuItemLabels=mainMenuEntries;
		        	        menuItemTargets=mainMenuTargetScreens;
                            screen = 2;
							menuCursor=1;
							break;
               }
                 
				   switch (gameAction) {
                   case Canvas.UP:
                    if(menuCursor > 0)
                        menuCursor--;
                    break;                                          
                   case Canvas.DOWN:
                    if(menuCursor < (menuItemLabels.length-1))
                        menuCursor++;
                    break;

                   case Canvas.FIRE:
                   // The cursor index 0..2 becomes difficulty; frameDelay changes only at the next
                   // resetGame.
                   difficulty=menuCursor;
                   screen=2;
				   menuItemLabels=mainMenuEntries;
	        	   menuItemTargets=mainMenuTargetScreens;
	        	   menuCursor=1;
                   break;
               }
                   
                   repaint(0,0,screenWidth,screenHeight);
                   serviceRepaints();
                   break;
                
                   
   //******** Playing sound
               case 43:
				   switch (keyCode) {
           		//***Soft Key 1: Exit to menu
                            case -6:
           					// -6 returns on the Sound entry, index 4, without changing the
           					// setting.
           					menuItemLabels=mainMenuEntries;
                               menuItemTargets=mainMenuTargetScreens;
                               screen = 2;
               				menuCursor=4;
                            break;
               }
				   
				   
                   switch (gameAction) {
                   case Canvas.UP:
                    if(menuCursor > 0)
                        menuCursor--;
                    break;                                          
                   case Canvas.DOWN:
                    if(menuCursor < (menuItemLabels.length-1))
                        menuCursor++;
                    break;

                   case Canvas.FIRE:
                   // Cursor 0 turns sound on and 1 turns it off; suonAttacati is called only while
                   // soundOn is true.
                   if(menuCursor == 0)
      	                soundOn=true;
           	        else
           	            soundOn=false;
           			screen=2;
           			menuItemLabels=mainMenuEntries;
                   menuItemTargets=mainMenuTargetScreens;
                   menuCursor=4;
                   break;
               }
				   repaint(0,0,screenWidth,screenHeight);
                   serviceRepaints();
                   break;
                
               
               
               //********  EDITOR PERSONAGGIO
               case 16:
			   
				   switch (keyCode) {		
                   case -6:
	        	   	// -6 opens the save menu on slot 0; -7 starts play at level 1 with the edited
	        	   	// features; -8 goes back to the create/load menu.
	        	   	screen=39;
	        	   	menuCursor=0;
	        	   	selectedProfile=0;
        		   break;            
			  	   
                   //***Soft Key 2: Start
	              case -7:
	                   screen=22;
	                   
	                   level=1;
	                   resetGame();
	                   
	               break; 
              
				   //***Soft Key 3: Exit to menu
                   case -8:
                   menuItemLabels=createLoadMenuEntries;
        		   menuItemTargets=createLoadMenuTargets;
        		   menuCursor=0;
        		   screen=27;
                   break;
	            }

				   switch (gameAction) {
                   case Canvas.UP:
                    // UP and DOWN move between the ten features and wrap, 0 to 9 and 9 to 0.
                    if(featureIndex==0)
                     featureIndex=9;
                    else
                     featureIndex=featureIndex-1;
           	        break;
           
                   case Canvas.DOWN:    
                    if(featureIndex==9)
                     featureIndex=0;
                    else
                     featureIndex=featureIndex+1;
                    break;
           
                   case Canvas.LEFT:
                    // Each feature wraps within its range. Hair, moustache and glasses include 0,
                    // meaning none; the others cycle from 1, and LEFT from 0 or 1 jumps to their
                    // top. Example: eyes at 1 go to 7, hair at 0 goes to 7.
                    switch(featureIndex)
                    {
                     case 2: // eyes
                      if(features[featureIndex]==1 || features[featureIndex]==0)
                       features[featureIndex]=7;   
                      else
                       features[featureIndex]=features[featureIndex]-1;    
                     break;
           
                     case 1: // hair
                      if(features[featureIndex]==0)
                       features[featureIndex]=7;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 3: // eyebrows
                      if(features[featureIndex]==1 || features[featureIndex]==0)
                       features[featureIndex]=6;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 4: // nose
                      if(features[featureIndex]==1 || features[featureIndex]==0)
                       features[featureIndex]=7;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 5: // mouth
                      if(features[featureIndex]==1 || features[featureIndex]==0)
                       features[featureIndex]=7;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 6: // ears
                      if(features[featureIndex]==1 || features[featureIndex]==0)
                       features[featureIndex]=4;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
           
                     case 0: // viso
                      // The face never reaches 0 through LEFT or RIGHT, so an edited face is
                      // always drawn and a saved slot is never read as empty.
                      if(features[featureIndex]==1)
                       features[featureIndex]=5;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 7: // moustache
                      if(features[featureIndex]==0)
                       features[featureIndex]=5;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 8: // occhiali
                      if(features[featureIndex]==0)
                       features[featureIndex]=3;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
           
                     case 9: // clothes
                      if(features[featureIndex]==1 || features[featureIndex]==0)
                       features[featureIndex]=6;   
                      else
                       features[featureIndex]=features[featureIndex]-1;
                     break;
                  }
           
                 break;
                
                 case Canvas.RIGHT:
           
                   // The mirror of LEFT: past the top, hair, moustache and glasses go back to 0
                   // and the others to 1. Example: ears at 4 go to 1, glasses at 3 go to 0.
                   switch(featureIndex)
                    {
                     case 2: // eyes
                      if(features[featureIndex]==7)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;    
                     break;
           
                     case 1: // hair
                      if(features[featureIndex]==7)
                       features[featureIndex]=0;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 3: // eyebrows
                      if(features[featureIndex]==6)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 4: // nose
                      if(features[featureIndex]==7)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 5: // mouth
                      if(features[featureIndex]==7)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 6: // ears
                      if(features[featureIndex]==4)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 0: // viso
                      if(features[featureIndex]==5)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 7: // moustache
                      if(features[featureIndex]==5)
                       features[featureIndex]=0;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 8: // occhiali
                      if(features[featureIndex]==3)
                       features[featureIndex]=0;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
           
                     case 9: // clothes
                      if(features[featureIndex]==6)
                       features[featureIndex]=1;   
                      else
                       features[featureIndex]=features[featureIndex]+1;
                     break;
                  } 
                 break;
                }

				   //*** DRAW
         	       repaint(0,0,screenWidth,screenHeight);
                   break;
                   
               //**************  LIVELLO SUPERATO
	           case 34:
			       // The keys wait until the run loop has worked out the result and paused.
			       if(!inputActive) return;
				   switch (keyCode) {

            case -7:
            // level was already raised by the run loop, so this continues with the next level at
            // its shorter frameDelay. inputActive is cleared last, so the run loop resumes only
            // once the counters of the level just ended are reset.
            resetGame();
            screen=22;
            inputActive=false; 
            break; 
			
            case -6:
            // -6 returns to the create/load menu.
            menuItemLabels=createLoadMenuEntries;
            menuItemTargets=createLoadMenuTargets;
            menuCursor=0;
            screen=27;
            resetGame();
            // insertScore reads score, so it must run before score is set to 0; resetGame does not
            // touch score.
            insertScore();
            score=0;
            inputActive=false;
            break;
            
            // Any other key keeps the loop paused.
            default: return;
			                             
               }		
			   
	           repaint(0,0,screenWidth,screenHeight);
        	   serviceRepaints();
			   break;
        	   
               
          //*********************** PARTITA PERSA
		  		
          case 35:
           if(!inputActive) return;
           switch (keyCode) {
           // -7 replays at the same level, since only a win raises level.
           case -7:
           resetGame(); 
           screen=22;
           inputActive=false; 
           break; 
		   
           case -6:
           // The lost game's score enters the table before score is cleared.
           insertScore();
           resetGame();
           score=0;
           menuCursor=0;
           screen=27;
           inputActive=false; 
           break;            
           default: return;
          }
          
           
    		  repaint(0,0,screenWidth,screenHeight);
        	  serviceRepaints();
          	  break;
		  
		  
		  	case 39:	
			   
                   switch (gameAction) {
                   case Canvas.UP:
                    if(menuCursor > 0)
                        menuCursor--;
                    break;                                          
                   case Canvas.DOWN:
                    // Five slots, so the cursor stops at 4.
                    if(menuCursor < 4)
                        menuCursor++;
                    break;

                   case Canvas.FIRE:
                    // Saves into selectedProfile, which still equals menuCursor from the end of
                    // the previous press, then previews that slot.
                    saveProfile();
                    screen=40;
	                break;
        	   
				}
			
				
			   switch (keyCode) {
               		//***Soft Key 1: Exit to menu
            	   case -6:
           			menuItemLabels=createLoadMenuEntries;
            		menuItemTargets=createLoadMenuTargets;
            		menuCursor=0;
            		screen=27;
            		break; 
			   }
			             
	           
			   // Done after both switches so the cursor image, drawn at selectedProfile, follows
			   // UP and DOWN.
			   selectedProfile=menuCursor;
			   
               repaint(0,0,screenWidth,screenHeight);
      		   serviceRepaints();
			   
  			   break;
        
        
  	case 40:
  	       // anteprima profilo
  	       switch (keyCode) {
       		//***Soft Key 3: load
       		case -8:
       		// -8 opens the load menu, -7 starts play at level 1, -6 goes back to the editor with
       		// the current features.
       		screen=31;
       		break;
       		
            //***Soft Key 2: start
            case -7:
       		screen=22;
       		
       		level=1;
                       resetGame();
            break;

            //***Soft Key 1: edit
        	case -6:
        	screen=16;
        	break;

        }
  	
        repaint(0,0,screenWidth,screenHeight);
        serviceRepaints();
    	break;

		 
		   
          case 31:

               switch (gameAction) {
               case Canvas.UP:
                   if(menuCursor > 0)
                       menuCursor -= 1;
                   break;

               case Canvas.DOWN:
                   if(menuCursor < 4)
                       menuCursor++;
                   break;

               case Canvas.FIRE:
                   // set profilo
                   if(savedProfiles[selectedProfile][0] != 0) {
                       for(int i = 0; i < 10; i++)
                           features[i] = savedProfiles[selectedProfile][i];

                       screen = 40;
                   }
                   break;
                   
               }

               // Soft keys
               switch (keyCode) {
               case -6:
                   menuItemLabels=createLoadMenuEntries;
                   menuItemTargets=createLoadMenuTargets;
                   menuCursor=0;
                   screen=27;
                   break;

               }

               // Same cursor rule as the save menu: selectedProfile follows menuCursor after every
               // key.
               selectedProfile = menuCursor;

               repaint(0,0,screenWidth,screenHeight);
               serviceRepaints();

               break;

         case 42: // help
  	    	  	case 44: // about

  	    	  		switch(gameAction)
  	    	  		{
  	       			case Canvas.UP:
			  	       	if(listPage > 0)
			  	       		listPage--;
  	       			break;
			  	       
			  	    case Canvas.DOWN:
			  	    	// The bound uses helpLines on both screens: with 24 lines, listPage
			  	    	// reaches 2 at most. On the about screen paint resets listPage to 0, so
			  	    	// the page shown never changes.
			  	    	if((listPage + 1) * 8 < helpLines.length)
			  	       		listPage++;
			  	    break;
			  	    }

  	    	  		// Soft keys
  	    	  	    switch (keyCode) {
  	               //***Soft Key 1: Exit
  	                        case -6:
  	                        
							menuItemLabels=mainMenuEntries;
  	                        menuItemTargets=mainMenuTargetScreens;
  	                        
							// The cursor returns to the entry that opened the page: 5 for about, 3
							// for help.
							if(screen == 44)
  	                            menuCursor=5;
  	                        else
  	                            menuCursor=3;
  	                            
                            screen=2;
   							listPage=0;
  	                        break;
  
  	                    }

  	            
  	    	  repaint(0,0,screenWidth,screenHeight);
  	          serviceRepaints();
  	          
  	        break;

         default: break;
         	}
        
              }
  //******  DISEGNO DELLA BARRA
  void drawProgressBar(Graphics g)      //Draw red progress bar while loading
              {
 	      int offset=10;
		  int origin = 15;
	      g.setColor(0xffffff);
		  g.drawRect(offset,screenHeight-origin,screenWidth-(2*offset),11);
          loadProgress++;
		  g.setColor(0xff0000);     //RED STATUS
		  // Width is ((screenWidth - 20)/82)*2*loadProgress - 4, with integer division first.
		  // Example: a 176-pixel-wide screen gives 156/82 = 1, so the bar is 2*loadProgress - 4
		  // pixels wide, 16 after ten paints.
		  g.fillRect(offset+2,(screenHeight-origin)+2,(((screenWidth-(2*offset)))/82)*2*loadProgress-4,8);
              }
        

              
  void drawSoftKeysThree(Graphics g, String lbl1, String lbl2, String lbl3)
              {
			  
			  // Bar image on the bottom edge; labels 18 px above the bottom at the left, centre
			  // and right, 5 px in from the sides.
			  g.drawImage(bottomBar, 0, screenHeight - bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
		      g.setFont(fontBold);
							
              g.setColor(0x000000);
              //*** Soft Key 1
              g.drawString(lbl1, 5, screenHeight - 18, Graphics.TOP | Graphics.LEFT);
 
			  //*** Soft Key 2 select/back/center
			  g.drawString(lbl2, screenWidth >> 1, screenHeight - 18, Graphics.TOP | Graphics.HCENTER);
			  
              //*** Soft Key 3
              g.drawString(lbl3, screenWidth - 5, screenHeight - 18, Graphics.TOP | Graphics.RIGHT);
				
              }
              
  void drawFeatureHeader(Graphics g)
              {
			  // Top bar of the editor: the current feature's name on the left and its index on the
			  // right, or a dash for 0.
			  g.drawImage(menuTopImg, 0, 0, Graphics.TOP | Graphics.LEFT);
		      g.setFont(fontBold);
            							
              g.setColor(0x000000);
              
              //*** 0 = di default, diverso da 0 = c'e qlche cosa assegnato
              if(features[featureIndex] == 0)
               	g.drawString("-", screenWidth - 18, 9, Graphics.TOP | Graphics.LEFT);
              else
               	g.drawString(intToString(features[featureIndex]), screenWidth - 18, 9, Graphics.TOP | Graphics.LEFT);
              
              switch(featureIndex)
               {
               case 0:
                g.drawString("Лицо", 20, 9, Graphics.TOP | Graphics.LEFT);
                break;
                 
               case 1:
                g.drawString("Волосы", 20, 9, Graphics.TOP | Graphics.LEFT);
                break;
                   
               case 2:
                 g.drawString("Глаза", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 3:
                 g.drawString("Брови", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 4:
                 g.drawString("Нос", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 5:
                 g.drawString("Рот", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 6:
                 g.drawString("Уши", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 7:
                 g.drawString("Усы", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 8:
                 g.drawString("Очки", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               case 9:
                 g.drawString("Одежда", 20, 9, Graphics.TOP | Graphics.LEFT);
                 break;
               }  
              }


  // plays the hit animation frame by frame, then returns to the game screen
  void ataccatore(Graphics g)
            {
    	     // animating makes drawGameScene draw the hit images and the hurt expression.
    	     animating = true;


           // Four frames, animFrame 1..4, each requested through screen 33 with a 20 ms pause
           // between them.
           for(int frame=1;frame<5;frame++)
            {
         
             animFrame=frame;
             screen=33;
    		  
			 repaint(0,0,screenWidth,screenHeight);
    		 serviceRepaints();
             sleepMillis(20);
            }
        // Cleared so the same target cannot score twice; run sets it again on the next even tick.
        hittingBoolean = false;
		 if(soundOn)
		  	suonAttacati();
		  // The sound plays first, then a 200 ms pause before the face returns to rest.
		  sleepMillis(200);
          animating = false;
          // Draws the resting face with animating false on this paint, then hands control back to
          // the game screen.
          drawGameScene(g);
          screen=22;
               
            }

  void suonAttacati()
              {
	          // Columns 1 and 3 share the same two clips, and column 2 has three. Each clip is
	          // stopped before play(1), so a new hit starts it again.
	          switch (hitColumn)
	          {
			   case 1:
			   switch (hitVariant)
	           	{
			   	case 1:
			   	sndCarate.stop();
                sndCarate.play(1);
                break;
        	   	
		       	case 2:
			   	sndSchiaffo.stop();
                sndSchiaffo.play(1);               
                break;
	           }
			   break;
	      
		   case 2:
			   switch (hitVariant)
	           	{
	            case 1:
	            sndGola.stop();
                sndGola.play(1);
                break;
	       
		       case 2:
	           sndAhhh.stop();
               sndAhhh.play(1);
               break;
	      
	           case 3:
	           sndDitata.stop();
               sndDitata.play(1);
               break;
	           }
			   break;
	      
		  case 3:
			   switch (hitVariant)
	           	{
			   	case 1:
			   	sndCarate.stop();
                sndCarate.play(1);
                break;
	       
		       case 2:
			   	sndSchiaffo.stop();
                sndSchiaffo.play(1);
                break;
	           }
			   break;
			   
			   default: break;
	          }
              }


//**************************************************************************************
                  //***** GENERA I RANDOM DEI NUMERI
              private int sRandom(int min, int max)
			             {
                         // A max of 0 returns 0 without drawing a number.
                         if(max==0)
        		     return 0;
		        
                  int value;
        		  do
        		   {
                    // nextInt() % 10 lies in -9..9, so any value outside [min, max] is drawn
                    // again. Example: for (1, 3) three of the nineteen possible values are kept. A
                    // min above 9 would never be met.
                    value=random.nextInt() % 10;
        		   }
           		  while(value> max || value < min);
			
        		 return value;
        		 }
   
                
   void drawPunchFist(Graphics g)
               {
               // Marks the target column: 1 at the left, 2 centred, 3 at the right, 3 px above the
               // bottom edge; aBecca 0, on odd ticks, draws nothing.
               switch(aBecca)
                {
               case 1:
                   g.drawImage(pugno, 10, screenHeight - pugno.getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                  break;
               
               case 2:
                  g.drawImage(pugno, centerX, screenHeight - pugno.getHeight() - 3, Graphics.TOP | Graphics.HCENTER);
                  break;
                
               case 3:
                  g.drawImage(pugno, screenWidth - 10, screenHeight - pugno.getHeight() - 3, Graphics.TOP | Graphics.RIGHT);
                  break;
               }
                 }


  private void randomize()
            {
	          // Each feature is drawn within the editor's range, so a random face can be opened in
	          // the editor and cycled as usual.
	          features[0]=sRandom(1,5);
              features[1]=sRandom(0,7);
              features[2]=sRandom(1,7);
              features[3]=sRandom(1,6);
              features[4]=sRandom(1,7);
              features[5]=sRandom(1,7);
              features[6]=sRandom(1,4);


              // Moustache on about one draw in three and glasses on one in four; otherwise 0,
              // which draws none.
              if(sRandom(1,3)==1)
               features[7]=sRandom(1,5);
              else
               features[7]=0;
               
              if(sRandom(1,4)==1)
               features[8]=sRandom(1,3);
              else
               features[8]=0; 
              
               //features 9 is always random
               features[9]=sRandom(1,6);
            }
                         
            private void sleepMillis (int millis) 
                  {
                   // Any exception, an interruption or a negative delay, is swallowed, so the
                   // caller just goes on.
                   try
                    {Thread.sleep(millis);}
                   catch (Exception e)
                    {}
                  }
                      

                 private String intToString(int i)
			     {
                  return Integer.toString(i);
                 }
                
                 private void refreshScreen()
			     {
                  // Paints at once; loadResources calls it between steps, so the loading bar grows
                  // while loading runs.
                  repaint();
                  serviceRepaints();
                 }
 
  
  
  void insertScore()
              {
	          // Scores below fifth place are dropped. Otherwise the first place i whose score it
	          // matches or beats takes it, the lower entries shift down and the last drops off.
	          // Example: [500, 300, 200, 100, 50] with 250 becomes [500, 300, 250, 200, 100]; a
	          // tie goes above the equal score.
	          if(score>=classifica[4])
	          { 
      		     for(int i=0; i<5; i++) //for each score
      		     { 
      		     if(score>=classifica[i]) // check if the score is better than any existing scores
			      {		        		 //it is, insert it
      		      for(int j=4;j>i;j--) // shuffle existing to make room
        		  { 
                   classifica[j]=classifica[j-1]; 
        		  }
			    	classifica[i]=score;  // and insert the new score
                    saveHighScores();
             
        		 break; // stop after inserting the score once
        		 }
        		}
			  }
              }


	 void saveProfile()
		 {
        		 // The in-memory slot is updated first, so the menus show it as filled even when
        		 // the store write below fails.
        		 for(int i=0; i<10; i++)
				  savedProfiles[selectedProfile][i]=features[i];
					  
        	 byte[] profileRec=new byte[44];
            
        	for(int i=0; i<10; i++)  
        	 {
        	    // Big-endian, 4 bytes per feature, the layout the constructor decodes; bytes
        	    // 40..43 stay zero.
        	    profileRec[i*4]=(byte) (features[i]>>24);
        	    profileRec[i*4+1]=(byte) (features[i]>>16);
        	    profileRec[i*4+2]=(byte) (features[i]>>8);
        	    profileRec[i*4+3]=(byte) features[i];
        	}
		 
		 try
	      {
        	profiliGRS = new GameRecordStore("profili", false);
      		// Slot i lives in record i + 1, the numbering the constructor reads back.
      		profiliGRS.writeRecord(selectedProfile+1,profileRec);
        }
        catch(Exception e){}
        finally 
        {
            
        	try{

        		if(profiliGRS!=null)
          		profiliGRS.close();
        	}
        
        	catch(Exception e){}
	    }
		
        }
		
        
  
//**************************************************************************************
	 void saveHighScores()
		 {
		     // The layout the constructor reads: five big-endian ints in the first 20 bytes of
		     // record 1.
		     byte[] classificaRec=new byte[24]; // 5 record
			 		 for(int i=0; i<5; i++)  
					  {
						 classificaRec[i*4]=(byte) (classifica[i]>>24);
             		 classificaRec[i*4+1]=(byte) (classifica[i]>>16);
             		 classificaRec[i*4+2]=(byte) (classifica[i]>>8);
             		 classificaRec[i*4+3]=(byte) classifica[i];
             		}
        		 
		 try
	      {
        	 classificaGRS = new GameRecordStore("picchiaduro", false);
      		 // Overwrites the one record holding the whole table.
      		 classificaGRS.writeRecord(1,classificaRec);
      		}
			 catch(Exception e){}
             finally 
               {
	            try{
			 		if(classificaGRS!=null)
				     classificaGRS.close();
					 	}
                
		   			catch(Exception e){}
	           }
		  }
        
  
  void drawStatusBars(Graphics g)
          {
          g.drawImage(damTimeImg, 0, 0, Graphics.TOP | Graphics.LEFT);
          g.setColor(0xff);
          // The blue time bar at x 29 reaches 50 px when etemp hits 200; the red damage bar at x
          // 91 grows 1 px per point up to 50.
          g.fillRect(29, 5, etemp/4, 9);
          g.setColor(0xff0000);
          g.fillRect(91, 5, damage, 9);
          }     

  
 
  
//*****************************************************************************************************************
//******************************************  DISEGNO DELLO SCHERMO  **********************************************
//*****************************************************************************************************************
  
  
  //**********  DISEGNO DEL MENU  *****
  //-------------------------*
   void drawMainMenu(Graphics ug)
         { 
        		 int borderX = 25;
        		 int borderY = 30;
        		 int actualStrHeight = 20;
        		 int color = 0xFFFFFF;

                  ug.drawImage(lavagna, 0, 0, Graphics.TOP | Graphics.LEFT);
        		  
        		  //************* DISEGNA METTERE APPUNTI
        		  ug.setColor(color);
        		  ug.setFont(menuBigFont);

                  //************* DISEGNARE LE VOCI DI MENU
                  //--------------------------*
                  
                  int drawStrY = borderY + 6;
       		// Label w is drawn at y 36 + 20w and the cursor at 31 + 20w, left of the label.
       		// Example: menuCursor 3 puts the cursor at y 91 beside the label at y 96.
       		for(int w = 0; w <  menuItemLabels.length; w +=1, drawStrY+=actualStrHeight)
       		{
       		  ug.drawString(menuItemLabels[w], borderX + (cursImg.getWidth()) + 2, drawStrY, Graphics.TOP | Graphics.LEFT);
       			
       		  if(w==menuCursor)
        		   ug.drawImage(cursImg, borderX - 2, (borderY + (w * actualStrHeight)) + 1, Graphics.TOP | Graphics.LEFT);
        		}
         }
  //-------------------------*


  
  //****************************************************************************************************************    
  void drawPlayScreen(Graphics g)
     {
       // The character, the fist marking the target column and the level number, in that order.
       drawGameScene(g);
       drawPunchFist(g);
	   drawLevelNumber(g);
             }

void drawLevelNumber (Graphics g)
               {
               g.setColor(0x333333);
               g.setFont(fontBold);
               // Drawn 3 px left of centre near the top edge.
               g.drawString(intToString(level), centerX - 3, 4, Graphics.TOP | Graphics.HCENTER);
               }
           
  

//*****************************************************************************************************************
//******************************************   ANIMAZIONE COLPO   *************************************************
//*****************************************************************************************************************   
 
   
  void drawHitAnimation(Graphics g)
             { 
	          // Draws one frame, chosen by hitColumn, hitVariant and animFrame 1..4. Frames 1..3 move
	          // the image towards the face, and frame 4 places its last image above the bottom bar.
	          // Column 3 mirrors column 1, with x measured from screenWidth minus the image width.
	          // For variant 2, x runs -140, -70, 0, 70 on the left and +140, +70, 0, -70 on the
	          // right.
	          switch (hitColumn)
	           {
	           case 1:
	           switch(hitVariant)
	           	{
			   	case 1:
	              switch(animFrame)
	               {
		           
				   case 1:
		           g.drawImage(pB, -26, 123, Graphics.TOP | Graphics.LEFT);
		           break;
		         
		           case 2:
		           g.drawImage(pB, -20, 108, Graphics.TOP | Graphics.LEFT);
          		   break;
        	   
		           case 3:
		            g.drawImage(pB, 0, 85, Graphics.TOP | Graphics.LEFT);
        		   break;
        	   
	               case 4:
		            // Frame 4 seats the last image on top of the bottom bar instead of at a fixed
		            // y.
		            g.drawImage(pD, 23, screenHeight-pD.getHeight()-bottomBar.getHeight() , Graphics.TOP | Graphics.LEFT);
        		   break;
        	   
	               default: break;
	              } 
       	   	    break;
			    
			    case 2:
	              switch(animFrame)
	               {
        	       	   case 1:
		           	      // Frame 1 sits at the very bottom edge; frames 2..4 sit on the bar and
		           	      // add oriB at half the screen height.
		           	      g.drawImage(pE, -140, screenHeight-pE.getHeight(), Graphics.TOP | Graphics.LEFT);
		           	      break;
		            
        		   	   case 2:
                          g.drawImage(oriB, 0, screenHeight/2, Graphics.TOP | Graphics.LEFT);
        		          g.drawImage(pE, -70, screenHeight-pE.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		   		  break;
        	   
		       		   case 3:
        		          g.drawImage(oriB, 0, screenHeight/2, Graphics.TOP | Graphics.LEFT);
        		          g.drawImage(pE, 0, screenHeight-pE.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		   		  break;

        		   	   case 4:
        		          g.drawImage(oriB, 0, screenHeight/2, Graphics.TOP | Graphics.LEFT);
        		          g.drawImage(pE, 70, screenHeight-pE.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		   		  break;

        		   	   default: break;
	              } 
       	   	    break;
			    
			    
			    default: break;
			   }
       		   
			   break;
	           
			   case 2:
			   	switch(hitVariant)
	           	{
				case 1:
	              switch(animFrame)
	               {
		           case 1:
		           // Column 2 images rise 10 px per frame from a fixed y, 172, 162 and 152 for
		           // this one, then sit on the bar in frame 4.
		           g.drawImage(pA, 74, 172, Graphics.TOP | Graphics.LEFT);
		           break;
		         
		           case 2:
		           g.drawImage(pA, 74, 162, Graphics.TOP | Graphics.LEFT);
         	       break;
        	   
		           case 3:
		           g.drawImage(pA, 74, 152, Graphics.TOP | Graphics.LEFT);
	               break;
        	   
        	       case 4:
                   g.drawImage(pA, 74, screenHeight-pA.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		   break; 

        	       default: break;
	              } 
	         	  break;
			   
	           case 2:
	              switch(animFrame)
	               {
		           case 1:
		           g.drawImage(pH, 38, 160, Graphics.TOP | Graphics.LEFT);
		           break;
		        
        		   case 2:
        		   g.drawImage(pH, 38, 150, Graphics.TOP | Graphics.LEFT);
                   break;
        	   
		           case 3:
		           g.drawImage(pH, 38, 140, Graphics.TOP | Graphics.LEFT);
	               break;
        	   
        	       case 4:
                   g.drawImage(pH, 38, screenHeight-pH.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		   break; 

        	       default: break;
	              } 
	         	  break;
			   
	           case 3:
        		switch(animFrame)
        		{
		        case 1:
		        g.drawImage(pI, 56, 160, Graphics.TOP | Graphics.LEFT);
                break;
        	   
		        case 2:
		        g.drawImage(pI, 56, 140, Graphics.TOP | Graphics.LEFT);
	            break;
        	   
        	    case 3:
        	    	// Variant 3 adds oriC, centred slightly above the middle, in frames 3 and 4.
        	    	g.drawImage(oriC, screenWidth>>1, (screenHeight-15)>>1, Graphics.HCENTER | Graphics.VCENTER);
		        g.drawImage(pI, 56, 120, Graphics.TOP | Graphics.LEFT);
                break;
        	   
        	    case 4:
        	    	g.drawImage(oriC, screenWidth>>1, (screenHeight-15)>>1, Graphics.HCENTER | Graphics.VCENTER);
        	    	g.drawImage(pI, 56, screenHeight-pI.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
	            break;

        	    default: break;
			}
			
	          break;
			  
			   default: break;
         	   }
			   break;
			   
               case 3:
			   switch(hitVariant)
				{
     	          case 1:
		          switch(animFrame)
		          {
			      case 1:
				    g.drawImage(pF, 26 + (screenWidth-pF.getWidth()), 123, Graphics.TOP | Graphics.LEFT);
		            break;
		           
			       case 2:
			        g.drawImage(pF, 20+(screenWidth-pF.getWidth()), 108, Graphics.TOP | Graphics.LEFT);
        		    break;
        	        
				   case 3:
				    g.drawImage(pF, screenWidth - pF.getWidth(), 85, Graphics.TOP | Graphics.LEFT);
		            break;
		            
        	        case 4:
                    g.drawImage(pC, -20 + (screenWidth-pC.getWidth()), screenHeight - pC.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		    break;

        	        default: break;
		          }
		          break;
			      
			   case 2:
               switch(animFrame)
                   {
        	        case 1:  	
		            g.drawImage(pG, 140 + (screenWidth-pG.getWidth()), screenHeight-pG.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
                    break;
        	        
		            case 2: 	
                    g.drawImage(oriB, screenWidth - oriB.getWidth(), screenHeight/2, Graphics.TOP | Graphics.LEFT);
        		    g.drawImage(pG, 70 + (screenWidth-pG.getWidth()), screenHeight-pG.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		    break;
        	   
		        	case 3:
        		    g.drawImage(oriB, screenWidth - oriB.getWidth(), screenHeight/2, Graphics.TOP | Graphics.LEFT);
        		    g.drawImage(pG, screenWidth-pG.getWidth(), screenHeight-pG.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		    break;
        		   
		            case 4:
        	        g.drawImage(oriB, screenWidth - oriB.getWidth(), screenHeight/2, Graphics.TOP | Graphics.LEFT);
        		    g.drawImage(pG, -70 + (screenWidth-pG.getWidth()), screenHeight-pG.getHeight()-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        		    break;

		            default: break;
                   }
                   break;
       		  default: break;
     			}

				break;
	          default: break;
         	}
             }


  // draws a saved profile without the hit effects
  void drawProfilePreview(Graphics g, int profile)
             {
           // Same layers and positions as drawGameScene, but from a saved row and without
           // background, hit images, bottom bar or status bars; a 0 skips the layer.
           if(savedProfiles[profile][9]!=0)
                g.drawImage(clothes[savedProfiles[profile][9]], screenWidth >> 1, screenHeight - bottomBar.getHeight() - clothes[savedProfiles[profile][9]].getHeight(), Graphics.TOP | Graphics.HCENTER);
           if(savedProfiles[profile][6]!=0)
                g.drawImage(ears[savedProfiles[profile][6]], screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][0]!=0)
                g.drawImage(base[savedProfiles[profile][0]], screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][1]!=0)
                g.drawImage(hair[savedProfiles[profile][1]], screenWidth >> 1, screenHeight - 45 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][2]!=0)
                g.drawImage(eyes[savedProfiles[profile][2]], screenWidth >> 1, screenHeight - 15 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][3]!=0)
                g.drawImage(eyebrows[savedProfiles[profile][3]], screenWidth >> 1, screenHeight - 40 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][4]!=0)
                g.drawImage(nose[savedProfiles[profile][4]], screenWidth >> 1, screenHeight + 10 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][5]!=0)
                g.drawImage(mouth[savedProfiles[profile][5]], screenWidth >> 1, screenHeight + 45 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][7]!=0)
                g.drawImage(moustache[savedProfiles[profile][7]], screenWidth >> 1, screenHeight + 55 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           if(savedProfiles[profile][8]!=0)
                g.drawImage(glasses[savedProfiles[profile][8]], screenWidth >> 1, screenHeight - 10 >> 1, Graphics.VCENTER | Graphics.HCENTER);
             }
  
  
  //*********************** DISEGNO LIVELLO SUPERATO ****************
  void drawWinScreen(Graphics g)  {

        int margin = 25;
		int margin_top = 30;
		int textColor = 0xffffff;

	   g.drawImage(lavagna, 0, 0, Graphics.TOP | Graphics.LEFT); // paints the Image upper left-hand corner
	   g.setFont(bigFont);
	   g.setColor(textColor);
       // run raised level before this paint, so level - 1 is the level just cleared.
       g.drawString("LIVELLO: " + intToString(level-1)+ " OK!", margin, margin_top, Graphics.TOP | Graphics.LEFT);
       g.drawString("TEMPO: " + intToString(timeResult), margin, margin_top+50, Graphics.TOP | Graphics.LEFT);
       g.drawString("DANNI: " + intToString(damageResult), margin, margin_top+70, Graphics.TOP | Graphics.LEFT);
       g.drawString("MANCATI: " + intToString(errores), margin, margin_top+90, Graphics.TOP | Graphics.LEFT);
       g.drawString("PUNTEGGIO: " + intToString(score), margin, margin_top+120, Graphics.TOP | Graphics.LEFT);
	
	   inputActive=true;    // the game loop pauses while the result is shown

       
	}

 
  
  
  
//*****************************************************************************************************************
//******************************************    PERDUTO!!!!!    ***************************************************
//*****************************************************************************************************************
//* scritta sullo schermo della fine della partita
  
  void drawLostScreen(Graphics g)
        {
        int margin = 25;
		int margin_alto = 30;
		int color = 0xFFFFFF;
		
       g.drawImage(lavagna, 0, 0, Graphics.TOP | Graphics.LEFT); // paints the Image upper lefthand corner
       g.setFont(bigFont);
       // the text
       g.setColor(color);
       // level is not raised on a loss, so this is the level just played.
       g.drawString("LIVELLO: "  + intToString(level) + " KO!", margin, margin_alto, Graphics.TOP | Graphics.LEFT);
       g.drawString("DANNI: " + intToString(damageResult), margin, margin_alto+50, Graphics.TOP | Graphics.LEFT);
       g.drawString("MANCATI: " + intToString(errores), margin, margin_alto+70, Graphics.TOP | Graphics.LEFT);
       g.drawString("PUNTEGGIO: " + intToString(score), margin, margin_alto+100, Graphics.TOP | Graphics.LEFT);
       
      // Pauses the run loop and lets keyPressed accept the result keys on this screen.
      inputActive = true;
		
        }

 
   
//*****************************************************************************************************************
//******************************************    CARICA / SALVA    *************************************************
//*****************************************************************************************************************
        void drawLoadMenu(Graphics g) {
		int borderX = 25;
        int actualStrHeight = 20;
		int borderY = 30;
		int color = 0xFFFFFF;
		int drawStrY = 0;
        
        g.drawImage(lavagna, 0, 0, Graphics.TOP | Graphics.LEFT); 
    	g.setColor(color);
    	g.setFont(bigFont);
    	// Title at y 30; slot rows follow from y 60, 20 px apart.
    	g.drawString("Carica", centerX, borderY, Graphics.TOP | Graphics.HCENTER);
        
    	//********** Disegna le voci di menu:
    	  for(int w = 0; w <  5; w +=1, drawStrY+=actualStrHeight)
       	   {
          		  // Row w at y 60 + 20w, labelled empty when its face is 0; the cursor sits 4 px
          		  // higher beside selectedProfile's row.
          		  if(savedProfiles[w][0] == 0) // profilo vuoto
          			  g.drawString("vuoto", borderX + (cursImg.getWidth()) + 2, borderY + 30 + drawStrY, Graphics.TOP | Graphics.LEFT);

            	  else
            		  g.drawString("Prof " + (w+1), borderX + (cursImg.getWidth()) + 2, borderY + 30 + drawStrY, Graphics.TOP | Graphics.LEFT);

              	  if(w==selectedProfile) // cursore sul profilo selezionato
            		  g.drawImage(cursImg, borderX - 2, borderY + 26 + drawStrY, Graphics.TOP | Graphics.LEFT);
       	   }
				}
        

        void drawSaveMenu(Graphics g) {
		int borderX = 25;
        int actualStrHeight = 20;
		int borderY = 30;
		int color = 0xFFFFFF;
		int drawStrY = 0;
        
        g.drawImage(lavagna, 0, 0, Graphics.TOP | Graphics.LEFT); 
    	g.setColor(color);
    	g.setFont(bigFont);
    	// Same slot list and positions as the load menu under a different title.
    	g.drawString("Сохранить в", centerX, borderY, Graphics.TOP | Graphics.HCENTER);
        
    	//********** Disegna le voci di menu:
    	  for(int w = 0; w <  5; w +=1, drawStrY+=actualStrHeight)
       	   {
          		  if(savedProfiles[w][0] == 0) // profilo vuoto
          			  g.drawString("vuoto", borderX + (cursImg.getWidth()) + 2, borderY + 30 + drawStrY, Graphics.TOP | Graphics.LEFT);

            	  else
            		  g.drawString("Prof " + (w+1), borderX + (cursImg.getWidth()) + 2, borderY + 30 + drawStrY, Graphics.TOP | Graphics.LEFT);

              	  if(w==selectedProfile) // cursore sul profilo selezionato
            		  g.drawImage(cursImg, borderX - 2, borderY + 26 + drawStrY, Graphics.TOP | Graphics.LEFT);
       	   }
				}
        
        
        
                
void drawGameScene(Graphics g)
             {
			  
            // Layers go back to front: background, clothes, ears, face, hair, eyes, eyebrows,
            // nose, mouth, moustache, glasses, then the bar and status bars. Hit images go before
            // the face when hitUpOff is true, after the glasses otherwise.
            if(showSfondo)
              g.drawImage(bigBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT );
        
           if(features[9]!=0)
                g.drawImage(clothes[features[9]], screenWidth >> 1, screenHeight- bottomBar.getHeight() - clothes[features[9]].getHeight(), Graphics.TOP | Graphics.HCENTER);
           if(features[6]!=0)
                g.drawImage(ears[features[6]], screenWidth>>1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
           
			  
		   // hit animations drawn behind the face
		   if(hitUpOff &&  animating)
		   {
			   drawHitAnimation(g);
        	   if(features[0]!=0)
					g.drawImage(base[features[0]],screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
           }
          	else
			{
			   if(features[0]!=0)
        	        g.drawImage(base[features[0]],screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
			}
           
			  
           if(features[1]!=0)
                g.drawImage(hair[features[1]],screenWidth >> 1, screenHeight - 45 >> 1, Graphics.VCENTER | Graphics.HCENTER);
          
           if(features[2]!=0)
                g.drawImage(eyes[features[2]],screenWidth >> 1, screenHeight - 15 >> 1, Graphics.VCENTER | Graphics.HCENTER);
    
           if(features[3]!=0)
                g.drawImage(eyebrows[features[3]],screenWidth >> 1, screenHeight - 40 >> 1, Graphics.VCENTER | Graphics.HCENTER);
    
           if(features[4]!=0)
                g.drawImage(nose[features[4]],screenWidth >> 1, screenHeight + 10 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           
          // while a hit is animated the mouth is replaced by a hurt expression
          if(animating && hitColumn==2 && hitVariant==2)
           	g.drawImage(oriA, screenWidth >> 1, screenHeight + 60 >> 1, Graphics.VCENTER | Graphics.HCENTER);
          else
		  	if(animating && (hitColumn==1 || hitColumn==3) && hitVariant==1)
		   	 g.drawImage(oriD, screenWidth >> 1, screenHeight + 60 >> 1, Graphics.VCENTER | Graphics.HCENTER);
		  	else
		   		if(animating && (hitColumn==1 || hitColumn==3) && hitVariant==2)
           	 	  g.drawImage(oriE, screenWidth >> 1, screenHeight+60>>  1, Graphics.VCENTER | Graphics.HCENTER);
		   		else
		   			if(animating && hitColumn==2 && hitVariant==1)
		           	 	g.drawImage(oriF, screenWidth >> 1, screenHeight+60>> 1, Graphics.VCENTER | Graphics.HCENTER);
        			else
                		if(features[5]!=0)
                      	 g.drawImage(mouth[features[5]], screenWidth >> 1, screenHeight + 45 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           
           // Moustache and glasses go over the mouth and eyes so they stay visible.
           if(features[7]!=0)
                g.drawImage(moustache[features[7]], screenWidth >> 1, screenHeight + 55 >> 1, Graphics.VCENTER | Graphics.HCENTER);
           
           if(features[8]!=0)
                g.drawImage(glasses[features[8]], screenWidth >> 1, screenHeight - 10 >> 1, Graphics.VCENTER | Graphics.HCENTER);
			
			
			  // hit animations drawn over the face
			  if(!hitUpOff &&  animating)
				drawHitAnimation(g);
			

              // Bar and status bars come last so no face layer covers them.
              g.drawImage(bottomBar, 0, screenHeight-bottomBar.getHeight(), Graphics.TOP | Graphics.LEFT);
             drawStatusBars(g);
              
              }           
              

//*****************************************************************************************************************
//******************************************   CARICAMENTO       **************************************************
//*****************************************************************************************************************

  	// the loadNextImage function will be used to get several images from
    // the packed image data, using the size table to find each one.
  
  private Image loadNextImage(){
	  // Cuts the next slice from the packed data, starting at imgOffset with length
	  // Cost.imageSizes[resourceIndex], then advances both so the next call gets the following
	  // slice.
	  Image img = Image.createImage(PicchiaDuroMIDlet.imgData,imgOffset,Cost.imageSizes[resourceIndex]);
	  imgOffset += Cost.imageSizes[resourceIndex];
	  resourceIndex++;
	  // Each image repaints, so the loading bar grows once per image.
	  refreshScreen();
	  return img;
    }
  
  
    void loadResources() throws Exception 
              {
               //MENU ARROW
               cursImg = Image.createImage("/image/cursore.png");  
               // The first six images come from separate files; each is followed by a repaint of
               // the loading bar.
               refreshScreen();
               
               //**************** BARRE E FRECCE *************************/   
               
               //PICCHIA BAR FIST 
               pugno = Image.createImage("/image/pugno.png");
               refreshScreen();
               
               //BOTTOM BAR IMAGE
               bottomBar = Image.createImage("/image/barraGAME.png");  
               refreshScreen();
               
               //STATUS BAR IMAGE
               damTimeImg = Image.createImage("/image/barraTempoDanni.png"); 
               refreshScreen();
			   
               //LAVAGNA
               lavagna = Image.createImage("/image/lavagna.png");
               refreshScreen();
		          
			   //EDITOR TOP BAR
               menuTopImg = Image.createImage("/image/barraSceltaPartiUP.png");  
			   refreshScreen();
				 
				// From here every image is a packed slice, 72 in one fixed sequence; moving or
				// dropping a call shifts every image after it. Feature arrays are filled from
				// index 1, leaving index 0 empty, as a value of 0 is never drawn.
				for(int i=1;i<=7;i++)
				mouth[i] = loadNextImage();
         		
				oriD = loadNextImage();
	            oriF = loadNextImage();
				oriE = loadNextImage();
                
				//capelli
				for(int i=1;i<=7;i++)
				hair[i] = loadNextImage();
				
	            pA = loadNextImage();
				pF = loadNextImage();
				pC = loadNextImage();
	            pB = loadNextImage();
	            pD = loadNextImage();

			    for(int i=1;i<=6;i++)
                clothes[i] = loadNextImage();
                
                pI = loadNextImage();
                oriC = loadNextImage();
				oriA = loadNextImage();
				oriB = loadNextImage();
				
				for(int i=1;i<=7;i++)
				nose[i] = loadNextImage();

				for(int i=1;i<=3;i++)
				glasses[i] = loadNextImage();

				for(int i=1;i<=7;i++)
				eyes[i] = loadNextImage();
				
				for(int i=1;i<=4;i++)
				ears[i] = loadNextImage();
				
				//base
				for(int i=1;i<=5;i++)
				base[i] = loadNextImage();
                
				for(int i=1;i<=5;i++)
				moustache[i] = loadNextImage();

				pG = loadNextImage();
	            pE = loadNextImage();

				for(int i=1;i<=6;i++)
				eyebrows[i] = loadNextImage();

				pH = loadNextImage();
				
				//SUONI (FILE WAV INTERO)
				soundData[0] = readSoundData("ahhh.wav",4862);
                soundData[1] = readSoundData("schiaffo.wav",3640);
			    soundData[2] = readSoundData("carate.wav",3136);
                soundData[3] = readSoundData("ditata.wav",3122);
                soundData[4] = readSoundData("gola.wav",1302);
        
                // One Sound per clip, kept for the whole run; suonAttacati replays them by hit.
                sndAhhh = new Sound(soundData[0], Sound.FORMAT_WAV);
                sndSchiaffo = new Sound(soundData[1],  Sound.FORMAT_WAV);
                sndCarate = new Sound(soundData[2], Sound.FORMAT_WAV);
			    sndDitata = new Sound(soundData[3], Sound.FORMAT_WAV);
                sndGola = new Sound(soundData[4], Sound.FORMAT_WAV);
				
                sndAhhh.init(soundData[0],Sound.FORMAT_WAV);
			    sndSchiaffo.init(soundData[1],Sound.FORMAT_WAV);
			    sndCarate.init(soundData[2],Sound.FORMAT_WAV);
                sndDitata.init(soundData[3],Sound.FORMAT_WAV);
                sndGola.init(soundData[4],Sound.FORMAT_WAV);

               // The main menu comes next; run stops calling loadResources because screen is no
               // longer 6.
               screen=2;

               refreshScreen();          
              }
    
 void drawSplash(Graphics g)   //Paint splash screen on first stage
	          {
              try
              {  
                // Also loads the large background that drawGameScene paints during play; any
                // exception here is swallowed.
                bigBackgroundImage = Image.createImage("/image/sfondo.png");
                splashScreenImage = Image.createImage("/image/tim_logo.png");
                logoImageTitle = Image.createImage("/image/picchiaDuro.png");
                
				g.drawImage(bigBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        	    g.setColor(0);
				// A black band 72 px high from y 44 behind the title and logo, 176 px wide
				// whatever screenWidth is.
				g.fillRect(0, 44, 176, 72);
				g.drawImage(splashScreenImage, centerX, 102, Graphics.TOP | Graphics.HCENTER);
                g.setFont(plainFont);
				g.setColor(0xffffff);
				g.drawImage(logoImageTitle, centerX, 50, Graphics.TOP | Graphics.HCENTER);
                g.drawString("a Sample Studio game", centerX,  screenHeight-30, Graphics.TOP | Graphics.HCENTER);
                
              }
              catch(Exception e)
              {}
                }
    
 
  void drawSoftKeysTwo(Graphics g, String lbl1, String lbl2)
              {
			    // Labels 30 px above the bottom, 22 px in from each side, in the colour the caller
			    // left set; every caller leaves white.
			    g.setFont(plainFont);
                g.drawString(lbl1, 22, screenHeight-30, Graphics.TOP | Graphics.LEFT);
                g.drawString(lbl2, screenWidth-22, screenHeight-30, Graphics.TOP | Graphics.RIGHT);
              }
  
 void drawHighscores(Graphics g)
             {
			 int borderX = 25;
        	 int actualStrHeight = 20;
        	 int borderY = 30;
        	 int color = 0xFFFFFF;
        	
         g.drawImage(lavagna, 0 ,0, Graphics.TOP | Graphics.LEFT ); // paints the Image upper left-hand corner
         g.setColor(color);
            g.setFont(bigFont);
               g.drawString("Highscore", centerX, borderY, Graphics.TOP | Graphics.HCENTER );
            
         // Row i at y 60 + 20i, listing classifica from the highest score down.
         for(int i=0; i<5; i++)
          {
		    g.drawString("" + (i+1) + ".   " + (classifica[i]) + " punti.", borderX , borderY+30 + (i*actualStrHeight), Graphics.TOP | Graphics.LEFT );
          }
            
          }

    

void drawTextPage(Graphics g, String[] lines, String caption)
	        {
			
			int margin = 20;
			int margin_left = 25;
			int lineSpacing = 15;
			int MAX_LINES_SHOWN = 8;
			int textColor = 0xFFFFFF;
			
        g.drawImage(lavagna, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(textColor);
        g.setFont(bigFont);
        g.drawString(caption, centerX, margin_left, Graphics.TOP | Graphics.HCENTER);
        //* testo
        g.setFont(plainFont);

        int end = ((MAX_LINES_SHOWN*(listPage+1)) < lines.length) ?  (MAX_LINES_SHOWN*(listPage+1)) :  lines.length;
        for(int i=(MAX_LINES_SHOWN*listPage); i<end; i++)
       	    g.drawString(lines[i], margin+3, margin_left + 25 + (i-(MAX_LINES_SHOWN*listPage))*lineSpacing , Graphics.TOP | Graphics.LEFT);
    	
	}


        public byte[] readSoundData(String path, int size)
    {
    	byte[] data = null;
    	try
    	{
    		// Reads exactly size bytes from /suoni/ plus path. Any failure is swallowed and the
    		// array is returned as far as it got, or null if it was never allocated.
    		InputStream in = getClass().getResourceAsStream("/suoni/" + path);
    		data = new byte[size];
    		new DataInputStream(in).readFully(data,0,size);
    		in.close();
    	}
    	catch(Exception e)
    	{}
    	return data;
    }


  public void run() {
              
              // Each pass while not paused: test the end conditions, sleep frameDelay, then act on
              // screen.
              while(running)
               {
                
                if(!inputActive)
                 {
            // Time is tested before damage, so when both hold in one pass, the win screen is set
            // last and counts.
            if(etemp==200){
                        screen=35;
            }
            if(damage==50){
                        screen=34;
            }
                  sleepMillis(frameDelay);
                  switch(screen)
                   {
                      
                   case 0:
                   repaint(0,0,screenWidth,screenHeight);
                   break;
                     
                   //***LOADING
                   case 6:
                   // Loading runs on this thread, not in paint; on success loadResources has set
                   // screen 2, so it runs once.
                   try{ loadResources();}catch(Exception e){}
                   repaint(0,0,screenWidth,screenHeight);
                   break;
               
         	   case 22:
        		   
        		   showSfondo=true;
        		   // Example: after 40 passes etemp is 80 and 20 targets have been shown; at 100
        		   // passes etemp reaches 200 and the next pass ends the level as lost.
        		   tickCount++;
        		   etemp=etemp+2;
        		    // every second tick a new target column is shown
        		    if(tickCount%2==0){
        		    	// On even ticks a target column 1..3 is shown and hits are accepted; on
        		    	// odd ticks there is no target.
        		    	aBecca=sRandom(1,3);
        		    	hittingBoolean = true;
            		}
        		    else
					{
        		    	aBecca=0;
        		    	hittingBoolean = false;
            		}
			
            		      repaint(0,0,screenWidth,screenHeight);
            		      serviceRepaints();
					break;
					    
                 
                   case 34:		   
            		   showSfondo=false;  
        	            // level rises here, before the score, so a win's score counts 100 points
        	            // for the next level.
        	            level++;
        		        // **** Player Results
			            timeResult=etemp;
		     	        damageResult=damage;
        	            // Misses are targets shown minus hits. Example: tickCount 40 and damage 50
        	            // give 20 - 10 = 10.
        	            errores=(tickCount/2)-(damage/5);
			             //   *** Player Score
			            score=damageResult*((3*damageResult)-(2*errores)+(100*level)+(difficulty*100))/50;
                 
        	            repaint(0,0,screenWidth,screenHeight);
               			serviceRepaints();
	                    // Pauses the loop until a result key on screen 34 clears it; drawWinScreen
	                    // sets it too.
	                    inputActive=true;
        		        break;
        	
        	   case 35: 
        	   // *** Player Results
	          	    showSfondo=false; 
                    timeResult=etemp;
				    damageResult=damage;
        	            errores =(tickCount/2)-(damage/5);
                 //   *** Player Score
                    score=damageResult*((3*damageResult)-(2*errores)+(100*level)+(difficulty*100))/50;

			         repaint(0,0,screenWidth,screenHeight);
        		     serviceRepaints();
	                 // Pauses the loop until a result key on screen 35 clears it.
	                 inputActive=true;
	        		 break;

        	   default: break;
                 }
                
                }
              }
            
              }            
 
}
