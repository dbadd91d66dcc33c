// Stand-in for the gateway (host).
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    public boolean isBreak() {
        return false;
    }
}
