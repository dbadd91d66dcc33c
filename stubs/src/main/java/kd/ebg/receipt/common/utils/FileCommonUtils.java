// Stand-in for the gateway (host).
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    /** Copies the file into the folder under the new name; the caller deletes the source. */
    public static boolean moveFile(File file, String folder, String name) {
        try {
            Files.copy(file.toPath(), Paths.get(folder, name), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
