// Stand-in for the gateway (host).
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
