// Stand-in for the gateway (host).
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    /** The storage root is the system property receipt.storage. */
    public static String getFileBakPathByAccNoAndDate(String bankVersion, String accNo, String date) {
        File folder = new File(System.getProperty("receipt.storage", "target/storage"),
                bankVersion + File.separator + accNo + File.separator + date);
        folder.mkdirs();
        return folder.getPath();
    }
}
