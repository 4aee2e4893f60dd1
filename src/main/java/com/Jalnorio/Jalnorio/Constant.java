/*
 * Holds app-wide ad settings and ad unit IDs as mutable static fields, each starting as an empty
 * string; MainActivity reads them and compares the codes with equals.
 */
package com.Jalnorio.Jalnorio;

public class Constant {
    //ads
    public static String ads_offSetting = "";
    public static String banner_id_unity = "";
    public static String interstitial_id_unity = "";
    public static String unityGameID_unity = "";
    /**
     * Address of the menu JSON that MainActivity.parseJSON fetches.
     */
    public static String url_json_post = "";
    public static Boolean testMode = false;
    public static String banner_id_appnext = "";
    public static String interstitial_id_appnext = "";
    public static String ads_on_page1 = "";
    public static String ads_on_page2 = "";
    public static String ads_on_page3 = "";
    /**
     * Two-character code: a leading 1 puts native ads in the menu, and the second character picks
     * the banner network (1 AdMob, 2 Facebook, 3 or 4 Unity).
     */
    public static String ads_on_page4 = "";
    public static String ads_on_page5 = "";
    public static String interstital_on_page1 = "";
    public static String interstital_on_page2 = "";
    public static String interstital_on_page3 = "";
    public static String interstital_on_page5 = "";
    /**
     * Must parse as an int, because it sets the native ad batch size.
     */
    public static String number_of_native_on_page4 = "";
    public static String video_ads_on_page4 = "";
    public static String admob_id = "";
    public static String admob_interstital_ad_id = "";
    public static String admob_banner_ad_id = "";
    public static String admob_native_ad_id = "";
    public static String admob_video_ad_id = "";
    public static String fb_interstital_ad_id = "";
    public static String fb_banner_ad_id = "";
    public static String fb_native = "";
    public static String fb_video_ad_id = "";

}
