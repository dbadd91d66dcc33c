// Stand-in for the gateway (host).
package kd.ebg.egf.common.framework.service.acnt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankAcntService {
    private static final BankAcntService INSTANCE = new BankAcntService();
    private final Map<String, BankAcnt> acnts = new ConcurrentHashMap<>();

    public static BankAcntService getInstance() {
        return INSTANCE;
    }

    public void insert(String customID, BankAcnt acnt) {
        acnts.put(customID + "/" + acnt.getAccNo(), acnt);
    }

    public BankAcnt selectByCustomIDAndAccNo(String accNo, String customID) {
        return acnts.get(customID + "/" + accNo);
    }
}
