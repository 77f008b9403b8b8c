/*
 * Runs a full-screen prayer browser whose screen is chosen by the static STATUS: main menu,
 * category list, prayer-name list, a scrolling prayer image, an about image and a progress screen.
 * Every move between screens passes through the progress screen. keyPressed saves the banner
 * fields with storeOldValues, clears them with destroyValues and calls sendData. receive then
 * parses the reply, fetches banner images and picks the next screen from OLDSTATUS, state and
 * main_index. paint redraws the current screen and calls repaint again, so each frame shifts the
 * banner text one pixel left. Banner rows can take focus, and select then opens link1 or link2.
 */
package unnamed;

import CommImpl.Connect;
import CommImpl.Listener;
import CommImpl.Request;
import CommImpl.Response;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import ui.EngineMidlet;

/**
 * Acts as its own network listener: sendData and sendBanner pass this canvas to Connect, and
 * replies with ids 16 and 10 are handled in receive.
 */
public class MainCanvas extends Canvas implements Listener, Runnable {

    /**
     * Owning MIDlet, used for platformRequest to open banner links, for Display.setCurrent and for
     * exit.
     */
    EngineMidlet mid;
    /**
     * Y of the next list row while a list is drawn; each draw method resets it to 50 and adds 30
     * per row, so rows sit at 50, 80, 110 and so on.
     */
    public int top_pos = 50;
    /**
     * Y of the highlight bar behind the selected row; it starts at 48, two pixels above the first
     * row, and keyPressed moves it by 30 per row to match top_pos.
     */
    public int selectY = 48;
    /**
     * Top of the prayer image; starts at 65 and moves 10 pixels per scroll step, opposite to
     * imgScrollCounter.
     */
    int imgY = 65;
    /**
     * Current screen, read by paint and keyPressed; static, so every MainCanvas sees the same
     * value.
     */
    public static byte STATUS = 0;
    /**
     * Screen that started the request now in flight; receive reads it to decide where to go when
     * the reply arrives.
     */
    public static byte OLDSTATUS = 0;
    /**
     * Selected row on the main menu, held between 0 and 2 by keyPressed.
     */
    public int main_index = 0;
    /**
     * Selected category; it also decides which five images loadImages puts into
     * AppConstants.prayersImg.
     */
    public int cat_index = 0;
    /**
     * Selected prayer within the category; indexes both prayNames and AppConstants.prayersImg.
     */
    public int pray_index = 0;
    public static Image migitallogo;
    public static Image yogaImages[];
    public static Image img1;
    public static Image abtMigital;
    /**
     * Names for the current category, assigned when a category is selected.
     */
    public static String prayNames[];
    /**
     * Number of 10-pixel steps the prayer image has been moved up, held between 0 and imgDivision
     * - 1.
     */
    public static int imgScrollCounter = 0;
    /**
     * Step count for the current prayer image, computed when a prayer is selected.
     */
    public static int imgDivision = 0;

    /**
     * Banner focus flags: addEnable1 means the top banner is focused and addEnable2 the bottom
     * one. While either is set, select opens that banner's link instead of acting on the list.
     */
    public static boolean addEnable1 = false, addEnable2 = false;
    /**
     * Targets for the top and bottom banners, refreshed by drawAdds each frame from whichever
     * banner layout it drew.
     */
    public String link1 = "", link2 = "";
    /**
     * Width in pixels of the progress bar fill; grows by one each frame and wraps in
     * drawProgressBar.
     */
    int progressCounter = 0;
    /**
     * Move in flight, set by keyPressed before a request: 0 category to main, 1 category to prayer
     * names, 2 prayer names to category, 3 prayer names to prayer, 4 prayer to prayer names;
     * receive pairs it with OLDSTATUS.
     */
    public static int state = 0;
    Thread thread;
    /**
     * Counter advanced by run each time it executes.
     */
    int ticks = 1;

    /**
     * Sets up the main menu and starts the first banner-list request. destroyValues marks every
     * banner field "0" before sendData, so drawAdds draws no banner until the reply is parsed.
     * addEnable1 starts with the top banner focused while main_index is 0.
     */
    public MainCanvas(EngineMidlet mid) {

        this.mid = mid;
        this.setFullScreenMode(true);
        main_index = 0;
        disp_x = getWidth();

        STATUS = AppConstants.MAIN_SCREEN;

        // Five slots, one per prayer in a category; loadImages writes into them, so they must
        // exist first.
        AppConstants.prayersImg = new Image[5];
        loadImages();
        destroyValues();
        sendData();
        addEnable1 = true;
    }

