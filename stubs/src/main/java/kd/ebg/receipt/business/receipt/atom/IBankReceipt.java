// Stand-in for the gateway (host).
package kd.ebg.receipt.business.receipt.atom;

public interface IBankReceipt {
}
