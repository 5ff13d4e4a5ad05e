package bin;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * This class is the MIDlet that initialises all the game components and starts the game.
 * <p>First it loads the image data from the "/image/img.dat" resource.
 * Then it creates the {@link PicchiaDuroCanvas} class, passing it the reference to {@link Display} and itself. 
 * 
 */
public class PicchiaDuroMIDlet extends MIDlet
{     
    Display disp;
    PicchiaDuroCanvas game;

	Thread thread;

	Cost cost;
	
	public static byte[] imgData = null;
	
	InputStream imageStream;
	
	int bytesRead = 0;
	int offset = 0;

  public PicchiaDuroMIDlet() throws IOException  
  {     	   	 
  	cost = new Cost();
  	
      imgData = new byte[86597];
      imageStream = this.getClass().getResourceAsStream("/image/img.dat");
         
     while (offset < imgData.length)
     { 
         // read may return fewer bytes than asked, so the loop keeps filling from offset until all
         // 86597 bytes are in or the stream ends.
         bytesRead = imageStream.read(imgData, offset, imgData.length - offset);     
         // stop at the end of the stream instead of looping forever
         if (bytesRead == -1)
         {
             break;
         }
         offset += bytesRead;
     }
     imageStream.close();
     
      disp = Display.getDisplay( this );
      game = new PicchiaDuroCanvas(disp, this);
      
      // The canvas runs on this thread, which startApp starts only after the canvas is made
      // current.
      thread = new Thread(game);
      
  }

  public void startApp() 
  {            	
  	disp.setCurrent( game );   	
	// startApp runs again when the MIDlet resumes from a pause, with the thread still running.
	if (!thread.isAlive())
		thread.start();
  }

  public void pauseApp() {}
  public void destroyApp( boolean unconditional ){notifyDestroyed();}

}