    /**
     * Loads the logo and about image, then the five prayer images for cat_index 0 to 3 into
     * AppConstants.prayersImg; any other cat_index leaves the slots as they were. A missing
     * resource throws, is printed and stops the loading, so slots after the failing one keep their
     * earlier images. It runs in the constructor with cat_index 0 and again when a category is
     * selected.
     */
    public void loadImages() {
        try {
           migitallogo = Image.createImage("/migitallogo.png");
            abtMigital = Image.createImage("/engine/about_migital.png");
            System.out.println("111111111111111111111111");
            if (cat_index == 0) {
                AppConstants.prayersImg[0] = Image.createImage("/hanumaan.png");
                AppConstants.prayersImg[1] = Image.createImage("/ganeshji.png");
                AppConstants.prayersImg[2] = Image.createImage("/durga.png");
                AppConstants.prayersImg[3] = Image.createImage("/luxmi.png");
                AppConstants.prayersImg[4] = Image.createImage("/sai.png");

            } else if (cat_index == 1) {
                AppConstants.prayersImg[0] = Image.createImage("/al-hujraat.png");
                AppConstants.prayersImg[1] = Image.createImage("/surah.png");
                AppConstants.prayersImg[2] = Image.createImage("/surah-al-fathia.png");
                AppConstants.prayersImg[3] = Image.createImage("/jumma-friday.png");
                AppConstants.prayersImg[4] = Image.createImage("/hanumaan.png");
                System.out.println("2222222222222222");
            } else if (cat_index == 2) {
                AppConstants.prayersImg[0] = Image.createImage("/Mehlaa1.png");
                AppConstants.prayersImg[1] = Image.createImage("/Mool_Mantar.png");
                AppConstants.prayersImg[2] = Image.createImage("/Pauree.png");
                AppConstants.prayersImg[3] = Image.createImage("/salok-mehlaa-1.png");
                AppConstants.prayersImg[4] = Image.createImage("/hanumaan.png");
                System.out.println("3333333333333333");
            } else if (cat_index == 3) {
                AppConstants.prayersImg[0] = Image.createImage("/Jesus-Prayer.png");
                AppConstants.prayersImg[1] = Image.createImage("/Dominic-Prayer.png");
                AppConstants.prayersImg[2] = Image.createImage("/Thomas-Prayer.png");
                AppConstants.prayersImg[3] = Image.createImage("/Rosary-Prayer.png");
                AppConstants.prayersImg[4] = Image.createImage("/Jabez-Prayer.png");
                System.out.println("4444444444444444");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("CatIndex : " + cat_index);
        System.out.println(" In Load method");
    }

    /**
     * Draws the screen for STATUS, then moves the banner text one pixel left and calls repaint, so
     * painting runs without pause and drives both the scroll and the progress bar. A STATUS that
     * matches no case draws nothing but still scrolls.
     */
    public void paint(Graphics g) {
        switch (STATUS) {
            case AppConstants.MAIN_SCREEN:
                drawBackground(g);
                drawMainMenu(g);
                break;
            case AppConstants.CATEGORY_SCREEN:
                drawCategoryMenu(g);
                break;
            case AppConstants.PRAYER_NAME_SCREEN:
                drawPrayerNameScreen(g);
                break;
            case AppConstants.PRAYER_SCREEN:
                drawPrayer(g);
                break;
            case AppConstants.ABOUT:

                drawAboutMigital(g);
                break;
            case AppConstants.PROGRESS:
                drawBackground(g);
                drawProgressBar(g);
        }
        disp_x--;
        // Wraps once disp_x passes -width + 10. Example: width 176 wraps when disp_x reaches -167,
        // and the text starts again at x 176.
        if (disp_x < -getWidth() + 10) {
            disp_x = getWidth();
        }
        repaint();
    }

    int aXBegin = 5, aYBegin = 55;
    int fh;

    /**
     * Draws the banner rows and sets link1 and link2 to match. A field equal to "0" counts as
     * absent, and the first matching layout wins: two texts; text 0 with image 0 or 1; text 1 with
     * image 0 or 1; two images. With none of these nothing is drawn and the links keep their last
     * values. Before the content it fills the focus bar over the top banner, the bottom banner, or
     * the selected row at selectY, except on the prayer screen.
     */
    public void drawAdds(Graphics g) {

        g.setColor(0, 200, 145);

        // Both texts scroll from disp_x, the first at y 30 under the header and the second just
        // above the command bar, and each brings its own text link.
        if (AppConstants.bannerText[0].equalsIgnoreCase("0") == false && AppConstants.bannerText[1].equalsIgnoreCase("0") == false) {
            if (addEnable1) {
                g.fillRect(0, 28, getWidth(), 23);
            } else if (addEnable2) {
                g.fillRect(0, getHeight() - 42, getWidth(), 23);
            } else if (STATUS != AppConstants.PRAYER_SCREEN) {
                g.fillRect(0, selectY, getWidth(), 23);
               
            }

            g.setColor(0, 0, 0);

            g.drawString(AppConstants.bannerText[0], disp_x, 30, 0);
            g.drawString(AppConstants.bannerText[1], disp_x, getHeight() - 40, 0);
            link1 = AppConstants.bannerTextLink[0];
            link2 = AppConstants.bannerTextLink[1];
        } else if ((AppConstants.bannerText[0].equalsIgnoreCase("0") == false) && AppConstants.bannerImg[0] != null) {
            if (addEnable1) {
                g.fillRect(0, 28, getWidth(), 23);
            } else if (addEnable2) {
                // The bottom focus bar takes the image's own height so it spans the image drawn at
                // the same y.
                g.fillRect(0, getHeight() - 52, getWidth(), AppConstants.bannerImg[0].getHeight());                
            } else if (STATUS != AppConstants.PRAYER_SCREEN) {
                g.fillRect(0, selectY, getWidth(), 23);
                
            }

            g.setColor(0, 0, 0);

            g.drawString(AppConstants.bannerText[0], disp_x, 30, 0);
            g.drawImage(AppConstants.bannerImg[0], getWidth() / 2, getHeight() - 52, Graphics.HCENTER | Graphics.TOP);
            link1 = AppConstants.bannerTextLink[0];
            link2 = AppConstants.bannerLinkUrl[0];

        } else if ((AppConstants.bannerText[0].equalsIgnoreCase("0") == false) && AppConstants.bannerImg[1] != null) {
            if (addEnable1) {
                g.fillRect(0, 28, getWidth(), 23);
            } else if (addEnable2) {
                g.fillRect(0, getHeight() - 52, getWidth(), AppConstants.bannerImg[1].getHeight());
                
            } else if (STATUS != AppConstants.PRAYER_SCREEN) {
                                g.fillRect(0, selectY, getWidth(), 23);
            
            }

            g.setColor(0, 0, 0);

            g.drawString(AppConstants.bannerText[0], disp_x, 30, 0);
            g.drawImage(AppConstants.bannerImg[1], getWidth() / 2, getHeight() - 52, Graphics.HCENTER | Graphics.TOP);
            link1 = AppConstants.bannerTextLink[0];
            link2 = AppConstants.bannerLinkUrl[1];

        } else if ((AppConstants.bannerText[1].equalsIgnoreCase("0") == false) && AppConstants.bannerImg[0] != null) {
            if (addEnable1) {
                g.fillRect(0, 28, getWidth(), 23);
            } else if (addEnable2) {
                g.fillRect(0, getHeight() - 52, getWidth(), AppConstants.bannerImg[0].getHeight());
                
            } else if (STATUS != AppConstants.PRAYER_SCREEN) {
                                g.fillRect(0, selectY, getWidth(), 23);
            
            }

            g.setColor(0, 0, 0);
            g.drawString(AppConstants.bannerText[1], disp_x, 30, 0);
            g.drawImage(AppConstants.bannerImg[0], getWidth() / 2, getHeight() - 52, Graphics.HCENTER | Graphics.TOP);
            link1 = AppConstants.bannerTextLink[1];
            link2 = AppConstants.bannerLinkUrl[0];

        } else if ((AppConstants.bannerText[1].equalsIgnoreCase("0") == false) && AppConstants.bannerImg[1] != null) {
            if (addEnable1) {
                g.fillRect(0, 28, getWidth(), 23);
            } else if (addEnable2) {
                g.fillRect(0, getHeight() - 52, getWidth(), AppConstants.bannerImg[1].getHeight());

            } else if (STATUS != AppConstants.PRAYER_SCREEN) {
                g.fillRect(0, selectY, getWidth(), 23);
                
            }
            g.setColor(0, 0, 0);
            g.drawString(AppConstants.bannerText[1], disp_x, 30, 0);
            g.drawImage(AppConstants.bannerImg[1], getWidth() / 2, getHeight() - 52, Graphics.HCENTER | Graphics.TOP);
            link1 = AppConstants.bannerTextLink[1];
            link2 = AppConstants.bannerLinkUrl[1];
            
        } else if (AppConstants.bannerImg[0] != null && AppConstants.bannerImg[1] != null) {
            if (addEnable1) {
                g.fillRect(0, 30, getWidth(), AppConstants.bannerImg[0].getHeight());
            } else if (addEnable2) {
                g.fillRect(0, getHeight() - 52, getWidth(), AppConstants.bannerImg[0].getHeight());
                
            } else if (STATUS != AppConstants.PRAYER_SCREEN) {
                g.fillRect(0, selectY, getWidth(), 23);
                
            }
            g.setColor(0, 0, 0);
            g.drawImage(AppConstants.bannerImg[0], getWidth() / 2, 30, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(AppConstants.bannerImg[1], getWidth() / 2, getHeight() - 52, Graphics.HCENTER | Graphics.TOP);
            link1 = AppConstants.bannerLinkUrl[0];
            link2 = AppConstants.bannerLinkUrl[1];
        }
      
    }

    /**
     * Clears to white and draws a 25-pixel grey header with the logo at the left and the title at
     * the right. The title's x is 13 monospace character widths from the right edge, so the
     * 11-character title leaves two widths free. Example: width 176 and char width 6 put it at x
     * 98, ending at 164.
     */
    public void drawBackground(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(138, 138, 138);
        g.fillRect(0, 0, getWidth(), 25);

        int wid = ResourceHandler.MONOSPACE_BOLD_SMALL.charWidth('S');

        g.setColor(0, 0, 0);
        g.setFont(ResourceHandler.MONOSPACE_BOLD_SMALL);
        g.drawString("SmartPrayer", getWidth() - (13 * wid), 4, 0);
        g.drawImage(migitallogo, 1, 1, 0);
        g.setColor(0, 0, 0);
    }

    /**
     * Draws the banners and the menu rows from y 50, then the command bar. The arrows show where
     * focus can move: only down while the top banner is focused, only up while the bottom one is,
     * both otherwise.
     */
    public void drawMainMenu(Graphics g) {

        g.setColor(255, 255, 255);
        g.setColor(0, 200, 145);

        top_pos = 50;
        drawAdds(g);
        for (int ct = 0; ct < AppConstants.MainMenuItem.length; ct++) {

            g.setColor(0, 0, 0);
            g.drawString(AppConstants.MainMenuItem[ct], 5, top_pos, 0);

            top_pos += 30;

        }

        drawCommand(g, "Select", "");
        if (addEnable1) {
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
        } else if (addEnable2) {
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - 10, 0);
        } else {
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - (10 + ResourceHandler.arrow_up.getHeight() + 2), 0);

        }

    }

    /**
     * Lists the categories under the banners. On screens under 239 pixels high only three rows
     * fit, so a window starting at firstRow is drawn; taller screens show every category.
     */
    public void drawCategoryMenu(Graphics g) {
        drawBackground(g);
        g.setColor(255, 255, 255);
        g.setColor(0, 200, 145);

        top_pos = 50;
        drawAdds(g);

        // This value is replaced for cat_index 0 to 3. On short screens the three-row window needs
        // at least firstRow + 3 category names.
        int firstRow = AppConstants.CategoriesName.length - pray_index;
        if (getHeight() < 239) {

            // Example on a short screen: moving down from cat_index 2 to 3 leaves selectY on the
            // third row, because keyPressed stops moving it at index 3, and firstRow 1 shifts the
            // list so that row shows category 3. Moving back to 2 keeps selectY, and firstRow 0
            // puts category 2 on that same row.
            if (cat_index <= 2) {
                firstRow = 0;
            } else if (cat_index == 3) {
                firstRow = 1;
            }

            for (int ct = firstRow; ct < firstRow + 3; ct++) {
                g.setColor(0, 0, 0);
                g.drawString(AppConstants.CategoriesName[ct], 5, top_pos, 0);
                top_pos += 30;
            }
        } else {
            for (int ct = 0; ct < AppConstants.CategoriesName.length; ct++) {
                g.setColor(0, 0, 0);
                g.drawString(AppConstants.CategoriesName[ct], 5, top_pos, 0);
                top_pos += 30;
            }
        }

        drawCommand(g, "Select", "Back");
        if (addEnable1) {
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
        } else if (addEnable2) {
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - 10, 0);
        } else {
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - (10 + ResourceHandler.arrow_up.getHeight() + 2), 0);

        }
    }

    /**
     * Lists prayNames the same way as the category screen, with the window driven by pray_index;
     * an empty prayNames shows "Not Available" instead of rows.
     */
    public void drawPrayerNameScreen(Graphics g) {
        drawBackground(g);
        g.setColor(255, 255, 255);
        g.setColor(0, 200, 145);

        top_pos = 50;

        drawAdds(g);
        int firstRow = prayNames.length - pray_index;
        // Example on a short screen: pray_index 4 gives firstRow 2, so rows 2 to 4 are shown with
        // the highlight held on the third row; above 4, the first value, length minus index, is
        // kept.
        if (pray_index <= 2) {
            firstRow = 0;
        } else if (pray_index == 3) {
            firstRow = 1;
        } else if (pray_index == 4) {
            firstRow = 2;
        }

        if (prayNames.length != 0) {
            if (getHeight() < 239) {
                for (int ct = firstRow; ct < firstRow + 3; ct++) {
                    g.setColor(0, 0, 0);
                    g.drawString(prayNames[ct], 5, top_pos, 0);

                    top_pos += 30;

                }
            } else {
                for (int ct = 0; ct < prayNames.length; ct++) {
                    g.setColor(0, 0, 0);
                    g.drawString(prayNames[ct], 5, top_pos, 0);

                    top_pos += 30;

                }
            }
        } else {
            drawBackground(g);
            g.setColor(0, 0, 0);
            g.drawString("Not Available", getWidth() / 2, top_pos, Graphics.HCENTER | Graphics.TOP);

        }
        drawCommand(g, "Select", "Back");
        if (addEnable1) {
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
        } else if (addEnable2) {
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - 10, 0);
        } else {
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - (10 + ResourceHandler.arrow_up.getHeight() + 2), 0);

        }
    }

    /**
     * Draws the selected prayer image, shifted by imgY, inside a clip that runs from y 60 and
     * stops 60 pixels above the bottom.
     */
    public void drawPrayer(Graphics g) {
        drawBackground(g);


        drawAdds(g);
        g.setClip(0, 60, getWidth(), getHeight() - 120);

        g.drawImage(AppConstants.prayersImg[pray_index], getWidth() / 2, imgY, Graphics.HCENTER | Graphics.TOP);
        // The clip goes back to the full screen so the command bar and arrows drawn next are not
        // cut off.
        g.setClip(0, 0, getWidth(), getHeight());

        // Select is labelled only when a banner is focused at either end of the scroll; in between
        // only Back is shown, since select then does nothing.
        if (imgScrollCounter <= 0 && addEnable1) {
            drawCommand(g, "Select", "Back");
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);

        } else if (imgScrollCounter >= imgDivision - 1 && addEnable2) {
            drawCommand(g, "Select", "Back");
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - 10, 0);

        } else {
            drawCommand(g, "", "Back");
            g.drawImage(ResourceHandler.arrow_down, getWidth() / 2, getHeight() - 10, 0);
            g.drawImage(ResourceHandler.arrow_up, getWidth() / 2, getHeight() - (10 + ResourceHandler.arrow_up.getHeight() + 2), 0);
        }
    }

    /**
     * Draws the grey soft-key bar across the bottom 18 pixels, with the left label at the
     * bottom-left corner and the right label at the bottom-right; an empty label is skipped.
     */
    public void drawCommand(Graphics g, String left, String right) {
        g.setColor(138, 138, 138);
        g.fillRect(0, getHeight() - 18, getWidth(), 23);
        g.setColor(AppConstants.selected_TextColor);
        g.setFont(ResourceHandler.MONOSPACE_BOLD_SMALL);
        if (!left.equals("")) {
            g.setColor(255, 255, 255);
            g.drawString(left, 0, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
        }
        if (!right.equals("")) {
            g.setColor(255, 255, 255);
            g.drawString(right, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        }

    }

    /**
     * Calls destroyApp with true before notifyDestroyed, as MIDP expects when a MIDlet ends
     * itself.
     */
    public void exit() throws MIDletStateChangeException {
        mid.destroyApp(true);
        mid.notifyDestroyed();
    }

    /**
     * Shows the about image centred on a white screen with the banners over it; select acts on a
     * focused banner and -7 returns to the main menu.
     */
    public void drawAboutMigital(Graphics g) {
        drawBackground(g);
        g.setColor(0x00);
        g.setColor(255, 255, 255);

        g.fillRect(0, 0, getWidth(), getHeight());

        top_pos = 50;

        drawAdds(g);
        g.drawImage(abtMigital, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        drawCommand(g, "Select", "Back");

    }

    /**
     * Handles keys per screen. In lists -2 moves the selection down and -1 up, -5 and -6 select,
     * and -7 goes back. Each move to another screen takes the same steps: set OLDSTATUS and state,
     * show the progress screen, snapshot and clear the banners, send the list request and focus
     * the top banner. receive picks the target screen when the reply arrives.
     */
    public void keyPressed(int key) {

        switch (STATUS) {

            case AppConstants.MAIN_SCREEN:
                switch (key) {
                    // Past the last row, focus passes to the bottom banner. A press while the top
                    // banner is focused only drops focus to row 0, since main_index does not move
                    // then.
                    case -2:
                        if (main_index >= 2) {
                            main_index = 2;
                            addEnable2 = true;
                            break;
                        }
                        if (!addEnable1) {

                            main_index++;
                            // Short screens move selectY only for the first three rows; on the
                            // main menu main_index is at most 2 here, so it always moves.
                            if (getHeight() < 239) {
                                if (main_index <3) {
                                    selectY += 30;
                                }
                            } else {
                                selectY += 30;
                            }
                           
                        }
                        addEnable1 = false;

                        break;
                    case -1:
                        // Up from row 0 focuses the top banner and resets the highlight; up from
                        // the bottom banner only returns focus to the last row.
                        if (main_index <= 0) {
                            main_index = 0;
                            addEnable1 = true;
                            selectY = 48;
                            break;
                        }
                        if (addEnable2) {
                            addEnable2 = false;
                            break;
                        }

                        main_index--;

                        if (getHeight() < 239) {
                           
                            if (main_index < 2) {
                                selectY -= 30;
                            }
                        } else {
                            selectY -= 30;
                        }


                        break;
                    // Both -5 and -6 select the current row or the focused banner.
                    case -5:
                    case -6:
                        switch (main_index) {
                            case 0:
                                // Top banner focus is only reachable from row 0, so a focused top
                                // banner opens link1 here.
                                if (addEnable1) {
                                    try {
                                        mid.platformRequest(link1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                } else {
                                    // Row 0 opens the categories; receive maps OLDSTATUS main with
                                    // main_index 0 to the category screen.
                                    cat_index = 0;
                                    disp_x = getWidth();
                                    progressCounter = 0;
                                    OLDSTATUS = AppConstants.MAIN_SCREEN;
                                    STATUS = AppConstants.PROGRESS;
                                    storeOldValues();
                                    destroyValues();
                                    sendData();
                                    addEnable1 = true;
                                    Display.getDisplay(mid).setCurrent(this);
                                }
                                break;
                            case 1:
                                // Row 1 goes to the about screen through the same request, chosen
                                // in receive by main_index 1.
                                OLDSTATUS = AppConstants.MAIN_SCREEN;
                                STATUS = AppConstants.PROGRESS;
                                storeOldValues();
                                destroyValues();
                                sendData();
                                System.out.println("OLDSTATUS : " + OLDSTATUS);
                                addEnable1 = true;


                                break;
                            case 2:
                                // Row 2 opens link2 when the bottom banner is focused and
                                // otherwise ends the app; exit failures are ignored.
                                if (addEnable2) {
                                    try {
                                        mid.platformRequest(link2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                } else {
                                    try {
                                        exit();
                                    } catch (Exception e) {
                                    }
                                }
                        }
                        break;
                }
                repaint();
                break;
            case AppConstants.CATEGORY_SCREEN:
                switch (key) {
                    case -2:
                        // Past the last category, cat_index is held at the end and the bottom
                        // banner is focused.
                        if (cat_index >= AppConstants.CategoriesName.length - 1) {
                            cat_index = AppConstants.CategoriesName.length - 1;
                            addEnable2 = true;

                        } else {

                            if (!addEnable1) {
                                cat_index++;
                                // Short screens move selectY only for rows 1 and 2; from index 3
                                // on the list shifts under the highlight instead.
                                if (getHeight() < 239) {
                                    if (cat_index < 3) {
                                        selectY += 30;
                                    }
                                } else {
                                    selectY += 30;
                                }

                            }

                            addEnable1 = false;
                        }

                        System.out.println("selectY : " + selectY);
                        break;
                    case -1:



                        if (cat_index <= 0) {


                            cat_index = 0;
                            addEnable1 = true;
                            selectY = 48;
                            break;
                        }
                        if (addEnable2) {
                            addEnable2 = false;
                            break;
                        }

                        cat_index--;

                        // Going up, selectY moves only when the new index is 0 or 1, mirroring the
                        // rule for going down.
                        if (getHeight() < 239) {
                            if (cat_index < 2) {
                                selectY -= 30;
                            }
                        } else {
                            selectY -= 30;
                        }
                        break;

                    case -5:
                    case -6:
                        if (addEnable1) {
                            try {
                                mid.platformRequest(link1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        if (addEnable2) {
                            try {
                                mid.platformRequest(link2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Images and names for the chosen category are set before the request, so
                        // the prayer-name screen has them when receive switches to it; a cat_index
                        // outside 0 to 3 keeps the previous names.
                        loadImages();

                        if (cat_index == 0) {
                            prayNames = AppConstants.HinduPrayers;
                        } else if (cat_index == 1) {
                            prayNames = AppConstants.MuslimsPrayers;
                        } else if (cat_index == 2) {
                            prayNames = AppConstants.SikhsPrayers;
                        } else if (cat_index == 3) {
                            prayNames = AppConstants.ChrisPrayers;
                        }
                        state = 1;
                        selectY = 48;
                        disp_x = getWidth();
                        progressCounter = 0;
                        OLDSTATUS = AppConstants.CATEGORY_SCREEN;
                        STATUS = AppConstants.PROGRESS;
                        storeOldValues();
                        destroyValues();
                        sendData();
                        addEnable1 = true;

                        break;
                    case -7:
                        // Back to the main menu resets main_index and selectY, so the highlight is
                        // on row 0 when that screen returns.
                        selectY = 48;
                        main_index = 0;
                        disp_x = getWidth();
                        progressCounter = 0;
                        state = 0;
                        destroyValues();
                        OLDSTATUS = AppConstants.CATEGORY_SCREEN;
                        STATUS = AppConstants.PROGRESS;
                        storeOldValues();
                        destroyValues();
                        sendData();
                        addEnable1 = true;
                        addEnable2 = false;
                        repaint();
                        break;
                }
                repaint();
                break;

            case AppConstants.PRAYER_NAME_SCREEN:
                switch (key) {
                    case -2:
                        // Past the last name, pray_index is held at the end and the bottom banner
                        // is focused.
                        if (pray_index >= prayNames.length - 1) {
                            pray_index = prayNames.length - 1;
                            addEnable2 = true;
                            break;
                        }
                        if (!addEnable1) {
                            pray_index++;
                            if (getHeight() < 239) {
                                if (pray_index < 3) {
                                    selectY += 30;
                                }
                            } else {
                                selectY += 30;
                            }
                        }

                        addEnable1 = false;
                        break;
                    case -1:
                        if (pray_index <= 0) {
                            pray_index = 0;
                            selectY = 48;
                            addEnable1 = true;
                            break;
                        }
                        if (addEnable2) {
                            addEnable2 = false;
                            break;
                        }
                        pray_index--;

                        if (getHeight() < 239) {
                            if (pray_index < 2) {
                                selectY -= 30;
                            }
                        } else {
                            selectY -= 30;
                        }
                        break;
                    case -5:
                    case -6:
                        if (addEnable1) {
                            try {
                                mid.platformRequest(link1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        if (addEnable2) {
                            try {
                                mid.platformRequest(link2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // imgDivision counts 10-pixel steps over the image height less 30.
                        // Example: a 330-pixel image gives 30, so imgScrollCounter can reach 29
                        // and imgY falls to 65 - 290 = -225.
                        imgDivision = (AppConstants.prayersImg[pray_index].getHeight() - 30) / 10;

                        state = 3;
                        disp_x = getWidth();
                        progressCounter = 0;
                        OLDSTATUS = AppConstants.PRAYER_NAME_SCREEN;
                        STATUS = AppConstants.PROGRESS;
                        storeOldValues();
                        destroyValues();
                        sendData();
                        System.out.println("OLDSTATUS : " + OLDSTATUS);
                        addEnable1 = true;

                        break;
                    case -7:
                        // Back to categories resets both indexes and the highlight; state 2 tells
                        // receive to show the category screen.
                        aYBegin = 55;
                        selectY = 48;
                        pray_index = 0;
                        cat_index = 0;
                        state = 2;
                        disp_x = getWidth();
                        progressCounter = 0;
                        OLDSTATUS = AppConstants.PRAYER_NAME_SCREEN;
                        
                        STATUS = AppConstants.PROGRESS;
                        storeOldValues();
                        destroyValues();
                        sendData();
                        System.out.println("OLDSTATUS : " + OLDSTATUS);
                        addEnable1 = true;
                        break;
                }
                repaint();
                break;

            case AppConstants.PRAYER_SCREEN:
                switch (key) {
                    case -2:

                        // Scrolling stops one step short of imgDivision and then focuses the
                        // bottom banner; a press while the top banner is focused only clears that
                        // focus.
                        if (imgScrollCounter >= imgDivision - 1) {
                            addEnable2 = true;
                            break;
                        }
                        if (addEnable1) {
                            addEnable1 = false;
                            break;
                        }
                        // The image moves up 10 pixels for each step the counter records.
                        imgY -= 10;
                        imgScrollCounter++;
                        break;
                    case -1:
                        // At the top, -1 focuses the top banner; from the bottom banner it first
                        // returns focus to the image.
                        if (imgScrollCounter <= 0) {
                            imgScrollCounter = 0;
                            addEnable1 = true;
                            break;
                        }
                        if (addEnable2) {
                            addEnable2 = false;
                            break;
                        }

                        imgScrollCounter--;
                        imgY += 10;
                        break;
                    case -5:
                    case -6:
                        if (addEnable1) {
                            try {
                                mid.platformRequest(link1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        if (addEnable2) {
                            try {
                                mid.platformRequest(link2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case -7:

                        // Back to the prayer names resets the scroll so the next prayer opens at
                        // its top.
                        imgScrollCounter = 0;
                        aYBegin = 55;

                        imgY = 65;
                        state = 4;


                        OLDSTATUS = AppConstants.PRAYER_SCREEN;
                        disp_x = getWidth();
                        progressCounter = 0;
                        STATUS = AppConstants.PROGRESS;
                        storeOldValues();
                        destroyValues();
                        sendData();
                        System.out.println("OLDSTATUS : " + OLDSTATUS);
                        addEnable1 = true;
                        break;
                }
                repaint();
                break;

            case AppConstants.ABOUT:
                switch (key) {
                    case -2:
                        // The about screen has no rows, so -2 and -1 only move focus between the
                        // bottom and top banners.
                        if (addEnable1) {
                            addEnable1 = false;
                            addEnable2 = true;
                        } else {
                            addEnable2 = true;
                        }
                        break;
                    case -1:

                        if (addEnable2) {
                            addEnable1 = true;
                            addEnable2 = false;
                        } else {
                            addEnable1 = true;
                        }
                        break;
                    case -5:
                    case -6:
                        if (addEnable1) {

                            try {
                                mid.platformRequest(link1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        if (addEnable2) {
                            try {
                                mid.platformRequest(link2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case -7:

                        // Back to the main menu with row 0 selected and the top banner focused.
                        selectY = 48;
                        main_index = 0;
                        disp_x = getWidth();
                        progressCounter = 0;
                        destroyValues();
                        OLDSTATUS = AppConstants.ABOUT;
                        STATUS = AppConstants.PROGRESS;
                        storeOldValues();
                        destroyValues();
                        sendData();
                        addEnable1 = true;
                        addEnable2 = false;

                        break;
                }
                repaint();
                break;

            case AppConstants.PROGRESS:
                // Cancel brings back the screen that asked for the banner list, with its old
                // banners. OLDSTATUS 0, as at start, lets a later reply change no screen, and
                // cat_index goes to the first row, where leaving the category list put selectY.
                if (key == -7) {
                    restoreOldValues();
                    STATUS = OLDSTATUS;
                    OLDSTATUS = 0;
                    cat_index = 0;
                }
                repaint();
                break;
        }
    }

    /**
     * Copies the eight banner strings and two images into the old arrays, so -7 on the progress
     * screen can bring them back through restoreOldValues. Navigation calls it just before
     * destroyValues, which would otherwise lose them.
     */
    public void storeOldValues() {
        AppConstants.oldBannerText[0] = AppConstants.bannerText[0];
        AppConstants.oldBannerTextLink[0] = AppConstants.bannerTextLink[0];
        AppConstants.oldBannerText[1] = AppConstants.bannerText[1];
        AppConstants.oldBannerTextLink[1] = AppConstants.bannerTextLink[1];
        AppConstants.oldBannerUrl[0] = AppConstants.bannerUrl[0];
        AppConstants.oldBannerLinkUrl[0] = AppConstants.bannerLinkUrl[0];
        AppConstants.oldBannerUrl[1] = AppConstants.bannerUrl[1];
        AppConstants.oldBannerLinkUrl[1] = AppConstants.bannerLinkUrl[1];
        AppConstants.oldBannerImg[0] = AppConstants.bannerImg[0];
        AppConstants.oldBannerImg[1] = AppConstants.bannerImg[1];
    }

    /**
     * Puts back the ten fields saved by storeOldValues; only references are assigned, so the
     * images are the same objects.
     */
    public void restoreOldValues() {
        AppConstants.bannerText[0] = AppConstants.oldBannerText[0];
        AppConstants.bannerTextLink[0] = AppConstants.oldBannerTextLink[0];
        AppConstants.bannerText[1] = AppConstants.oldBannerText[1];
        AppConstants.bannerTextLink[1] = AppConstants.oldBannerTextLink[1];
        AppConstants.bannerUrl[0] = AppConstants.oldBannerUrl[0];
        AppConstants.bannerLinkUrl[0] = AppConstants.oldBannerLinkUrl[0];
        AppConstants.bannerUrl[1] = AppConstants.oldBannerUrl[1];
        AppConstants.bannerLinkUrl[1] = AppConstants.oldBannerLinkUrl[1];
        AppConstants.bannerImg[0] = AppConstants.oldBannerImg[0];
        AppConstants.bannerImg[1] = AppConstants.oldBannerImg[1];

    }

    /**
     * Splits the banner-list reply on '#' into eight fields in this order: text 0, text link 0,
     * text 1, text link 1, image URL 0, image link 0, image URL 1, image link 1. Example:
     * "A#a#B#b#u#l#v#m" has '#' at 1, 3, 5, 7, 9, 11 and 13, giving "A", "a" and so on, with "m"
     * as the last field.
     */
    public void processDataList(String st) {
        int hashCount = 0;
        // Room for ten separators; an eleventh makes the loop throw before any field is set, so
        // all fields keep their values. Separators after the seventh end up inside the last field.
        int hashPos[] = new int[10];
        try {
            for (int i = 0; i < st.length(); i++) {
                if (st.charAt(i) == '#') {
                    hashPos[hashCount] = i;
                    hashCount++;
                }
            }
            // With fewer than seven '#', the unused slots are 0, and the first substring that
            // reaches them throws. Fields assigned before that point take the new values, and the
            // rest keep what they held before.
            AppConstants.bannerText[0] = st.substring(0, hashPos[0]);
            AppConstants.bannerTextLink[0] = st.substring(hashPos[0] + 1, hashPos[1]);
            AppConstants.bannerText[1] = st.substring(hashPos[1] + 1, hashPos[2]);
            AppConstants.bannerTextLink[1] = st.substring(hashPos[2] + 1, hashPos[3]);
            AppConstants.bannerUrl[0] = st.substring(hashPos[3] + 1, hashPos[4]);
            AppConstants.bannerLinkUrl[0] = st.substring(hashPos[4] + 1, hashPos[5]);
            AppConstants.bannerUrl[1] = st.substring(hashPos[5] + 1, hashPos[6]);
            AppConstants.bannerLinkUrl[1] = st.substring(hashPos[6] + 1, st.length());
        } catch (Exception e) {
            System.out.println("Error  : " + e);
        }
    }

    /**
     * Requests the banner list with id 16; the reply comes back to receive on this canvas, which
     * parses it and picks the next screen.
     */
    public void sendData() {
        Request browseBannerRequest = new Request(AppConstants.getXMLUrl, 16);
        Connect conn = new Connect(browseBannerRequest);
        conn.send(this, true);

    }

    /**
     * Requests one banner image from the given URL with id 10; receive stores it in the slot named
     * by bannerCounter.
     */
    public void sendBanner(String st) {
        Request browseBannerRequest = new Request(st, 10);
        Connect tickerconnect = new Connect(browseBannerRequest);
        tickerconnect.send(this, true);
    }

    /**
     * Callback for both requests. Id 16 returns the banner list and id 10 returns one banner
     * image. Only code 200 is handled; any other code clears the top-banner focus and leaves
     * STATUS as it was, so a failure while STATUS is 6 keeps the progress screen up until Cancel.
     */
    public void receive(Request request, Response response) {
        int reqId = request.getId();
        int respCode = response.getResponseCode();
        byte[] resp_data = response.getData();
 
        if (respCode == 200) {
            switch (reqId) {

                case 16:
                    // After the fields are filled, the first image whose URL is not "0" is
                    // requested, and bannerCounter names the slot the next id 10 reply fills; with
                    // both URLs "0" no image is requested.
                    processDataList(new String(resp_data));
                    
                    if (!AppConstants.bannerUrl[0].equalsIgnoreCase("0")){
                        AppConstants.bannerCounter = 0;
                        sendBanner(AppConstants.bannerUrl[0].trim());
                    }else if(!AppConstants.bannerUrl[1].equalsIgnoreCase("0")){
                        AppConstants.bannerCounter = 1;
                        sendBanner(AppConstants.bannerUrl[1].trim());
                    }
                    break;


                case 10:
                     // The image goes into the slot bannerCounter names, provided that slot's URL
                     // is not "0".
                     if(!AppConstants.bannerUrl[0].equalsIgnoreCase("0")&& AppConstants.bannerCounter==0){
                        AppConstants.bannerImg[0] = Image.createImage(resp_data, 0, resp_data.length);
                     }else if(!AppConstants.bannerUrl[1].equalsIgnoreCase("0") && AppConstants.bannerCounter==1){
                        AppConstants.bannerImg[1] = Image.createImage(resp_data, 0, resp_data.length);
                     }
                        // After slot 1 no more requests follow; after slot 0, image 1 is requested
                        // only when both URLs are set, so one list leads to at most two image
                        // requests.
                        if(AppConstants.bannerCounter==1)break;

                        if (!AppConstants.bannerUrl[0].equalsIgnoreCase("0") && !AppConstants.bannerUrl[1].equalsIgnoreCase("0")) {
                             sendBanner(AppConstants.bannerUrl[1].trim());
                             AppConstants.bannerCounter  = 1;
                        }
                    
                    repaint();
                   

                    break;
            }
            // pick the next screen from the screen that issued the request
            if (main_index == 0 && OLDSTATUS == AppConstants.MAIN_SCREEN) {

                // This choice runs after every successful reply, for id 10 as well as id 16, so
                // each image reply repeats it; the result is the same while OLDSTATUS, state and
                // main_index are unchanged.
                STATUS = AppConstants.CATEGORY_SCREEN;
            } else if (OLDSTATUS == AppConstants.CATEGORY_SCREEN && state == 0) {

                STATUS = AppConstants.MAIN_SCREEN;
            } else if (OLDSTATUS == AppConstants.CATEGORY_SCREEN && state == 1) {

                STATUS = AppConstants.PRAYER_NAME_SCREEN;
            } else if (OLDSTATUS == AppConstants.PRAYER_NAME_SCREEN && state ==2) {

                STATUS = AppConstants.CATEGORY_SCREEN;
                System.out.println("HHHHHHHHHHHHHHHHHHHHHHH");
            } else if (OLDSTATUS == AppConstants.PRAYER_NAME_SCREEN && state==3) {

                STATUS = AppConstants.PRAYER_SCREEN;
            } else if (OLDSTATUS == AppConstants.PRAYER_SCREEN && state== 4) {
                
                STATUS = AppConstants.PRAYER_NAME_SCREEN;

            } else if (main_index == 1 && OLDSTATUS == AppConstants.MAIN_SCREEN) {

                STATUS = AppConstants.ABOUT;
            }else if (OLDSTATUS == AppConstants.ABOUT) {

                STATUS = AppConstants.MAIN_SCREEN;
            }
           
             Display.getDisplay(mid).setCurrent(this);
        } else {

           addEnable1 = false;

        }

        repaint();
    }

    /**
     * Empty, so a call here changes no field and no screen.
     */
    public void authentication(Request request, Response response) {
    }

    /**
     * Empty, so an error reported here changes no field; a progress screen showing at that time
     * stays until -7 cancels it.
     */
    public void error(Request request, Exception ex) {
    }

    /**
     * X of the scrolling banner text; navigation resets it to the screen width so text enters from
     * the right edge, and paint moves it left.
     */
    int disp_x = 0;

    /**
     * Resets every banner field to the "0" absent marker and drops both images, so drawAdds shows
     * no banner until a new list arrives and receive skips any image URL still at "0".
     */
    public void destroyValues() {
        AppConstants.bannerText[0] = "0";
        AppConstants.bannerTextLink[0] = "0";
        AppConstants.bannerText[1] = "0";
        AppConstants.bannerTextLink[1] = "0";
        AppConstants.bannerUrl[0] = "0";
        AppConstants.bannerLinkUrl[0] = "0";
        AppConstants.bannerUrl[1] = "0";
        AppConstants.bannerLinkUrl[1] = "0";
        AppConstants.bannerImg[0] = null;
        AppConstants.bannerImg[1] = null;
    }

    /**
     * Draws a boxed "Please Wait..." panel above a bottom strip with a Cancel label, plus a bar
     * whose fill grows one pixel per frame. Example: width 240 gives an inner bar of 219 pixels;
     * the counter is drawn and then incremented, so 219 is drawn, the counter reaches 220 and
     * wraps to 0, and the fill never outgrows the bar.
     */
    public void drawProgressBar(Graphics g) {
        g.setColor(0, 200, 145);
        g.drawRect(1, getHeight() - 70 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), getWidth() - 1, 70);
        g.setColor(0, 200, 145);
        g.fillRect(2, getHeight() - 69 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), getWidth() - 2, 70);

        g.setColor(255, 255, 255);
        g.fillRect(6, getHeight() - 64 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), getWidth() - 10, 60);

        g.setColor(0, 0, 0);
        g.setFont(ResourceHandler.MONOSPACE_BOLD_SMALL);
        g.drawString("Please Wait...", 20, getHeight() - 59 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), 0);

        g.setColor(0, 200, 145);
        g.drawRect(10, getHeight() - 40 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), getWidth() - 20, 10);
        g.setColor(255, 255, 255);
        g.fillRect(11, getHeight() - 39 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), getWidth() - 21, 9);
        g.setColor(0, 200, 145);
        g.fillRect(11, getHeight() - 39 - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), progressCounter++, 9);
        g.fillRect(0, getHeight() - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), getWidth(), ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight());
        g.setFont(ResourceHandler.MONOSPACE_PLAIN_SMALL);
        g.setColor(0, 0, 0);
        g.drawString("Cancel", getWidth() - ResourceHandler.MONOSPACE_PLAIN_SMALL.stringWidth("Cancel"), getHeight() - ResourceHandler.MONOSPACE_PLAIN_SMALL.getHeight(), 0);
        if (progressCounter >= getWidth() - 20) {
            progressCounter = 0;
        }

    }

    /**
     * Each run creates a new thread on this canvas, bumps ticks, requests a repaint and sleeps one
     * second before starting that thread. Once started, it therefore repeats about once a second,
     * each time on a fresh thread.
     */
    public void run() {

        Thread t1 = new Thread(this);
        ticks++;
        repaint();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        t1.start();

    }
}
