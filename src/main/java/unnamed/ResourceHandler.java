/*
 * Holds the small monospace fonts and the two scroll-arrow images in static fields, built once
 * when the class is first used.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The fonts and the scroll arrows.
 */
public class ResourceHandler {

    public static final Font MONOSPACE_PLAIN_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font MONOSPACE_BOLD_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Image arrow_down;
    public static Image arrow_up;

    static {
        try {
            arrow_down = Image.createImage("/arrow_down.png");
            arrow_up = Image.createImage("/arrow_up.png");
        } catch (IOException e) {
            // A missing image is only printed, so that arrow and any loaded after it stay null.
            e.printStackTrace();
        }
    }
}
