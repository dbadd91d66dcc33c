// Stand-in for the gateway (host).
package kd.ebg.receipt.common.framework.bank.meta;

public interface BankMetaDataCollector {
}
