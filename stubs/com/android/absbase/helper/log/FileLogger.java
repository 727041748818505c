// Stands in for the base library's file logger (com.android.absbase, not served): while LogSwitch
// is on, log lines are kept and flush appends them to a file in the app's files dir.
package com.android.absbase.helper.log;

import android.util.Log;

import com.android.absbase.AbsBase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

    private static final String FILE_NAME = "log.txt";

    private static final StringBuilder pending = new StringBuilder();

    public static void log(String tag, String message, Throwable tr) {
        if (!LogSwitch.isEnabled()) {
            return;
        }
        synchronized (pending) {
            pending.append(System.currentTimeMillis()).append(' ').append(tag).append(": ")
                    .append(message).append('\n');
            if (tr != null) {
                pending.append(Log.getStackTraceString(tr)).append('\n');
            }
        }
    }

    public static void flush() {
        synchronized (pending) {
            if (pending.length() == 0) {
                return;
            }
            File file = new File(AbsBase.getContext().getFilesDir(), FILE_NAME);
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(pending.toString());
                pending.setLength(0);
            } catch (IOException e) {
                Log.w("FileLogger", "cannot write " + file, e);
            }
        }
    }
}
