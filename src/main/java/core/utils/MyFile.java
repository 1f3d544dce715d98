/*
 * Small UTF-8 text helpers for assets and files. The asset reader and the writer log IO errors and
 * swallow them, while getStringFromFile throws them to the caller.
 */
package core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MyFile {
    /**
     * The asset's text, or null when it cannot be read.
     */
    public static String getJSONFromAsset(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // Reads the whole asset at once, so the full text is held in memory.
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Debug.elog("getJSONFromAsset", fileName, e.getMessage());
            return null;
        }
    }

    /**
     * Makes the file's folder when it is missing; a failure is only logged.
     */
    public static void writeToFile(String data, File file) {
        file.getParentFile().mkdirs();
        // FileOutputStream truncates an existing file, so the data replaces its content.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // String.valueOf turns null data into the text null instead of throwing.
            outputStream.write(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Debug.elog("writeToFile", file, e.getMessage());
        }
    }

    /**
     * A missing or unreadable file raises IOException to the caller.
     */
    public static String getStringFromFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
