/*
 * Static helpers for string checks, image compression, date values, HTML rewriting, connectivity
 * and view capture. They share no state except isClickAllowed, whose one static timestamp is
 * shared by all callers; compressImage and isNetworkAvailable go through App.getAppContext().
 * compressImage, dateToTimestamp and fitHtmlMedia return null or an empty string on failure
 * instead of throwing.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.renrara.www.app.App;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

public class CommonUtils {

    //判断字符串是否包含数字
    public static boolean containsDigit(String s) {
        // matches() tests the whole string and '.' does not cross line breaks, so a string
        // containing a newline returns false; s must not be null.
        return Pattern.compile(".*\\d+.*").matcher(s).matches();
    }

    //压缩图片
    public static File compressImage(File file, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
        // A sample size of 4 decodes a quarter of the width and height; values below 1 act as 1.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            // The output goes to the external cache directory, named by the current time in
            // milliseconds; any failure while writing returns null.
            File compressed = new File(App.getAppContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(compressed);
            try {
                out.write(baos.toByteArray());
                out.flush();
            } finally {
                out.close();
            }
            return compressed;
        } catch (Exception e) {
            return null;
        }
    }

    //format时间
    public static String dateToTimestamp(String date) {
        try {
            // Parses in the default time zone and returns epoch milliseconds as text; an
            // unparsable date gives an empty string.
            long timestamp = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            return String.valueOf(timestamp);
        } catch (Exception e) {
            return "";
        }
    }

    //do nothing
    public static void doNothing(String str) {

    }

    //decodeUnicode
    public static String unescapeUnicode(String theString) {
        if (theString == null) {
            return null;
        }
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        // x is advanced inside the loop; a backslash starts an escape only when at least 5 chars
        // follow it, so a backslash, 'u' and hex digits 0041 yield 'A' and x skips past all six.
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\' && x < len - 4) {
                if (theString.charAt(x) == 'u' || theString.charAt(x) == 'U') {
                    try {
                        aChar = (char) Integer.parseInt(theString.substring(x + 1, x + 5), 16);
                        x += 5;
                    } catch (NumberFormatException e) {
                        outBuffer.append(aChar);
                        continue;
                    }
                }

            }
            outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    //获取当天日期
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    //获取当前月份
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1; // 注意月份是以0为起始值
    }

    //获取当前年份
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    //获取指定年份指定月有多少天
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the month's last day without changing the month; a
        // leap-year February gives 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    //避抖操作
    private static long lastClickTime;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // The first call passes since lastClickTime starts at 0; the time is stored even when
        // refused, so taps under a second apart keep being refused.
        boolean allow = currentTime - lastClickTime >= 1000;
        lastClickTime = currentTime;
        return allow;
    }

    //网络是否可用
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //获取当前日期 time
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
    }

    //decode html
    public static String unescapeHtml(String html) {
        if (html == null) {
            return "";
        }
        // The order matters: the entity form is replaced before the bare form is stripped. For
        // example, "&amp;amp;" ends up as "&". Null gives an empty string.
        return html
                .replace("&mdash;", "-")
                .replace("mdash;", "")
                .replace("&amp;", "&")
                .replace("amp;", "");
    }

    // 调整HTML中视频和图片的尺寸以适配显示
    public static String fitHtmlMedia(String html) {
        try {
            Document document = Jsoup.parse(html);
            // embed elements get full width and auto height, then are renamed to video tags with
            // those attributes kept.
            Elements iframes = document.getElementsByTag("embed");
            for (Element iframe : iframes) {
                iframe.attr("width", "100%").attr("height", "auto");
            }
            document.select("embed").tagName("video");

            Elements images = document.getElementsByTag("img");
            for (int i = 0; i < images.size(); i++) {
                Element img = images.get(i);
                img.attr("style", "max-width: 100%; height: auto;");
            }
            // Jsoup.parse wraps fragments in html, head and body, so a full document is returned;
            // any exception gives an empty string.
            return document.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // capture view
    public static Bitmap captureView(Context mContext, View v) {
        //启用 View 的绘图缓存
        v.setDrawingCacheEnabled(true);
        //从 View 创建了一个 Bitmap 对象
        Bitmap cache = v.getDrawingCache();
        // The cache is copied into a new bitmap because disabling the cache below discards it; a
        // null cache gives null.
        Bitmap b = cache == null ? null : Bitmap.createBitmap(cache);
        //禁用绘图缓存
        v.setDrawingCacheEnabled(false);
        if (null != b) {
            return b;
        }
        return null;
    }
}
