/*
 * Wraps Android logging behind the global show switch and, when show_write_log is also set,
 * appends timestamped lines to a per-day text file in the MFLog directory on external storage. i
 * and e(String) print to Logcat and optionally to that file. p and e(Exception) only print stack
 * traces, the latter first formatted into a string. delFile and getDateBefore work together to
 * find and remove one dated log file chosen by SDCARD_LOG_FILE_SAVE_DAYS.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Logi {
    private final static String TAG = "Logi";
    /**
     * Every printing method checks this first; writeLogtoFile and delFile ignore it.
     */
    public static boolean show = true;//显示日志
    /**
     * Defaults to false, so nothing reaches the file until a caller sets it.
     */
    public static boolean show_write_log;//显示日志写入到文件
    /**
     * Each file name is prefixed with its yyyy-MM-dd day stamp, so every day gets its own file.
     */
    private static String LOGFILENAME = "store_log.txt";//日志文件在sdcard中的名字
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");//日志文件格式
    private static File fileDir = null;//路径
    private static File file = null;//文件
    private static Boolean LOG_WRITE_TO_FILE = true;//是否写入日志到文件
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;//sd卡中日志文件的最多保存天数
    /**
     * Resolved once, when the class loads.
     */
    static String LOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MFLog";// 日志文件在sdcard中的路径

    /**
     * 捕获异常并输出
     */
    public static void p(Exception e) {
        if (show) {
            e.printStackTrace();
        }
    }

    public static void i(String e) {
        if (show && e != null) {
            if(show_write_log) writeLogtoFile("Print>>>>", e);
            Log.i(TAG, e);
        }
    }

    public static void e(String e) {
        if (show) {
            Log.e(TAG, e);
            if(show_write_log) writeLogtoFile("Print>>>>", e);
        }
    }

    public static void e(Exception e) {
        if (show) {
            Log.e(TAG, getException(e));
        }
    }

    /**
     * Uses the same formatting as getErrorInfoFromException; on failure it returns a fixed message
     * instead of the trace.
     */
    private static String getException(Exception e) {
        return getErrorInfoFromException(e);
    }

    /**
     * 获取异常的堆栈信息
     */
    private static String getErrorInfoFromException(Exception e) {
        try {
            java.io.StringWriter sw = new java.io.StringWriter();
            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            e.printStackTrace(pw);
            // The CRLF on both sides puts the trace on its own lines in Logcat.
            return "\r\n" + sw.toString() + "\r\n";
        } catch (Exception e2) {
            return "write Exception error";
        }
    }

    // 将字符串写入到文本文件中
    /**添加日志到文件 开头显示非空日志标题，建议标题简短，太长看得很累**/
    public static void writeLogtoFile(String text, String es) {
        writeLogtoFile(text,">>",es);
    }
    /**
     * spac goes between the title and the message, giving lines such as "yyyy-MM-dd HH:mm:ss
     * Print>>>> >> message". If storage is not mounted, the message is dropped after the storage
     * state is logged.
     */
    private static void writeLogtoFile(String text, String spac, String es) {

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.i("LogUtil writeLogtoFile", " SDC status " + state);
            return;
        }
        Time t = new Time();
        t.set(System.currentTimeMillis()); // 取得系统时间。
        // Time.month counts from zero, so a month value of 0 is written as "01".
        String date_M= String.format("%d-%02d-%02d", t.year, t.month + 1, t.monthDay);
        String date_M2= String.format("%d-%02d-%02d %02d:%02d:%02d", t.year, t.month + 1, t.monthDay,t.hour, t.minute,t.second);
        String content = date_M2 + " "+text + " "+spac+" "+ es;//log内容
        try {
            fileDir = new File(LOG_PATH_SDCARD_DIR);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Uses the same date-plus-name pattern that delFile rebuilds.
            file = new File(LOG_PATH_SDCARD_DIR, date_M + LOGFILENAME);
            if (!file.exists()) {
                file.createNewFile();
            }
            // 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            try {
                bufWriter.write(content);
                bufWriter.newLine();
            } finally {
                bufWriter.close();
                filerWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**删除在应用里，以前设置的天数以前的那天日志文件**/
    public static void delFile() {
        // Only the single file for the day SDCARD_LOG_FILE_SAVE_DAYS back is removed; older files
        // are left in place. With 0 days set that would be today's file, so nothing is removed.
        String m = logfile.format(getDateBefore());
        File file = new File(LOG_PATH_SDCARD_DIR, m + LOGFILENAME);
        if (SDCARD_LOG_FILE_SAVE_DAYS > 0 && file.exists()) {
            file.delete();
        }
    }
    /**获取以前的某一天的时间，已在应用里设置天数**/
    public static Date getDateBefore() {
        Date d = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // The calendar is lenient, so a negative day rolls into the previous month: on March 3
        // with 5 days set, DATE becomes -2, which is Feb 26 in a non-leap year.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);//设置什么时候以前的
        return now.getTime();
    }
}
