// Stand-in for the gateway (host).
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key;

    public BankLoginConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
