// Stand-in for the gateway (host).
package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

import kd.ebg.egf.common.context.RequestContextUtils;

public class BankReceiptApiUtil {
    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    /** Fetches the file from the front proxy into the folder; false when the proxy has no such file. */
    public boolean downloadReceiptFile(String fileName, String folder) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create("http://"
                + RequestContextUtils.getBankParameterValue("ip") + ":"
                + RequestContextUtils.getBankParameterValue("frontProxy_Port") + "/" + fileName).toURL().openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return false;
        }
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, Paths.get(folder, fileName), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
    }
}
