// Stand-in for the gateway (host).
package kd.ebg.receipt.common.framework.utils;

import java.util.Map;

public class CurrencyUtils {
    private static final Map<String, String> BANK_CODES = Map.of("CNY", "01");

    public static String convert2Bank(String currency) {
        return BANK_CODES.getOrDefault(currency, currency);
    }
}
