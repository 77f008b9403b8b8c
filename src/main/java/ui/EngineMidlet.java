package ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The MIDlet the host starts. It creates the one MainCanvas, starts its once-a-second repaint
 * loop and shows it.
 */
public class EngineMidlet extends MIDlet {

    MainCanvas canvas;

    public void startApp() {
        if (canvas == null) {
            canvas = new MainCanvas(this);
            new Thread(canvas).start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
