package unnamed;

import javax.microedition.lcdui.Font;

public class ResourceHandler {

    public static final Font MONOSPACE_PLAIN_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font MONOSPACE_BOLD_SMALL = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
}
