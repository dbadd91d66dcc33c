// Stand-in for the gateway (host).
package kd.ebg.receipt.business.detail.atomic;

import java.io.InputStream;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;

public abstract class AbstractDetailImpl implements IBankService {
    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String rspStr);

    public String recv(InputStream inputStream) {
        return ConnectionFactory.read(inputStream);
    }

    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        return parse(request, recv(new ConnectionFactory().send(pack(request))));
    }
}
