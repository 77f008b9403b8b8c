/*
 * Holds the app's shared static values: byte identifiers for six screens, display strings for
 * menus, categories and prayer names, and writable slots for banner data, font, colour and height.
 * Every field is static, so writing a non-final field changes it for all readers.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class AppConstants {

    /**
     * Screen identifiers are distinct bytes from 1 to 6. Being compile-time constants, they are
     * inlined into any code that compares against them.
     */
    public static final byte MAIN_SCREEN = 1;
    public static final byte CATEGORY_SCREEN = 2;
    public static final byte PRAYER_NAME_SCREEN = 3;
    public static final byte PRAYER_SCREEN = 4;
    public static final byte ABOUT = 5;
    public static final byte PROGRESS = 6;
    public static String AppName = "Prayers";
    public static String AppVersion = "1.0.0";
    public static String Vendor = "ExampleVendor";
    public static String[] MainMenuItem = {"Categories", "About", "Exit"};
    public static String[] CategoriesName = {"Hindi", "Urdu/Arabic",  "Gurmukhi", "English"};
    public static String[] HinduPrayers = {"Hanumanji", "Ganeshji", "Durgaji","Laxmiji","Sai-Baba"};
    public static String[] MuslimsPrayers = {"Al-Hujraat", "Surah", "Surah-Al-Fathia","Jumma-Friday"};
    public static String[] SikhsPrayers = {"Mehlaa","Mool-Mantar","Pauree","Salok-mehlaa"};
    public static String[] ChrisPrayers = {"Jesus-Prayer","Dominic-Prayer","Thomas-Prayer","Rosary-Prayer","Jabez-Prayer"};
    public static Image[] prayersImg;
    /**
     * Starts as a zero-length array, so indexing it before it is replaced throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] descrip = new String[0];
    public static String getXMLUrl = "http://ads.vendor.example/widgetsfeed/JavaAds.aspx?appid=YOUR_APP_ID";
    /**
     * Each banner array, current and old, has two slots, so valid indices are 0 and 1. The Image
     * and String slots start as null.
     */
    public static String[] bannerUrl = new String[2];
    public static String[] bannerLinkUrl = new String[2];
    public static Image[] bannerImg = new Image[2];
    public static String[] bannerText = new String[2];
    public static String[] bannerTextLink = new String[2];
    public static String[] oldBannerUrl = new String[2];
    public static String[] oldBannerLinkUrl = new String[2];
    public static Image[] oldBannerImg = new Image[2];
    public static String[] oldBannerText = new String[2];
    public static String[] oldBannerTextLink = new String[2];
    public static int bannerCounter = 0;
    public static int selected_TextColor = 0;
    public static Font selectedFont;
    public static int height;
}
