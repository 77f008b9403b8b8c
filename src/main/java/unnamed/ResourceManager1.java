package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The fonts of ResourceHandler, and the scroll arrows.
 */
public class ResourceManager1 extends ResourceHandler {

    public static Image arrow_down;
    public static Image arrow_up;

    static {
        try {
            arrow_down = Image.createImage("/arrow_down.png");
            arrow_up = Image.createImage("/arrow_up.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
