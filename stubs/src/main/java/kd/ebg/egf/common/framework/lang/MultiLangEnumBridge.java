// Stand-in for the gateway (host).
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    public MultiLangEnumBridge(String text, String key, String project) {
    }
}
