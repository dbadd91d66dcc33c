// Stand-in for the gateway (host).
package kd.ebg.receipt.business.receipt.atom;

import java.io.InputStream;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl implements IBankService {
    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String rspStr);

    public void configFactory(ConnectionFactory factory) {
    }

    public String recv(InputStream inputStream) {
        return ConnectionFactory.read(inputStream);
    }

    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, recv(factory.send(pack(request))));
    }
}
