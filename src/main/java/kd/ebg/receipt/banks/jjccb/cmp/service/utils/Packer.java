package kd.ebg.receipt.banks.jjccb.cmp.service.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 组装报文公共头
 */
public class Packer {

    /**
     * 返回根节点 ap，其下 head 含交易码、请求流水号、日期、时间和文件标志。
     */
    public static Element createCommonHead(String trCode, String fileFlag) {
        Element ap = JDomUtils.createRoot("ap");
        Element head = JDomUtils.addChild(ap, "head");
        // A single now() gives tr_acdt and tr_time the same instant, so a call around midnight
        // cannot pair one day's date with the next day's time.
        LocalDateTime now = LocalDateTime.now();
        JDomUtils.addChild(head, "tr_code", trCode);
        // Each request gets a new req_no.
        JDomUtils.addChild(head, "req_no", Sequence.genSequence());
        JDomUtils.addChild(head, "tr_acdt", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(head, "tr_time", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        JDomUtils.addChild(head, "file_flag", fileFlag);
        return ap;
    }
}
