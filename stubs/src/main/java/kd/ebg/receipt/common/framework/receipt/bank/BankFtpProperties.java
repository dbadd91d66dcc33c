// Stand-in for the gateway (host).
package kd.ebg.receipt.common.framework.receipt.bank;

public class BankFtpProperties {
    private String receiptAchieveWay, ftpPath;

    public String getReceiptAchieveWay() {
        return receiptAchieveWay;
    }

    public String getFtpPath() {
        return ftpPath;
    }
}
