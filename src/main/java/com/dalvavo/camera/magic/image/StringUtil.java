/*
 * String and small UI helpers: HTML wrapping for display, cents formatting, phone number checks
 * and masking, intent-URL parsing and launching, GBK byte length, punctuation replacement and
 * showing the soft keyboard. Most helpers turn failing or empty input into a fixed fallback ("",
 * "0.00", null or the input unchanged) instead of throwing.
 */
package com.dalvavo.camera.magic.image;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class StringUtil {
    private static String scaleImages(String html) {
        Element es = Jsoup.j(html);
        for (Element e: es.d1("img")) {
            e.h("width", "100%").h("height", "auto");
        }
        return es.toString();
    }

    private static String fixFontSize(String html) {
        Element es = Jsoup.j(html);
        for (Element e: es.d1("font")) {
            if (!e.A("size")) {
                e.h("size", "16px");
            }
        }
        return es.toString();
    }

    private static String wrapParagraphText(String html) {
        Element es = Jsoup.j(html);
        for (Element e: es.d1("p")) {
            if (e.d1("font").size() != 0 || e.y1().isEmpty()) continue;
            String text = e.y1();
            e.R1("");
            e.q0("font");
            e.d1("font").get(0).R1(text);
        }
        return es.toString();
    }

    public static String wrapHtml (String html) {
        String css = "<style type=\"text/css\">\n" +
                "p{\n" +
                "width:100%;\n" +
                "word-wrap: break-word;\n" +
                "word-break: normal;\n" +
                "text-align: justify;\n" +
                "font-size: 1rem;line-height:1.7rem;margin:0 0 1.4rem 0;}\n" +
                "h1,h2,h3,h4,h5,h6{font-size: 1.14rem;margin:0 0 1.4rem 0;}\n" +
                "img { \n" +
                "    width:100%;  \n" +
                "    height:auto;\n" +
                "}\n" +
                "\n" +
                "</style>";
        // The style block goes inside a header element ahead of the content, and the content is
        // first passed through removeLinks.
        String content = "<html><header>" + css + "</header>";
        return content + removeLinks(html) + "</html>";
    }

    private static String  removeLinks(String html) {
        Element es = Jsoup.j(html);
        for (Element e : es.J1("a")) {
            e.e(e.Q1());
            e.S();
        }
        return es.toString();
    }

    /**
     * Parses whole cents and divides by 100; e.g. "150" gives 1.5 and "1.50", and "-5" gives
     * "-0.05". Non-integer text, null or values beyond int range hit the catch and give "0.00".
     */
    public static String formatCents(String amount) {
        try {
            int cents = Integer.parseInt(amount);
            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            // The division is done in float, so very large amounts can lose their last cents.
            float value = cents / 100F;
            return decimalFormat.format(value);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String blankOf(String string) {
        return "";
    }

    /**
     * Never returns null: null, empty input or an empty or null conversion result all give "".
     */
    public static String cleanText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String ret = org.apache.commons.text.l.n(text);
        if (TextUtils.isEmpty(ret)) return "";
        return ret;
    }

    public static String maskPhoneNumber(String number) {
        if (!isPhoneNumber(number)) return number;
        // Keeps the first 3 and last 4 of the 11 digits; e.g. "13812345678" becomes "138****5678".
        // Anything that is not exactly 11 digits, null included, is returned unchanged.
        return number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 解析intent协议
     */
    private static Map<String, String> parseIntentUrl(String intent) {
        try {
            Map<String, String> result = null;
            String url = intent.substring(0, intent.indexOf("#Intent"));
            String params = intent.substring(intent.indexOf("#Intent"));
            String action = null;
            String uri = url;
            // Segments are matched by substring in the order scheme, action, package, and each
            // takes only the text between its first and second "=".
            for (String s : params.split(";")) {
                if (s.contains("scheme=")) {
                    uri = uri.replaceAll("intent://", s.split("=")[1] + "://");
                } else if (s.contains("action=")) {
                    action = s.split("=")[1];
                } else if (s.contains("package=")) {
                    uri = uri.replaceAll("self/", "self/" + s.split("=")[1].replaceAll("\\.", "_") + "/");
                }
            }
            result = new HashMap<>();
            result.put("action", action);
            result.put("uri", uri);
            // A map is returned only when an action was found, so an intent URL with no action
            // yields null.
            if (!TextUtils.isEmpty(action)) return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     *
     * @param value 字符串值
     * @return 按照非unicode字符计算的字符串长度
     */
    public static int byteLength(String value) {
        int length = value.length();
        try {
            // GBK stores ASCII in 1 byte and Chinese characters in 2, so "ab中" gives 4. If GBK is
            // unavailable the character count is kept.
            length = value.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return length;
    }
    /**
     * Gets version name
     *
     * @param context the context
     * @return the version name
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays null if the package lookup fails, so callers must handle null.
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Only exactly 11 ASCII digits pass; the length check rejects other lengths before the pattern
     * runs.
     */
    public static boolean isPhoneNumber(String value){
        if(TextUtils.isEmpty(value)) return false;
        if(value.length() != 11) return false;
        Pattern pattern = Pattern.compile("^\\d{11}$");
        Matcher matcher = pattern.matcher(value);
        return matcher.find();
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    /**
     * A parsable intent URL is launched with its action and rewritten uri as a new task; anything
     * else becomes an ACTION_VIEW on the raw string.
     */
    public static void startUri(Context context, String msg) {
        try {
            Map<String, String> map = parseIntentUrl(msg);
            if (map != null) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(map.get("action"));
                intent.setData(Uri.parse(map.get("uri")));
                context.startActivity(intent);
            } else {
                // This branch adds no new-task flag. Any exception from either branch, such as no
                // activity to handle it, is swallowed, so the caller gets no sign of failure.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static String replacePunctuation(String input) {

        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            // Every Unicode punctuation character, plus the curly quotes listed explicitly,
            // becomes one space; e.g. "a,b“c”" gives "a b c ". The length is unchanged.
            input = input.replaceAll("[\\p{P}‘’“”]"," ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    public static void showKeyboard(View showKeyboardView) {
        InputMethodManager inputManager = (InputMethodManager) showKeyboardView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            //先请求焦点，再弹出键盘
            showKeyboardView.requestFocus();
            inputManager.showSoftInput(showKeyboardView, 0);
        }
    }

}
