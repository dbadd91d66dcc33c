// Stand-in for the gateway (host).
package kd.ebg.receipt.common.framework.properties;

public class BankPropertyConfig {
}
