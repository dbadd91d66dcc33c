package kd.ebg.receipt.banks.jjccb.cmp.service.receipt;

import java.io.InputStream;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.jjccb.cmp.service.utils.Common;
import kd.ebg.receipt.banks.jjccb.cmp.service.utils.Packer;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import org.jdom2.Element;

/**
 * 按交易流水号查询回单文件名（200218），请求串为流水号。
 */
public class Receipt200218Impl extends AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "200218";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询回单文件名", "Receipt200218Impl_0", "ebg-receipt-banks-jjccb-cmp", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // File flag "0" is the only value this request sends. The head also carries a fresh req_no
        // and the local date and time.
        Element ap = Packer.createCommonHead(getBizCode(), "0");
        Element body = JDomUtils.addChild(ap, "body");
        JDomUtils.addChild(body, "acno", bankReceiptRequest.getAccNo());
        JDomUtils.addChild(body, "host_serial_no", bankReceiptRequest.getRequestStr());
        // Serialise in the same charset that Common.createCommonMsg uses to count bytes. If the
        // two differ, the length prefix is wrong whenever the text has multibyte characters.
        String xmlMsg = JDomUtils.root2StringWithoutXMLDecAndPrettyFormat(ap, RequestContextUtils.getCharset());
        return Common.createCommonMsg(xmlMsg);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String rspStr) {
        Element ap = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        BankResponse response = Common.parseBankResponse(ap.getChild("head"));
        // Success is exactly succ_flag 0 with ret_code 0000. Any other pair fails the call,
        // including a missing field, which turns up as "null".
        if (!"0_0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("查询回单文件失败，原因：%1$s ,%2$s", "Receipt200218Impl_1", "ebg-receipt-banks-jjccb-cmp", new Object[0]), response.getResponseCode(),
                            response.getResponseMessage()));
        }
        // If the body has no file_name element, the result holds null instead of throwing.
        return BankReceiptResponseEB.success(ap.getChild("body").getChildTextTrim("file_name"));
    }

    @Override
    public String recv(InputStream inputStream) {
        // Strip the 8-digit length prefix first, because the XML parser would reject the leading
        // digits.
        return Common.parseRecvMsg(super.recv(inputStream));
    }
}
