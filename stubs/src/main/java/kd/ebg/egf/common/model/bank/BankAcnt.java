// Stand-in for the gateway (host).
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private String accNo, currency;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
