package kd.ebg.receipt.banks.jjccb.cmp.service.utils;

import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

/**
 * 报文公共处理：8 位字节长度 + XML。
 */
public class Common {

    private static final int LENGTH_DIGITS = 8;

    /**
     * 在报文前加上其按当前字符集计算的字节长度，8 位，左补 0。
     */
    public static String createCommonMsg(String xml) {
        // The prefix counts bytes, not characters. For "<a>中</a>" that is 10 bytes in UTF-8
        // ("00000010") but 9 in GBK.
        int length = xml.getBytes(Charset.forName(RequestContextUtils.getCharset())).length;
        return String.format("%0" + LENGTH_DIGITS + "d", length) + xml;
    }

    /**
     * 去掉银行返回报文前的 8 位长度。
     */
    public static String parseRecvMsg(String msg) {
        // The reply must be at least 8 characters long. The prefix value is dropped without being
        // checked against the real length.
        return msg.substring(LENGTH_DIGITS);
    }

    /**
     * 响应码为 succ_flag + "_" + ret_code，成功为 0_0000。
     */
    public static BankResponse parseBankResponse(Element head) {
        BankResponse response = new BankResponse();
        // A missing child becomes the text "null", for example "null_0000", which never matches
        // the success code.
        response.setResponseCode(head.getChildTextTrim("succ_flag") + "_" + head.getChildTextTrim("ret_code"));
        response.setResponseMessage(head.getChildTextTrim("ret_info"));
        return response;
    }
}
