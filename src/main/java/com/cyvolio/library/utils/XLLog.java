package com.cyvolio.library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: every line goes to logcat, and, once init has named a directory, lines at or above
 * the level also go to a log file there. Levels are named by one letter: "t" trace (all lines),
 * "d", "i", "w" (warnings and errors only, the default) and "e". The file is started afresh when it
 * grows past the size given to init.
 */
public final class XLLog {
    private static final int TRACE = 0;
    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int WARN = 3;
    private static final int ERROR = 4;

    private static int level = WARN;
    private static File logFile;
    private static long maxFileSize = 1048576;
    private static String processTag = "0";
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private XLLog() {
    }

    /**
     * @param logDir   directory of the log file
     * @param fileName log file name, without extension
     * @param logLevel one-letter level, see the class comment
     * @param tag      process tag written on each line
     * @param maxSize  the file is started afresh beyond this many bytes
     */
    public static synchronized void init(Context context, String logDir, String fileName, String logLevel,
                                         String tag, int maxSize) {
        setLogLevel(logLevel);
        processTag = tag;
        maxFileSize = maxSize;
        if (logDir != null) {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logFile = new File(dir, fileName + ".log");
        }
    }

    public static synchronized void setLogLevel(String logLevel) {
        level = parseLevel(logLevel);
    }

    /** Logging counts as on when lines below warnings are kept. */
    public static boolean isLogEnabled() {
        return level < WARN;
    }

    public static File getLogFile() {
        return logFile;
    }

    private static int parseLevel(String logLevel) {
        if (logLevel == null || logLevel.length() == 0) {
            return WARN;
        }
        int index = "tdiwe".indexOf(Character.toLowerCase(logLevel.charAt(0)));
        if (index < 0) {
            index = "vdiwe".indexOf(Character.toLowerCase(logLevel.charAt(0)));
        }
        return index < 0 ? WARN : index;
    }

    private static void write(int lineLevel, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        if (tag == null) {
            tag = "XLLog";
        }
        switch (lineLevel) {
            case TRACE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARN:
                Log.w(tag, msg);
                break;
            default:
                Log.e(tag, msg);
                break;
        }
        if (lineLevel >= level) {
            writeFile(lineLevel, tag, msg);
        }
    }

    private static synchronized void writeFile(int lineLevel, String tag, String msg) {
        if (logFile == null) {
            return;
        }
        if (logFile.length() > maxFileSize) {
            logFile.delete();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(logFile, true);
            writer.write(TIME_FORMAT.format(new Date()) + " " + processTag + " "
                    + "TDIWE".charAt(lineLevel) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // the file can't be written: logcat has the line
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    private static String stackTrace(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void trace(String tag, String msg) {
        write(TRACE, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        write(TRACE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(DEBUG, tag, msg);
    }

    public static void log(String tag, String msg) {
        write(DEBUG, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(DEBUG, tag, msg);
    }

    public static void a(String tag, String msg) {
        write(DEBUG, tag, msg);
    }

    public static void g(String tag, String msg) {
        write(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(INFO, tag, msg);
    }

    public static void c(String tag, String msg) {
        write(INFO, tag, msg);
    }

    /** Statistics lines (timings and the like). */
    public static void stat(String tag, String msg) {
        write(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(WARN, tag, msg);
    }

    public static void f(String tag, String msg) {
        write(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(ERROR, tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        write(ERROR, tag, stackTrace(throwable));
    }

    public static void error(String tag, String msg) {
        write(ERROR, tag, msg);
    }

    public static void logError(String tag, Throwable throwable) {
        write(ERROR, tag, stackTrace(throwable));
    }

    /** Memory state at a low-memory callback: heap in use, heap max and the caller's note. */
    public static void logMemory(String tag, String msg) {
        Runtime runtime = Runtime.getRuntime();
        long used = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        write(WARN, tag, msg + " heapUsed=" + used + "KB heapMax=" + runtime.maxMemory() / 1024 + "KB");
    }
}
