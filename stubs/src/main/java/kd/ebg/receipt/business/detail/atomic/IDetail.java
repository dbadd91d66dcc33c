// Stand-in for the gateway (host).
package kd.ebg.receipt.business.detail.atomic;

public interface IDetail {
}
