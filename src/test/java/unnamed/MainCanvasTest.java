/*
 * Checks the MIDlet end to end. The class setup writes a banner list and two images to a temporary
 * folder, starts the HTTP server script in its own JVM on a free port, routes the emulator's HTTP
 * through it and waits until the MIDlet shows its MainCanvas. Each test then drives that one
 * canvas through keyPressed and reads the static screen state in MainCanvas and AppConstants.
 * Because the tests share this state, most leave the main menu with the top banner focused, and
 * the name order decides which list the server hands out at each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import CommImpl.Connect;
import CommImpl.Listener;
import CommImpl.Request;
import CommImpl.Response;
import ui.EngineMidlet;

/**
 * Runs the MIDlet in MicroEmulator's windowless host, with the ad server stand-in
 * (stubs/AdServer.java) as its HTTP proxy, and drives the canvas with the raw key codes. The
 * app's state is static, so the tests run in name order, Exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainCanvasTest {

    /**
     * Raw key codes given straight to canvas.keyPressed.
     */
    static final int UP = -1, DOWN = -2, SELECT = -6, BACK = -7;
    /**
     * A text-only list: texts and links for both banners, and "0", the list format's mark for
     * none, in all four image fields.
     */
    static final String TEXT_LIST = "Top#http://top.link#Bottom#http://bottom.link#0#0#0#0";

    /**
     * The server reads this file again on each request, so tests rewrite or delete it to change
     * the next reply.
     */
    static File list;
    static Process adServer;
    static EngineMidlet midlet;
    static MainCanvas canvas;
    /**
     * A Vector so the host's callback and the polling tests can share it.
     */
    static final List<String> hostMessages = new Vector<String>();

    @BeforeClass
    public static void startApp() throws Exception {
        // The server answers any path other than the list with the file of that name in this
        // folder.
        File dir = Files.createTempDirectory("ads").toFile();
        list = new File(dir, "banners.txt");
        writeList("Start#http://start.link#0#0#0#0#0#0");
        // The widths differ, 40 and 50, so test02 can tell which banner slot got which image.
        ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "b0.png"));
        ImageIO.write(new BufferedImage(50, 12, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "b1.png"));
        File log = new File(dir, "ad.log");
        // Port 0 makes the server take a free port; its output goes to the log, which is read
        // below for the port it prints.
        adServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdServer.java", "0", list.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        String port = null;
        // Polls the log for up to 30 s (300 × 100 ms); the port is whatever follows "port " in the
        // server's startup line.
        for (int i = 0; i < 300 && port == null; i++) {
            Thread.sleep(100);
            String out = new String(Files.readAllBytes(log.toPath()));
            if (out.contains("port ")) {
                port = out.substring(out.indexOf("port ") + 5).trim();
            }
        }
        assertNotNull("ad server stand-in did not start", port);
        System.setProperty("java.awt.headless", "true");
        // Set before the host starts, so the app's HTTP connections go through the local server
        // while the URL it requests stays unchanged.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", port);
        // The host reports what the MIDlet hands it as messages; test03 expects a selected
        // banner's link to show up here.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                hostMessages.add(text);
            }
        });
        // The system class loader lets the MIDlet and this test share one copy of the classes, so
        // their static fields can be read here directly.
        Headless.main(new String[] {"--appclassloader", "system", "ui.EngineMidlet"});
        // Waits up to 10 s until the host's current MIDlet is an EngineMidlet and its display
        // shows a MainCanvas.
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(100);
            if (MIDletBridge.getCurrentMIDlet() instanceof EngineMidlet) {
                midlet = (EngineMidlet) MIDletBridge.getCurrentMIDlet();
                if (Display.getDisplay(midlet).getCurrent() instanceof MainCanvas) {
                    canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
                }
            }
        }
        assertNotNull("the MIDlet did not show its canvas", canvas);
    }

    @AfterClass
    public static void stopAdServer() {
        // The server never stops by itself, so its JVM is ended here.
        adServer.destroy();
    }

    static void writeList(String text) throws Exception {
        Files.write(list.toPath(), text.getBytes());
    }

    static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            canvas.keyPressed(key);
        }
    }

    /**
     * Waits until the screen has left the progress screen with the new banner list in place.
     */
    static void waitLoaded() throws Exception {
        for (int i = 0; i < 100; i++) {
            // A first banner text of "0" counts as not yet loaded; every list these tests write
            // has a real first text. Gives up after 10 s.
            if (MainCanvas.STATUS != AppConstants.PROGRESS && !"0".equals(AppConstants.bannerText[0])) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("still loading, STATUS " + MainCanvas.STATUS);
    }

    /**
     * If the key changes the screen without a request, the wait returns as soon as both of its
     * checks pass.
     */
    static void go(int key) throws Exception {
        canvas.keyPressed(key);
        waitLoaded();
    }

    /**
     * From the main menu with the top banner focused, opens the category list.
     */
    static void openCategories() throws Exception {
        // Below the top banner, DOWN 1 is the categories row, 2 About and 3 Exit.
        press(DOWN, 1);
        go(SELECT);
    }

    /**
     * From the category list, opens category cat and then its prayer pray.
     */
    static void openPrayer(int cat, int pray) throws Exception {
        // 1 + cat because the list opens with the top banner focused and the first DOWN lands on
        // row 0; the same holds for pray.
        press(DOWN, 1 + cat);
        go(SELECT);
        press(DOWN, 1 + pray);
        go(SELECT);
    }

    static void backToMain() throws Exception {
        // One BACK and wait per screen; from a prayer that is three presses, as test07 shows.
        while (MainCanvas.STATUS != AppConstants.MAIN_SCREEN) {
            go(BACK);
        }
    }

    /**
     * Waits for a refused reply, which clears the top-banner focus.
     */
    static void waitTopFocusCleared() throws Exception {
        for (int i = 0; i < 50 && MainCanvas.addEnable1; i++) {
            Thread.sleep(100);
        }
        assertFalse(MainCanvas.addEnable1);
    }

    static void waitFor(List<String> messages, String text) throws Exception {
        // Matches the text inside any entry through the list's toString, for up to 5 s.
        for (int i = 0; i < 50 && !messages.toString().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(messages + " lacks " + text, messages.toString().contains(text));
    }

    @Test
    public void test01StartOpensMainMenuWithBannerList() throws Exception {
        // The list written in setup is the one the start loads.
        waitLoaded();
        assertEquals(AppConstants.MAIN_SCREEN, MainCanvas.STATUS);
        assertEquals("Start", AppConstants.bannerText[0]);
        assertEquals("http://start.link", AppConstants.bannerTextLink[0]);
        assertTrue(MainCanvas.addEnable1);
        // The canvas's run() loop counts ticks about once a second.
        int ticks = canvas.ticks;
        Thread.sleep(1500);
        assertTrue(canvas.ticks > ticks);
    }

    @Test
    public void test02BannerListWithImageUrlsBringsBothImages() throws Exception {
        // The second text is "0" and both image URLs are set; their host never matters, since the
        // local server answers by file name alone.
        writeList("Top#http://top.link#0#0#http://ads.vendor.example/b0.png#http://img0.link#http://ads.vendor.example/b1.png#http://img1.link");
        openCategories();
        // The images come in after the list, so this polls up to 10 s for the second one.
        for (int i = 0; i < 100 && AppConstants.bannerImg[1] == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(40, AppConstants.bannerImg[0].getWidth());
        assertEquals(50, AppConstants.bannerImg[1].getWidth());
        // Back to the text-only list so the following tests see no image banners.
        writeList(TEXT_LIST);
        backToMain();
    }

    @Test
    public void test03SelectOnAFocusedBannerHandsItsLinkToTheHost() throws Exception {
        // The links are taken from the banners as they are drawn.
        Thread.sleep(500);
        assertTrue(MainCanvas.addEnable1);
        press(SELECT, 1);
        waitFor(hostMessages, "http://top.link");
        // DOWN 4 passes the three menu rows and lands on the bottom banner.
        press(DOWN, 4);
        assertTrue(MainCanvas.addEnable2);
        press(SELECT, 1);
        waitFor(hostMessages, "http://bottom.link");
        // Handing a link to the host leaves this MIDlet current.
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        // Returns focus to the top banner, where the next test starts.
        press(UP, 4);
    }

    @Test
    public void test04CategoriesOpensTheFourCategories() throws Exception {
        openCategories();
        assertEquals(AppConstants.CATEGORY_SCREEN, MainCanvas.STATUS);
        assertEquals(0, canvas.cat_index);
        backToMain();
    }

    @Test
    public void test05EachCategoryOpensItsPrayerNamesAndImages() throws Exception {
        String[][] names = {AppConstants.HinduPrayers, AppConstants.MuslimsPrayers, AppConstants.SikhsPrayers, AppConstants.ChrisPrayers};
        openCategories();
        for (int cat = 0; cat < 4; cat++) {
            // A copy taken before each category, so the check below sees new Image objects in all
            // five slots, not ones left from an earlier category.
            Image[] before = (Image[]) AppConstants.prayersImg.clone();
            press(DOWN, 1 + cat);
            go(SELECT);
            assertEquals(AppConstants.PRAYER_NAME_SCREEN, MainCanvas.STATUS);
            // assertSame: the screen uses the category's own names array, not a copy.
            assertSame(names[cat], MainCanvas.prayNames);
            for (int i = 0; i < 5; i++) {
                assertNotSame("image " + i + " of category " + cat, before[i], AppConstants.prayersImg[i]);
            }
            // The loop relies on BACK returning to the category list with the top banner focused,
            // so 1 + cat DOWNs reach category cat.
            go(BACK);
        }
        backToMain();
    }

    @Test
    public void test06PrayerImageScrollsAndHandsFocusToTheBottomBanner() throws Exception {
        openCategories();
        openPrayer(0, 0);
        assertEquals(AppConstants.PRAYER_SCREEN, MainCanvas.STATUS);
        // A 130-pixel-high image, for example, gives (130 - 30) / 10 = 10 steps, the value
        // imgDivision must hold.
        int steps = (AppConstants.prayersImg[0].getHeight() - 30) / 10;
        assertEquals(steps, MainCanvas.imgDivision);
        assertTrue(steps > 1);
        // With steps = 10, ten DOWNs leave the counter at 9 and imgY at 65 - 90 = -25; the
        // eleventh only focuses the bottom banner.
        press(DOWN, steps);
        assertEquals(steps - 1, MainCanvas.imgScrollCounter);
        assertEquals(65 - 10 * (steps - 1), canvas.imgY);
        assertFalse(MainCanvas.addEnable2);
        press(DOWN, 1);
        assertTrue(MainCanvas.addEnable2);
        assertEquals(65 - 10 * (steps - 1), canvas.imgY);
        // The first UP only leaves the bottom banner and the second scrolls back one step, so the
        // counter drops to steps - 2.
        press(UP, 2);
        assertFalse(MainCanvas.addEnable2);
        assertEquals(steps - 2, MainCanvas.imgScrollCounter);
        // These bring the counter to 0 and imgY back to 65; only the next UP reaches the top
        // banner.
        press(UP, steps - 2);
        assertEquals(65, canvas.imgY);
        assertFalse(MainCanvas.addEnable1);
        press(UP, 1);
        assertTrue(MainCanvas.addEnable1);
        backToMain();
    }

    @Test
    public void test07BackReturnsToEachEarlierScreen() throws Exception {
        openCategories();
        openPrayer(1, 2);
        go(BACK);
        assertEquals(AppConstants.PRAYER_NAME_SCREEN, MainCanvas.STATUS);
        go(BACK);
        assertEquals(AppConstants.CATEGORY_SCREEN, MainCanvas.STATUS);
        go(BACK);
        assertEquals(AppConstants.MAIN_SCREEN, MainCanvas.STATUS);
    }

    @Test
    public void test08AboutOpensAndBackReturnsToMainMenu() throws Exception {
        press(DOWN, 2);
        go(SELECT);
        assertEquals(AppConstants.ABOUT, MainCanvas.STATUS);
        go(BACK);
        assertEquals(AppConstants.MAIN_SCREEN, MainCanvas.STATUS);
    }

    @Test
    public void test09ProcessDataListTakesEightFieldsAndFewerLeaveTheRest() {
        // Eight '#'-separated fields land in order: both banners' texts and links, then the image
        // URLs and image links.
        canvas.processDataList("t0#l0#t1#l1#u0#i0#u1#i1");
        String[] all = {AppConstants.bannerText[0], AppConstants.bannerTextLink[0], AppConstants.bannerText[1], AppConstants.bannerTextLink[1],
            AppConstants.bannerUrl[0], AppConstants.bannerLinkUrl[0], AppConstants.bannerUrl[1], AppConstants.bannerLinkUrl[1]};
        assertEquals("[t0, l0, t1, l1, u0, i0, u1, i1]", java.util.Arrays.asList(all).toString());
        // With fewer than eight fields the first text and link are replaced, while bannerText[1]
        // and the last image link keep t1 and i1.
        canvas.processDataList("x#y#z");
        assertEquals("x", AppConstants.bannerText[0]);
        assertEquals("y", AppConstants.bannerTextLink[0]);
        assertEquals("t1", AppConstants.bannerText[1]);
        assertEquals("i1", AppConstants.bannerLinkUrl[1]);
    }

    @Test
    public void test10AReplyOtherThan200KeepsProgressUntilCancel() throws Exception {
        // Without the file the server answers 404, the refused reply this test needs.
        list.delete();
        // A start whose list is refused still draws the main menu, banner fields as on a new start.
        AppConstants.bannerText[0] = AppConstants.bannerText[1] = null;
        // A second canvas starts a load that gets the 404; painting it afterwards must not fail
        // with the banner texts left null.
        MainCanvas refused = new MainCanvas(midlet);
        waitTopFocusCleared();
        refused.paint(Image.createImage(refused.getWidth(), refused.getHeight()).getGraphics());

        // SELECT starts a load that also gets the 404; 300 ms after the focus clears, the screen
        // must still be PROGRESS.
        canvas.keyPressed(SELECT);
        waitTopFocusCleared();
        Thread.sleep(300);
        assertEquals(AppConstants.PROGRESS, MainCanvas.STATUS);
        // Cancel brings back the main menu, and a reply that comes after it changes no screen.
        press(BACK, 1);
        assertEquals(AppConstants.MAIN_SCREEN, MainCanvas.STATUS);
        // A 200 reply built here and passed straight to receive, as a late answer after Cancel.
        canvas.receive(new Request(AppConstants.getXMLUrl, 16), new Response(200, TEXT_LIST.getBytes()));
        assertEquals(AppConstants.MAIN_SCREEN, MainCanvas.STATUS);

        // From a category, Cancel brings back the list's banners and its first row.
        writeList(TEXT_LIST);
        // UP restores the top-banner focus the refused replies cleared, so openCategories starts
        // from its usual place.
        press(UP, 1);
        openCategories();
        // DOWN 3 selects row 2, so the checks after Cancel show the row reset to 0 and the
        // highlight to y 48.
        press(DOWN, 3);
        list.delete();
        canvas.keyPressed(SELECT);
        waitTopFocusCleared();
        press(BACK, 1);
        assertEquals(AppConstants.CATEGORY_SCREEN, MainCanvas.STATUS);
        assertEquals("Top", AppConstants.bannerText[0]);
        assertEquals(0, canvas.cat_index);
        assertEquals(48, canvas.selectY);
        writeList(TEXT_LIST);
        backToMain();
    }

    @Test
    public void test11ConnectToAServerThatCannotBeReachedCallsError() throws Exception {
        final List<String> calls = new Vector<String>();
        // Nothing is expected to listen on local port 1, so the threaded send should report
        // through error with the request's id.
        new Connect(new Request("http://localhost:1/", 7)).send(new Listener() {
            public void receive(Request request, Response response) {
                calls.add("receive");
            }

            public void authentication(Request request, Response response) {
                calls.add("authentication");
            }

            public void error(Request request, Exception ex) {
                calls.add("error " + request.getId());
            }
        }, true);
        waitFor(calls, "error 7");
        // Exactly one call: no receive follows the error.
        assertEquals(1, calls.size());
    }

    @Test
    public void test12TheEndsOfTheListHandFocusToABanner() throws Exception {
        openCategories();
        // One DOWN to row 0, three to row 3, one more onto the bottom banner.
        press(DOWN, 5);
        assertEquals(3, canvas.cat_index);
        assertTrue(MainCanvas.addEnable2);
        press(UP, 1);
        assertFalse(MainCanvas.addEnable2);
        assertEquals(3, canvas.cat_index);
        // From row 3 these pass rows 2, 1 and 0 and land on the top banner, with the highlight
        // back at y 48.
        press(UP, 4);
        assertTrue(MainCanvas.addEnable1);
        assertEquals(0, canvas.cat_index);
        assertEquals(48, canvas.selectY);
        backToMain();
    }

    /**
     * Walks down a list to last and back up to 0. The three-row window shows the selected row
     * third once the index passes 2.
     */
    static void walk(String what, int last) {
        // index counts moves and at is the row after each one; last 3 gives rows 1, 2, 3, then 2,
        // 1, 0. Row r is highlighted at 48 + 30 × min(r, 2): 48, 78, then 108 for row 2 and
        // beyond.
        for (int index = 1; index <= 2 * last; index++) {
            int at = index <= last ? index : 2 * last - index;
            press(index <= last ? DOWN : UP, 1);
            assertEquals(what + " " + at, 48 + 30 * Math.min(at, 2), canvas.selectY);
        }
    }

    @Test
    public void test13TheHighlightStaysOnTheRowOfTheSelectedIndex() throws Exception {
        // The default device is 176 x 220, so the lists show a three-row window.
        assertTrue(canvas.getHeight() < 239);
        openCategories();
        // Leaves the banner for row 0, where walk starts.
        press(DOWN, 1);
        walk("category", 3);
        go(SELECT);
        // The same for the prayer list; walk 4 covers rows 0 to 4, one per prayer image.
        press(DOWN, 1);
        walk("prayer", 4);
        backToMain();
    }

    @Test
    public void test14ExitEndsTheMidlet() throws Exception {
        // DOWN 3 reaches the Exit row, main_index 2; ending the MIDlet is why this test runs last.
        press(DOWN, 3);
        assertEquals(2, canvas.main_index);
        press(SELECT, 1);
        // Once the MIDlet has exited, the host's current MIDlet is no longer this one.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
