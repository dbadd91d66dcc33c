/*
 * Carries one detail's unique sequence number, sent as the request string to Receipt200218Impl,
 * and the composed PDF name that becomes the download entry's file link.
 */
package kd.ebg.receipt.banks.jjccb.cmp.service;

/**
 * 配合Receipt200218Impl一起使用，传参
 */
public class ReceiptInfo {

    private String seqNo;
    private String finalFileName;

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getFinalFileName() {
        return finalFileName;
    }

    public void setFinalFileName(String finalFileName) {
        this.finalFileName = finalFileName;
    }
}
