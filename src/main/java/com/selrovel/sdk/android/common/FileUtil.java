package com.selrovel.sdk.android.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {
    /**
     * Appends text in UTF-8, creating the file and its folders if needed; a failure is only
     * printed.
     */
    public static void appendStringToFile(String text, File file) {
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
