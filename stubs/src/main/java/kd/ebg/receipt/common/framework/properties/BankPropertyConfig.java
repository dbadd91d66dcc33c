// Stand-in for the gateway (host) that loads the plug-in.
package kd.ebg.receipt.common.framework.properties;

public class BankPropertyConfig {
}
