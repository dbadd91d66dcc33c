package kd.ebg.receipt.banks.jjccb.cmp;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * 九江银行的业务参数配置，沿用通用配置。
 */
public class BankBusinessConfig extends BankPropertyConfig {
}
