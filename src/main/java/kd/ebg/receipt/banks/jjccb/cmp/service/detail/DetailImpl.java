/*
 * Queries an account's transaction details from the bank and turns the reply into DetailInfo
 * records. pack builds an XML request with the account, currency and date range, and wraps it
 * through Common. recv unwraps the raw reply through Common. parse checks the head's response
 * code, then takes the record text either inline from the body or, when the head flags a file, by
 * downloading it through ProxyDownload. parseRecord cuts that pipe-separated text into fixed-width
 * rows, and parse maps four positions of each row onto a DetailInfo.
 */
package kd.ebg.receipt.banks.jjccb.cmp.service.detail;

import java.io.InputStream;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.jjccb.cmp.service.utils.Common;
import kd.ebg.receipt.banks.jjccb.cmp.service.utils.Packer;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.atomic.IHisDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    private static final EBGLogger log = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
	public String getDeveloper() {
	    return "";
	}

    @Override
    public String getBizCode() {
        return "200110";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询交易明细", "DetailImpl_0", "ebg-receipt-banks-jjccb-cmp", new Object[0]);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {

        BankAcnt acnt = bankDetailRequest.getAcnt();

        // The head comes from Packer with this class's business code; the body is appended under
        // the same root so the whole message is serialized once below.
        Element ap = Packer.createCommonHead(getBizCode(),"0");

        Element body = JDomUtils.addChild(ap, "body");
        JDomUtils.addChild(body, "acno", acnt.getAccNo());
        JDomUtils.addChild(body, "cur_code", acnt.getCurrency());
        // Both dates are written as eight digits in the yyyyMMdd pattern.
        JDomUtils.addChild(body, "start_date", bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(body, "end_date", bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

        String encoding = RequestContextUtils.getCharset();
        // Serialized with the request-context charset and without an XML declaration, then handed
        // to Common.createCommonMsg for the transport wrapper.
        String xmlMsg = JDomUtils.root2StringWithoutXMLDecAndPrettyFormat(ap, encoding);

        return Common.createCommonMsg(xmlMsg);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest rqst, String rspStr) {
        List<DetailInfo> details = new ArrayList<>(8);
        String encoding = RequestContextUtils.getCharset();
        // The reply is read with the same request-context charset used when packing.
        Element ap = JDomUtils.string2Root(rspStr, encoding);
        Element head = ap.getChild("head");
        Element body = ap.getChild("body");
        BankResponse response = Common.parseBankResponse(head);
        // Any code other than the exact success value aborts with a service exception carrying the
        // bank's code and message, and nothing in the body is read.
        if (!"0_0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("查询账户明细失败，原因：%1$s ,%2$s", "DetailImpl_1", "ebg-receipt-banks-jjccb-cmp", new Object[0]), response.getResponseCode(),
                            response.getResponseMessage()));
        }
        String record_num = body.getChildTextTrim("record_num");//明细总笔数
        String field_num = body.getChildTextTrim("field_num");//每笔明细的字段数

        // A missing count stays -1, and non-numeric text makes Integer.parseInt throw. A missing
        // or zero record count ends parsing below with an empty list, so parseRecord is only
        // reached with a positive count.
        int recordNum = -1;
        if(!StringUtils.isEmpty(record_num)){
            recordNum = Integer.parseInt(record_num);
        }
        int fieldNum = -1;
        if(!StringUtils.isEmpty(field_num)){
            fieldNum = Integer.parseInt(field_num);
        }
        if (recordNum <= 0) {
            log.error("本次交易明细查询返回结果为空，无交易明细。");
            return new EBBankDetailResponse(details);
        }

        // file_flag is read from the head, not the body. "1" means the records sit in a file named
        // by body file_name; any other value, including an absent one, means they are inline in
        // serial_record.
        String file_flag = head.getChildTextTrim("file_flag");
        String content = "";
        if("1".equals(file_flag)){
            log.info("本次交易明细查询返回'文件'");
            String file_name = body.getChildTextTrim("file_name");
            try {
                // The context charset is UTF-8 during the download call, matching ProxyDownload's
                // UTF-8 messages, and is set to GBK once the call returns.
                EBContext.getContext().setCharsetName("UTF-8");
                // The file name travels as requestStr, with the account number and start date
                // filling the rest of the request; getData yields the fileContent that
                // ProxyDownload.parse returned.
                content = new ProxyDownload().doBiz(BankReceiptRequest.builder().accNo(rqst.getAcnt().getAccNo()).transDate(rqst.getStartDate()).requestStr(file_name).build()).getData();
                EBContext.getContext().setCharsetName("GBK");
            } catch (Exception e) {
                log.error("[查询交易明细]获取文件失败", e);
                // Any download failure, including a bad status from the proxy, becomes a service
                // exception that keeps the original cause.
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("[查询交易明细]获取文件失败。", "DetailImpl_2", "ebg-receipt-banks-jjccb-cmp", new Object[0]), e);
            }
        }else{
            log.info("本次交易明细查询返回'报文'");
            content = body.getChildTextTrim("serial_record");
        }
        log.info("本次交易明细查询返回明细内容：" + content);
        // Throws if the content holds fewer fields than record_num and field_num promise.
        String rows [][]=parseRecord(content,recordNum,fieldNum);
        for(String[] row:rows){
            DetailInfo detailInfo = new DetailInfo();
            // Only four positions are used: index 5 becomes the unique sequence, 8 the
            // counterparty account, 24 goes into reversed1 and 23 into reversed2. Every row
            // therefore needs field_num of at least 25.
            String host_serial_no = row[5];
            String opp_acno = row[8];
            String crdr_flag = row[23];
            String amt = row[24];
            detailInfo.setOppAccNo(opp_acno);
            detailInfo.setReversed1(amt);
            detailInfo.setReversed2(crdr_flag);
            detailInfo.setUniqueSeq(host_serial_no);
            details.add(detailInfo);
        }
        log.info("===解析<交易明细>内容结束===");
        return new EBBankDetailResponse(details);
    }

    /**
     * 按“|”拆分明细内容，跳过首组字段，每 fieldNum 个字段为一笔明细。
     */
    public String[][] parseRecord(String records,int recordNum,int fieldNum){
        // A null split result counts as zero available fields.
        String[] allrecord = StringUtils.split(records, "|");
        int available = allrecord == null ? 0 : allrecord.length;
        // Worked example: recordNum 2 with fieldNum 3 needs (2+1)*3 = 9 fields, because the first
        // group of 3 is skipped; the long cast keeps that product from overflowing int. A zero
        // record count skips the size checks and yields an empty array.
        if (recordNum < 0 || fieldNum < 0
                || (recordNum > 0 && (fieldNum == 0 || ((long) recordNum + 1) * fieldNum > available))) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("明细内容与返回的明细笔数或字段数不符：笔数%1$s，字段数%2$s，实际字段%3$s。", "DetailImpl_3", "ebg-receipt-banks-jjccb-cmp", new Object[0]),
                            recordNum, fieldNum, available));
        }
        String rows [][] = new String[recordNum][fieldNum];
        for(int i = 0; i < recordNum; i++){
            // Row i starts at (i+1)*fieldNum, so with fieldNum 3 row 0 copies indices 3-5 and row
            // 1 copies indices 6-8. Fields past the last row are ignored.
            System.arraycopy(allrecord,(i+1)*fieldNum, rows[i], 0,fieldNum);
        }
        return rows;
    }
    @Override
    public String recv(InputStream inputStream) {
        // The base class reads the raw stream, and Common.parseRecvMsg strips the bank's wrapper
        // before parse sees the text.
        return Common.parseRecvMsg(super.recv(inputStream));
    }

}
