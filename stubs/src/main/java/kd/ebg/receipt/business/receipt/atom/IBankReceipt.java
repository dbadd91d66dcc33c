// Stand-in for the gateway (host) that loads the plug-in.
package kd.ebg.receipt.business.receipt.atom;

public interface IBankReceipt {
}
