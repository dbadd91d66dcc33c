/*
 * Fetches the content of a named file through a front proxy over HTTP; DetailImpl calls it when
 * detail records arrive as a file. pack puts the file name in a UTF-8 simulator message with a
 * freshly built head. configFactory points the connection at the front-proxy port. parse checks
 * two status layers, the head's rspcode and then the body's status code, before returning the
 * trimmed fileContent text as a success response. createHead and parseHeader are static helpers
 * that lay out and read that head.
 */
package kd.ebg.receipt.banks.jjccb.cmp.service.detail;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import org.jdom2.Element;

public class ProxyDownload extends AbstractBankReceiptImpl implements IBankReceipt {

    /**
     * Sent as the head's bizType on every request this class builds.
     */
    private static final String BIZ_TYPE = "downloadFile";

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    /**
     * 构建请求报文
     */
    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {

        // DetailImpl puts the file name into requestStr.
        String fileName = bankReceiptRequest.getRequestStr();
        // 构建根节点
        Element simulator = JDomUtils.createRoot("simulator");

        Element head = createHead(BIZ_TYPE);
        JDomUtils.addChild(simulator, head);

        Element body = JDomUtils.addChild(simulator, "body");
        Element reqPara = JDomUtils.addChild(body, "reqPara");

        JDomUtils.addChild(reqPara, "fileName", fileName);
        // Serialized as UTF-8, the same encoding parse uses to read the reply.
        return JDomUtils.root2String(simulator, "UTF-8");
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String rspStr) {
        // 解析响应报文根节点
        Element root = JDomUtils.string2Root(rspStr, "UTF-8");
        BankResponse response = parseHeader(root);
        // The head check is an exact, case-sensitive match on BIZ_SUCCESS, while the body status
        // below accepts BIZ_SUCCESS or SUCCESS in any letter case.
        if (!"BIZ_SUCCESS".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细文件下载异常，响应码：%1$s，响应信息：%2$s。", "ProxyDownload_0", "ebg-receipt-banks-jjccb-cmp", new Object[0]),
            		response.getResponseCode(),
            		response.getResponseMessage()));
        }

        // The reply has to nest body, rspPara and status in that order; each level is fetched with
        // the NotNull helpers.
        Element body = JDomUtils.getChildElementNotNull(root, "body");
        Element rspPara = JDomUtils.getChildElementNotNull(body, "rspPara");

        Element status = JDomUtils.getChildElementNotNull(rspPara, "status");
        String returnCode = JDomUtils.getChildTextTrimNotNull(status, "code", ResManager.loadKDString("业务状态码", "ProxyDownload_1", "ebg-receipt-banks-jjccb-cmp", new Object[0]));
        String returnMsg = JDomUtils.getChildTextTrim(status, "msg");  
        if(!"BIZ_SUCCESS".equalsIgnoreCase(returnCode) && !"SUCCESS".equalsIgnoreCase(returnCode)){
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件下载失败 ,%1$s %2$s", "ProxyDownload_2", "ebg-receipt-banks-jjccb-cmp", new Object[0]), returnCode, returnMsg));
        }
        // This trimmed text is what DetailImpl receives through getData and splits into records.
        String fileContent = JDomUtils.getChildTextTrim(rspPara, "fileContent");    
        return BankReceiptResponseEB.success(fileContent);

    }

    public void configFactory(ConnectionFactory factory){
        // The port comes from the bank parameter frontProxy_Port, and the protocol is fixed to
        // HTTP whatever the factory held before.
        String frontPort = RequestContextUtils.getBankParameterValue("frontProxy_Port");
        factory.setPort(frontPort);
        factory.setProtocol("HTTP");
    }
    

    public static Element createHead(String bizType) {
        Element head = new Element("head");
        // Both stamps use the system clock. reqDate is yyyyMMdd, and reqTime uses hyphens, so
        // 14:05:09 becomes "14-05-09".
        JDomUtils.addChild(head, "reqDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(head, "reqTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH-mm-ss")));
        JDomUtils.addChild(head, "bizType", bizType);
        // 每笔请求的唯一标识
        JDomUtils.addChild(head, "sequence", Sequence.genSequence());
        return head;
    }

    /**
     * Reads rspcode (lowercase c) and rspMsg from the head and returns them without judging them;
     * parse decides whether the code means success.
     */
    public static BankResponse parseHeader(Element root) {

        Element head = JDomUtils.getUnNullChildElement(root, "head");
        String rspCode = JDomUtils.getUnNullChildTextTrim(head, "rspcode");
        String rspMsg = JDomUtils.getUnNullChildTextTrim(head, "rspMsg");

        BankResponse response = new BankResponse();
        response.setResponseCode(rspCode);
        response.setResponseMessage(rspMsg);
        return response;
    }

}
