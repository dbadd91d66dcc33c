// Stand-in for the gateway (host).
package kd.ebg.egf.common.utils.string;

import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /** Keeps empty fields, trailing ones too, so that positions count. */
    public static String[] split(String str, String separator) {
        return str == null ? null : str.split(Pattern.quote(separator), -1);
    }
}
