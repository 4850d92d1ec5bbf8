/*
 * Static helpers for an Android app, grouped in one class: MD5 hashing, swallowed-exception file
 * and object I/O, number, size and duration formatting, intents for settings, market and launcher
 * screens, resource lookups, toasts, keyboard hiding and simple view animations. Most methods
 * report failure by returning null, false, 0 or an empty value rather than throwing.
 * parseAssetFile and parseDataFile both hand their reader to parseConfigFile, and saveDataFile
 * writes the line format that parser reads back. getTimestamp and setTimestamp share a sidecar
 * file named after the given path. The only mutable shared state is the last click time used by
 * isFastClick.
 */
package com.elriro.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.elriro.InitApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.SyncFailedException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private final static String TAG = "Utils";
    private static final boolean DEBUG = false;
    /**
     * Window in milliseconds for isFastClick: a call less than 500 ms after the last accepted
     * click counts as fast.
     */
    private static final long FAST_CLICK_LIMIT_TS = 500;

    /**
     * Content URI read by both launcher-space methods; checkLauncherScreenSpace expects rows from
     * it with screen, spanX and spanY columns.
     */
    private static final String URI_SAMSUNG_LAUNCHER = "content://com.sec.android.app.twlauncher.settings/favorites?notify=true";

    // spanY * spanX
    private static int MAX_SPAN_IN_ONE_SCREEN = 16;

    /**
     * Forces the file's data to storage with an fsync on its descriptor; every failure is
     * swallowed, so the caller cannot tell whether the sync happened.
     */
    public static void syncFile(String filename) {
        FileOutputStream fos = null;
        try {
            // Append mode matters here: opening without it would truncate the file to zero length
            // before syncing it.
            fos = new FileOutputStream(filename, true);
            // 强制同步到文件
            fos.getFD().sync();
        } catch (FileNotFoundException e) {
        } catch (SyncFailedException e) {
        } catch (IOException e) {
        } catch (RuntimeException e) {
        } finally {
            // The stream is null when the constructor failed, so only a stream that was actually
            // opened is closed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException | RuntimeException e) {
                }
            }
        }
    }

    /**
     * 计算字符串的md5
     *
     * @param src
     * @return
     */
    public static String getMD5(String src) {
        if (src == null)
            return null;

        // String.getBytes() uses the platform default charset, so the hash of a non-ASCII string
        // depends on that charset.
        return bytesToHexString(MD5(src.getBytes()));
    }

    /**
     * 计算字节数据的md5
     *
     * @param src
     * @return
     */
    public static String getMD5(byte[] src) {
        // Produces 32 uppercase hex characters for the 16-byte digest, or null when the digest
        // could not be computed.
        return bytesToHexString(MD5(src));
    }

    /**
     * 计算md5
     *
     * @param src
     * @return
     */
    public static byte[] MD5(byte[] src) {
        // md stays null if the algorithm is unavailable; the method then returns null, which
        // bytesToHexString passes through, so getMD5 returns null as well.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
        }

        if (md != null) {
            md.update(src);
            // A fresh MessageDigest is created on each call, so calls on different threads share
            // no digest state.
            return md.digest();
        }

        return null;
    }

    /**
     * 将字节数组转为16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String bytesToHexString(byte[] bytes) {
        // Null input gives null output, which keeps the null result of MD5 from reaching the loop.
        if (bytes == null)
            return null;

        final char hexChars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because Java bytes are signed: 0xAB is -85, -85 >> 4 is -6, and
            // -6 & 0x0F is 10, which gives 'A'. The low nibble 0xB then gives 'B', so the pair
            // becomes "AB".
            sb.append(hexChars[(bytes[i] >> 4) & 0x0F]);
            sb.append(hexChars[bytes[i] & 0x0F]);
        }

        return sb.toString();
    }

    /**
     * getPackageInfo throws for a package that is not installed; that exception, like any other,
     * is caught and mapped to false.
     */
    public static boolean isPkgInstalled(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null)
                return false;

            PackageInfo pkgInfo = pm.getPackageInfo(pkg, 0);
            return pkgInfo != null;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Builds a view intent for the file using the package-archive MIME type. NEW_TASK lets a
     * non-activity context start it, and a failure to start is ignored.
     */
    public static void installPackage(Context context, String pkgPath) {
        final Uri uri = Uri.fromFile(new File(pkgPath));
        final Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intentInstall);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null on any failure (missing file, corrupt stream, unknown class), which callers
     * cannot tell apart from a stored null object.
     */
    public static Object readObjectFromFile(String filename) {
        ObjectInputStream objIn = null;
        Object retObj = null;
        try {
            objIn = new ObjectInputStream(new FileInputStream(new File(filename)));
            retObj = objIn.readObject();
        } catch (Exception e) {
        } finally {
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (Exception e) {
                }
            }
        }

        return retObj;
    }

    /**
     * Overwrites the file rather than appending. The object must be Serializable, otherwise
     * writeObject throws and the error is silently swallowed.
     */
    public static void writeObjectToFile(String filename, Object o) {
        ObjectOutputStream objOut = null;
        try {
            objOut = new ObjectOutputStream(new FileOutputStream(new File(filename)));
            objOut.writeObject(o);
        } catch (Exception e) {
        } finally {
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 将字节数格式化为KB/MB文本
     *
     * @param sizeBytes
     * @return
     */
    public static String getSizeText(long sizeBytes) {
        // Uses base 1024 with up to two fraction digits and locale grouping: 1536 bytes gives
        // "1.5KB" and 3,145,728 bytes gives "3MB". Zero returns a fixed "0KB", and negative values
        // fall into the KB branch.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        if (0 == sizeBytes)
            return "0KB";

        if (sizeBytes < 1024 * 1024) {
            return nf.format((float) sizeBytes / 1024) + "KB";
        } else {
            return nf.format((float) sizeBytes / 1024 / 1024) + "MB";
        }
    }

    /**
     * 创建快捷方式
     *
     * @param context
     * @param shortcutNameRid 快捷方式名称的资源id
     * @param iconRes 图标的资源id
     * @param componentName 点击图标启动的组件
     */
    public static void createShortcut(Context context, int shortcutNameRid, int iconRes, ComponentName componentName, boolean isDuplicate) {

        // Returns with no feedback when the space check fails, so the caller cannot tell whether a
        // shortcut was requested.
        if (!checkLauncherScreenSpace(context)) {
            return;
        }

        // shortcutIntent is the intent the launcher fires when the icon is tapped;
        // RESET_TASK_IF_NEEDED brings an existing task of the component to the front in a clean
        // state.
        final Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.setComponent(componentName);

        // Broadcast request to the launcher; the "duplicate" extra says whether a second icon with
        // the same name may be added.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        String title = context.getString(shortcutNameRid);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        intent.putExtra("duplicate", isDuplicate);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // The icon is passed by package and resource id rather than as a bitmap, so the launcher
        // loads it from this app's resources.
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        context.sendBroadcast(intent);
    }

    /**
     * Asks the provider for the aggregate MAX(screen) and adds 1 to turn the highest screen index
     * into a count, so a highest index of 2 gives 3 screens. It returns -1 when the cursor is null
     * or reading fails; the finally block still closes the cursor after the early return.
     */
    private static int queryMaxLauncherScreenCount(Context context) {
        Uri screenUri = Uri.parse(URI_SAMSUNG_LAUNCHER);
        Cursor screens = context.getContentResolver().query(screenUri, new String[] { "MAX(screen)" }, null, null, null);
        if (screens != null) {
            try {
                screens.moveToNext();
                return screens.getInt(0) + 1;

            } catch (Exception e) {
            } finally {
                try {
                    if (screens != null && !screens.isClosed()) {
                        screens.close();
                    }
                } catch (Exception e2) {
                }
            }
        }

        return -1;
    }

    /**
     * 检查桌面空间
     *
     * @param context
     * @return true 空间足够
     */
    public static boolean checkLauncherScreenSpace(Context context) {
        // The scan runs only when SDK_INT is below 10; every newer version skips it and reports
        // enough space.
        if (Build.VERSION.SDK_INT < 10) {

            // 获取桌面占用的位置
            Uri favoriteUri = Uri.parse(URI_SAMSUNG_LAUNCHER);
            ContentResolver cr = context.getContentResolver();
            Cursor c = null;
            try {
                c = cr.query(favoriteUri, new String[] { "screen", "spanX", "spanY" }, null, null, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (c != null) {
                // 桌面总空间 = 屏幕数 * 每屏格数
                int maxSpace = queryMaxLauncherScreenCount(context) * MAX_SPAN_IN_ONE_SCREEN;

                // 获得桌面占用的位置
                int spanXindex = c.getColumnIndexOrThrow("spanX");
                int spanYindex = c.getColumnIndexOrThrow("spanY");

                try {
                    while (c.moveToNext()) {
                        maxSpace -= c.getInt(spanXindex) * c.getInt(spanYindex);
                    }

                } catch (Exception e) {
                    // Any read error forces zero, which makes the check report no space.
                    maxSpace = 0;
                } finally {
                    try {
                        if (c != null && !c.isClosed()) {
                            c.close();
                        }
                    } catch (Exception e2) {
                    }
                }

                // The space left must be strictly positive; a launcher that is exactly full (0)
                // reports false.
                if (maxSpace > 0) {
                    return true;
                } else {
                    return false;
                }

            } else {
                // A null cursor, meaning the provider could not be queried, is treated as enough
                // space.
                return true;
            }
        }

        // 高版本系统不检测桌面空间，默认空间足够
        return true;
    }

    /**
     * Any exception, including a missing meta-data bundle, yields an empty string. A bundle that
     * lacks the key makes Bundle.getString return null instead, so callers can receive either
     * value.
     */
    public static String getMetaData(Context context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(key);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
     * density 2.75 is 27.5, plus 0.5 truncates to 28.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The inverse conversion, with the same rounding: 100 px at density 3 is 33.33, plus 0.5
     * truncates to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the package of the home-screen app. A single candidate is used directly; otherwise
     * the system's resolved default is used. A result of "android" means the platform resolved to
     * its own activity rather than to a chosen home app, so null is returned.
     */
    public static String getKeyHomePackage(Context context) {
        String pkg = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // An empty list is not caught here; it falls into the else branch and is decided by
            // resolveActivity.
            if (null == resInfo) {
                return pkg;
            }
            if (1 == resInfo.size()) {
                pkg = resInfo.get(0).activityInfo.packageName;
            } else {
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (null == resolveActivity)
                    return pkg;

                pkg = resolveActivity.activityInfo.packageName;

                if ("android".equals(resolveActivity.activityInfo.packageName)) {
                    pkg = null;
                }
            }
        } catch (Exception e) {
        }

        return pkg;
    }

    /**
     * Keeps each line that is not empty and does not start with '#', then trims it. The test runs
     * before trimming, so "   " is kept as "" and "  #x" is kept as "#x". The reader is always
     * closed here, so callers hand over ownership of it. A read error discards every line read so
     * far.
     */
    public static List<String> parseConfigFile(Reader sourceFileStream) {
        BufferedReader defaultListBufferedReader = null;
        List<String> pkg = new ArrayList<String>();

        try {
            defaultListBufferedReader = new BufferedReader(sourceFileStream, 1024);
            while (true) {
                String string = defaultListBufferedReader.readLine();
                if (string == null) {
                    break;
                }

                // lines starting with # are comments, skip them, and so are empty lines
                if (!TextUtils.isEmpty(string) && !string.startsWith("#")) {
                    pkg.add(string.trim());
                }

            }
        } catch (Exception e) {
            pkg = new ArrayList<String>(0);
        } finally {
            if (defaultListBufferedReader != null) {
                try {
                    defaultListBufferedReader.close();
                } catch (Exception e) {
                }
            }
        }

        // The result is never null: callers get either the filled list or a new empty one.
        if (pkg.size() > 0) {
            return pkg;
        }
        return new ArrayList<String>(0);
    }

    /**
     * Formats the resource string with args, then highlights each arg inside the result. Null args
     * return the unformatted text.
     */
    public static SpannableStringBuilder getHighlightText(Context context, int formatRID, int colorTextRID, String... args) {
        if (args == null)
            return new SpannableStringBuilder(context.getString(formatRID));

        return getHighlightText(context, context.getString(formatRID, (Object[]) args), colorTextRID, args);
    }

    /**
     * Each arg is searched from just past the previous match, so repeated values highlight
     * successive occurrences. In "Saved 5 of 10" with args "5" and "10", "5" is found at 6, the
     * search resumes at 7, and "10" is found at 11. The loop stops at the first null or missing
     * arg, so later args are never highlighted.
     */
    public static SpannableStringBuilder getHighlightText(Context context, String formatString, int colorTextRID, String... args) {
        if (args == null)
            return new SpannableStringBuilder(formatString);

        SpannableStringBuilder spannedText = new SpannableStringBuilder(formatString);
        int color = context.getResources().getColor(colorTextRID);

        int txtSize = args.length;
        int[] startSpan = new int[txtSize];
        int searchIndex = 0;

        for (int i = 0; i < txtSize; i++) {
            if (args[i] == null)
                break;

            startSpan[i] = formatString.indexOf(args[i], searchIndex);

            // highLight only neccesary part
            if (startSpan[i] == -1)
                break;

            // point to next search index
            searchIndex = startSpan[i] + args[i].length();

            // EXCLUSIVE_INCLUSIVE means text later inserted at the end of a span takes its color,
            // while text inserted at its start does not.
            spannedText.setSpan(new ForegroundColorSpan(color), startSpan[i], startSpan[i] + args[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannedText;

    }

    /** 到市场下载app */
    public static void gotoMarket(Context context, String pkg) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg)));
        } catch (Exception e2) {
        }
    }

    /** 启动app */
    public static void launchApp(Context context, String pkg) {
        // Any exception from the lookup or the start is swallowed, so nothing is reported when the
        // package has no launch entry.
        try {
            PackageManager pm = context.getPackageManager();
            Intent it = pm.getLaunchIntentForPackage(pkg);
            context.startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * 打开应用详情
     *
     * @param context
     * @param pkgName
     */
    public static void openAppDetail(Context context, String pkgName) {
        // API 9 and above use the public app-details settings action with a package: URI. If that
        // fails, the Settings class is named directly. Older versions use a different class with
        // the package passed in a "pkg" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            final Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", pkgName, null));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            try {
                context.startActivity(i);
            } catch (Exception e) {
                // fall back to the InstalledAppDetails activity
                i.setAction(Intent.ACTION_VIEW);
                i.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                try {
                    context.startActivity(i);
                } catch (Exception e2) {
                }
            }
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("pkg", pkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Open device admin setting
     *
     * @param context
     */
    public static void openDeviceAdminSetting(Context context) {
        // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminSettings");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
        }
    }

    /**
     * Start the OS's control panel for a particular device administration component
     *
     * @param activity
     * @param componentName the device admin component
     */
    public static void openDeviceAdminForComponent(Activity activity, ComponentName componentName) {
        // Passes the admin component in EXTRA_DEVICE_ADMIN. No NEW_TASK flag is added because the
        // caller supplies an Activity.
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminAdd");
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        try {
            activity.startActivity(intent);
        } catch (Exception e2) {
        }
    }

    /**
     * Returns null when the asset cannot be opened, but a non-null list, possibly empty, once it
     * opens, so callers can tell a missing asset from an empty one. parseConfigFile closes the
     * reader.
     */
    public static List<String> parseAssetFile(Context context, String sourcefilename) {
        Reader reader = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(sourcefilename);
        } catch (IOException e) {
            return null;
        }
        reader = new InputStreamReader(in);

        return parseConfigFile(reader);
    }

    /**
     * getFileStreamPath resolves the name inside the app's private files directory. A missing file
     * or a failure to open it returns null.
     */
    public static List<String> parseDataFile(Context context, String sourceFileName) {
        final File dataFile = context.getFileStreamPath(sourceFileName);
        if (!dataFile.exists()) {
            return null;
        }

        try {
            return parseConfigFile(new FileReader(dataFile));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Save data into data file
     *
     * @param context context
     * @param dataFileName data file name
     * @param dataList data list
     * @return true if save is success, false otherwise
     */
    public static boolean saveDataFile(Context context, String dataFileName, List<String> dataList) {
        // A null list counts as success and leaves the file untouched; an empty list truncates the
        // file to zero length.
        if (dataList == null) {
            return true;
        }

        final File dataFile = context.getFileStreamPath(dataFileName);
        BufferedWriter writer = null;
        try {
            // Each entry is written on its own line in the format parseConfigFile reads back. On
            // reading, entries are trimmed, and entries that are empty or start with '#' are
            // dropped, so those do not round-trip.
            writer = new BufferedWriter(new FileWriter(dataFile), 512);
            for (String s : dataList) {
                writer.write(s);
                writer.newLine();
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                // Closing flushes the 512-character buffer; without it the last entries would stay
                // in memory. The finally block also runs after the return in the catch.
                writer.close();
            } catch (Exception e) {
            }
        }

        return true;
    }

    /**
     * Save text into data file
     *
     * @param filename
     * @return true if save is success, false otherwise
     */
    public static boolean saveTextToFile(String filename, String text) {
        // Overwrites any existing file at the path. Returns false when the file cannot be opened
        // or written.
        final File dataFile = new File(filename);

        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(dataFile), 512);
            writer.write(text);

        } catch (Exception e) {
            return false;

        } finally {
            try {
                // Closing flushes the buffered text to the file before true is returned.
                writer.close();
            } catch (Exception e) {
            }
        }

        return true;
    }

    /**
     * Reads a long from the sidecar file filename + ".time", which must be in the
     * ObjectOutputStream format written by setTimestamp. A missing or unreadable file returns 0,
     * so 0 doubles as "never set".
     */
    public static long getTimestamp(String filename) {
        ObjectInputStream objIn = null;
        long timestamp = 0;
        try {
            objIn = new ObjectInputStream(new FileInputStream(new File(filename + ".time")));
            timestamp = objIn.readLong();
        } catch (Exception e) {
        } finally {
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (Exception e) {
                }
            }
        }

        return timestamp;
    }

    /**
     * Overwrites the sidecar file filename + ".time" with one long value that getTimestamp can
     * read back.
     */
    public static void setTimestamp(String filename, long ts) {
        ObjectOutputStream objOut = null;
        try {
            objOut = new ObjectOutputStream(new FileOutputStream(new File(filename + ".time")));
            objOut.writeLong(ts);
        } catch (Exception e) {
        } finally {
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void showToast(Context context, int StringRid, int length) {
        showToast(context, context.getString(StringRid), length);
    }

    /**
     * Uses the application context so the toast holds no reference to an activity, and places it
     * at the bottom center, raised by 120 dp.
     */
    public static void showToast(Context context, String msg, int length) {
        Context baseContext = context.getApplicationContext();
        Toast toast = Toast.makeText(baseContext, msg, length);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(baseContext, 120));
        toast.show();
    }

    /**
     * Uses Toast.LENGTH_SHORT with the custom bottom placement of the String overload above.
     */
    public static void showToast(Context context, int StringRid) {
        showToast(context, StringRid, Toast.LENGTH_SHORT);
    }

    /**
     * Ignores context and delegates to ToastUtils, so this overload does not get the custom
     * gravity and offset of the other overloads.
     */
    public static void showToast(Context context, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Check whether the external storage is emulated on this device
     *
     * @return true if emulated
     */
    public static boolean isExternalStorageEmulated() {
        // Calls Environment.isExternalStorageEmulated by reflection on ICS and above. Any failure,
        // or an older version, yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Class<?> clazz = Class.forName("android.os.Environment");
                Method isExternalStorageEmulated = clazz.getMethod("isExternalStorageEmulated");
                // The method is static, so reflection ignores the receiver passed to invoke.
                if ((Boolean) isExternalStorageEmulated.invoke(clazz.getClass())) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * 读资源文件 res/raw下读到String
     *
     * @param resourceId
     * @return
     */
    public static String readRawTextFile(Context context, int resourceId) {
        // Rejoins the lines with '\n', so the result always ends with a newline and any CRLF
        // endings become LF. A read error returns null.
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);

        StringBuilder text = new StringBuilder();
        String line;
        while (true) {
            try {
                line = buffreader.readLine();
            } catch (Exception e) {
                return null;
            }

            if (line == null)
                break;

            text.append(line).append('\n');
        }

        return text.toString();
    }

    /**
     * 读资源文件 asset内读到String
     *
     * @param fileName asset内文件路径
     * @return
     */
    public static String readAssetsTextFile(Context context, String fileName) {
        BufferedReader buffreader = null;
        try {
            // Same line-joining rule as readRawTextFile. The reader is closed in finally, and any
            // failure is logged and returns null.
            buffreader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            StringBuilder AllText = new StringBuilder();

            while ((line = buffreader.readLine()) != null) {
                AllText.append(line).append('\n');
            }

            return AllText.toString();
        } catch (Exception e) {
            Log.e(TAG, "readAssetsTextFile failed", e);
        } finally {
            if (buffreader != null) {
                try {
                    buffreader.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * Copies in 4 KB chunks until read returns -1 at end of stream. It flushes but does not close
     * either stream, so ownership stays with the caller.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        final int bufferSize = 4096;
        byte[] bytes = new byte[bufferSize];
        for (;;) {
            int count = is.read(bytes);
            if (count <= 0)
                break;

            os.write(bytes, 0, count);
        }

        os.flush();
    }

    /**
     * copy asset文件到指定的路径
     *
     * @param srcFileName asset下的文件名
     * @param desPathName 目标保存的路径
     * @return true if success, false otherwise
     */
    public static boolean copyAssetsTo(Context context, String srcFileName, String desPathName) {
        // Creates or overwrites the destination path. On failure it logs and returns false; both
        // streams are closed in finally either way.
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(srcFileName);
            outputStream = new FileOutputStream(desPathName);

            CopyStream(inputStream, outputStream);
        } catch (Exception e) {
            Log.e(TAG, "copyAssetsTo failed ", e);

            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }

        return true;
    }

    public static boolean hasEnoughSpaceOnPath(long spaceNeeded, String path) {
        StatFs stat = new StatFs(path);
        final long blockSize = stat.getBlockSize();
        // blockSize is a long, so the product is computed in long: 1,000,000 free blocks of 4096
        // bytes is 4,096,000,000, which would overflow int. The less-than test means needing
        // exactly the free space returns false.
        final long availSpace = stat.getAvailableBlocks() * blockSize;

        if (spaceNeeded < availSpace)
            return true;

        return false;
    }

    public static boolean isMiuiOs() {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs getprop as a subprocess and reads only the first line of its output; any
            // non-empty output returns true, while a failure or empty output returns false.
            java.lang.Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (Exception e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }

        return !TextUtils.isEmpty(line);
    }

    public static boolean isBrand(String key) {
        try {
            // Only the brand is lowercased, not key, so key must be given in lowercase to match:
            // "abc" can match, "Abc" never does.
            if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().contains(key)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * duration is in minutes. Below 60 it shows minutes, below 1440 hours, otherwise days, each
     * with up to two decimals: 90 gives 1.5 hours and 2160 gives 1.5 days.
     */
    public static String getDurationText(int duration) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        if (duration < 60) {
            // 分钟
            return nf.format(duration) + "分钟";
        } else if (duration < 24 * 60) {
            // 小时
            return nf.format((float) duration / 60) + "小时";
        } else {
            // 天
            return nf.format((float) duration / (24 * 60)) + "天";
        }
    }

    /**
     * 按照指定小数位数（maxDigital）输出double类型
     *
     * @param value
     * @param maxDigital
     *            最大小数位数
     * @return
     */
    public static String doubleToString(double value, int maxDigital) {
        // Grouping is off, so 12345.678 with maxDigital 1 gives "12345.7" rather than "12,345.7".
        // NumberFormat rounds half-even, so 0.125 with 2 digits gives "0.12". The decimal
        // separator follows the default locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(maxDigital);
        nf.setGroupingUsed(false);
        return nf.format(value);
    }

    /**
     * 按照最大两位小数位数输出double类型
     *
     * @param value
     * @return
     */
    public static String doubleToString(double value) {
        // Same as the overload above, fixed at two fraction digits.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);
        return nf.format(value);
    }

    public static double stringToDouble(String stringValue) throws ParseException {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // Parses a leading number in the default locale and ignores trailing text, so "3.5kg"
        // gives 3.5. A string that does not start with a number throws ParseException.
        return nf.parse(stringValue).doubleValue();
    }

    /**
     * 四舍五入保留两位小数
     *
     * @return
     */
    public static double getDecimalValue(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is taken as exactly 2.675 and
        // HALF_UP gives 2.68, where new BigDecimal(2.675) would sit just below and round down.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        try {
            // Accepts exactly 11 digits starting with 1. Any exception, such as one from a null
            // input, yields false.
            Pattern p = Pattern.compile("^[1]{1}[0-9]{10}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * API 17及以上时，去除SSID两端的'"'号
     * @param ssid
     * @return
     */
    public static String removeQuotationsInCurrentSSIDForJellyBean(String ssid) {
        // On API 17 and above, strips one pair of surrounding quotes, so "\"home\"" becomes
        // "home"; a value without a matching pair is returned unchanged.
        if (Build.VERSION.SDK_INT >= 17) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")){
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }

        return ssid;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            // Looks up the framework dimension by name; height stays 0 when no such resource
            // exists or any exception occurs.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {

        }
        return height;
    }
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        // Same lookup for the navigation bar, returning 0 when the framework has no such
        // dimension.
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static String getStringFromId(Context context, int resourceId) {
        // Returns the resource's entry name, for example "title" for an id declared as title.
        return context.getResources().getResourceEntryName(resourceId);
    }

    public static int getIdFromString(Context context, String aString) {
        // getIdentifier returns 0 when the name has no id in this app's package, so 0 means not
        // found.
        int id = context.getResources().getIdentifier(aString, "id", context.getPackageName());
        if (id > 0) {
            return id;
        }
        return 0;
    }

    public static int getDrawableIdFromString(Context context, String aString) {
        // Same lookup in the drawable type; 0 means not found.
        int id = context.getResources().getIdentifier(aString, "drawable", context.getPackageName());
        if (id > 0) {
            return id;
        }
        return 0;
    }

    public static int getDrawableIdFromString(Context context, String aString, int defaultDrawableId) {
        // Falls back to defaultDrawableId only when no drawable with that name exists.
        int id = getDrawableIdFromString(context, aString);
        if (id != 0) {
            return id;
        }
        return defaultDrawableId;
    }

    /**
     * One static time is shared by every caller, so a fast click anywhere suppresses clicks
     * elsewhere. It starts at 0, so the first call is never fast.
     */
    private static long lastTimeMillis = 0;
    /**
     * 两次按钮点击的间隔小于FAST_CLICK_LIMIT_TS,则为fastclick
     *
     * @return
     */
    public static boolean isFastClick() {
        boolean fastClick = false;
        long wallClockNow = System.currentTimeMillis();
        // The time is recorded only for accepted clicks, so throttling runs from the last accepted
        // one. With taps at 0, 400 and 800 ms, the tap at 400 is fast and the tap at 800 is
        // accepted. abs also treats a clock moved back by under 500 ms as fast.
        if (Math.abs(wallClockNow - lastTimeMillis) < FAST_CLICK_LIMIT_TS) {
            fastClick = true;
        } else {
            // record click time
            lastTimeMillis = wallClockNow;
        }

        return fastClick;
    }
    public static void hideSoftInput(final Activity context) {
        hideSoftInput(context.getWindow());
    }
    public static void hideSoftInput(final Window window) {
        // Hiding needs a window token, so the focused view is preferred. With nothing focused, a
        // zero-size EditText tagged "keyboardTagView" is found or added at index 0 of the decor
        // view. It is reused through its tag on later calls and given focus before hiding.
        View tagView = window.getCurrentFocus();

        if (tagView == null) {
            final View decorView = window.getDecorView();
            tagView = decorView.findViewWithTag("keyboardTagView");

            if (tagView == null) {
                tagView = new EditText(window.getContext());
                tagView.setTag("keyboardTagView");

                ((ViewGroup) decorView).addView(tagView, 0, 0);
            }

            tagView.requestFocus();
        }

        hideSoftInput(tagView);
    }

    public static void hideSoftInput(final View view) {
        // Uses the app-wide context from InitApp rather than the view's context to get the input
        // method service.
        InputMethodManager imm = (InputMethodManager) InitApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing when context is null or pkg is empty. A non-empty targetAppMarketPkg limits the
     * intent to that one market app.
     */
    public static void launchMarketAppDetail(Context context, String pkg,
                                             String targetAppMarketPkg) {
        if (context == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(pkg)) {
                return;
            }

            final Uri uri = Uri.parse("market://details?id=" + pkg);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(targetAppMarketPkg)) {
                intent.setPackage(targetAppMarketPkg);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Wrapping the intent in a chooser lets the user pick among market apps. If starting
            // fails, the catch shows a toast through the ToastUtils overload.
            context.startActivity(Intent.createChooser(intent, "选择应用市场"));
        } catch (Exception e2) {
            showToast(context, "您的手机没有安装应用市场");
            e2.printStackTrace();
        }
    }

    public static Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the locale list is the primary one; older versions
            // read the single locale field.
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public static void dismissDialog(Dialog dialog) {
        // Null-safe, and it dismisses only a showing dialog, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Dialog dialog) {
        // Null-safe, and it shows only a hidden dialog, so a dialog is not shown twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示伸展效果 高度变化
     */
    public static void showViewWithAnim(final View v, int startHeight, int endHeight) {
        // Animates the layout height from startHeight to endHeight over 300 ms. The view must
        // already have layout params when the first frame runs.
        ValueAnimator anim = ValueAnimator.ofInt(startHeight, endHeight);

        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int)animation.getAnimatedValue();
                v.getLayoutParams().height = animatedValue;
                // Setting the same params object again triggers a relayout; changing the height
                // field alone would not re-measure the view.
                v.setLayoutParams(v.getLayoutParams());
            }
        });

        anim.start();
    }

    public static void showViewWithAnimByWidth(final View v, int startWidth, int width) {
        // Width counterpart of showViewWithAnim, with the same 300 ms duration and the same
        // layout-params precondition.
        ValueAnimator anim = ValueAnimator.ofInt(startWidth, width);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int)animation.getAnimatedValue();
                v.getLayoutParams().width = animatedValue;
                v.setLayoutParams(v.getLayoutParams());
            }
        });

        anim.start();
    }

    public static ObjectAnimator rotateAnim(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360F);
        // Each 500 ms cycle goes from 0 to 360 degrees, and RESTART jumps back to 0, which looks
        // the same as 360, so the spin appears seamless.
        objectAnimator.setDuration(500).setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        // The repeat count is infinite, so the caller must keep the returned animator and cancel
        // it to stop the rotation.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
        return objectAnimator;
    }
}
