/*
 * Appends timestamped debug and error entries to a log file, by default a fixed file under
 * external storage. The public methods only build a tag and a text, then pass them to two private
 * writers. Those writers format the entry and hand it to FileUtil.appendStringToFile.
 */
package com.selrovel.sdk.android.support;

import android.os.Environment;

import com.selrovel.sdk.android.common.FileUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class FileLogUtils {
	/**
	 * Gates only the debug methods; error entries are written whatever its value.
	 */
	public static boolean debug_abled = true;
	public static void debug(String tag, String msg) {
		if (debug_abled)
			doDebug(new File(Environment.getExternalStorageDirectory(),"/Android/data/com.alibaba.android.babylon/cache/.log"), "Debug : " + tag, msg);
	}

	public static void debug(File errorLogFile, String tag, String msg) {
		if (debug_abled)
			doDebug(errorLogFile, "Debug : " + tag, msg);
	}

	public static void error(String tag, Throwable throwable) {
		error(new File(Environment.getExternalStorageDirectory(),"/Android/data/com.alibaba.android.babylon/cache/.log"), tag, throwable);
	}

	/**
	 * A null throwable leaves the trace empty, but the entry still gets its header and its dashed
	 * rule.
	 */
	public static void error(File errorLogFile, String tag, Throwable throwable) {
		StringWriter strWriter = new StringWriter();
		if (throwable != null) {
			throwable.printStackTrace(new PrintWriter(strWriter));
		}
		String trace = strWriter.toString();
		writeError(errorLogFile, "Error : " + tag, trace);
	}

	private static void doDebug(File errorLogFile, String tag, String msg) {
		// Produces one line of the form --Debug : TAG [date] : --  msg, with the date formatted
		// for the default locale.
		String message = "--" + tag + " [" + new Date().toLocaleString() + "] : -- " +
		                 " " + msg + "\n";
		FileUtil.appendStringToFile(message, errorLogFile);
	}

	private static void writeError(File errorLogFile, String tag, String msg) {
		String message = "\n--" + tag + " [" + new Date().toLocaleString() + "] : --\n" +
		                 "--------------------------------------------------------------------------------------\n" +
		                 msg + "\n";
		FileUtil.appendStringToFile(message, errorLogFile);
	}
}
