// Stand-in for the gateway (host) that loads the plug-in.
package kd.ebg.receipt.business.detail.atomic;

public interface IHisDetail {
}
