/*
 * Builds the download list for a receipt task in PROCESSING status. It queries the account's
 * transaction details for the single transaction date through DetailImpl. Each detail becomes a
 * ReceiptInfo carrying the unique sequence and a composed PDF name. Receipt200218Impl is then
 * asked, once per sequence, for the bank-side file name. Each DownloadListDetail pairs that file
 * name with the composed name as its file link, which the download stage uses to name the unzipped
 * PDF.
 */
package kd.ebg.receipt.banks.jjccb.cmp.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.jjccb.cmp.service.detail.DetailImpl;
import kd.ebg.receipt.banks.jjccb.cmp.service.receipt.Receipt200218Impl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.utils.CurrencyUtils;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * 获取回单列表
 */
public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    /**
     * Joins the parts of the composed receipt file name.
     */
    private static final String RECEIPTSEPERATOR = "_";


    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // A separate account object carries just the account number and bank-side currency for the
        // detail query. The stored account is read only to get its currency.
        BankAcnt acnt = new BankAcnt();
        BankAcnt mainAcnt = BankAcntService.getInstance().selectByCustomIDAndAccNo(accNo,
                EBContext.getContext().getCustomID());
        String currency = mainAcnt.getCurrency();
        // The stored currency is converted to the bank's own code before the query.
        String bankCurrency = CurrencyUtils.convert2Bank(currency);
        acnt.setAccNo(accNo);
        acnt.setCurrency(bankCurrency);
        List<DownloadListDetail> downloadListDetails = new ArrayList<>(16);

        // Formats the date as eight digits with no separators, both for logging and for the file
        // names.
        String transDateStr = transDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        logger.info("获取电子回单请求信息：\n accNo = " + accNo + " and transDate = " + transDateStr + "\n");


        //**********先发送交易明细接口获取文件列表**************//
        List<ReceiptInfo> receiptInfos = sendAndReceiveReceiptInfo(acnt, transDate, transDateStr);

        // An empty detail list ends the task with an error naming the date, rather than returning
        // an empty download list.
        if (receiptInfos.isEmpty()) {
            throw new ReceiptException(String.format(ResManager.loadKDString(
                    "获取%1$s明细结果为空。", "BankReceiptFetchListImpl_0",
                    "ebg-receipt-banks-jjccb-cmp", new Object[0]), transDateStr));
        }

        //循环调用
        for (ReceiptInfo receiptInfo : receiptInfos) {
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            // Makes one Receipt200218Impl call per detail, in sequence, passing the detail's
            // unique sequence as the request string. The returned data is the file name to fetch.
            String fileName = new Receipt200218Impl().doBiz(BankReceiptRequest.builder().accNo(accNo).transDate(transDate).requestStr(receiptInfo.getSeqNo()).build()).getData();
            downloadListDetail.setFileName(fileName);
            downloadListDetail.setFileLink(receiptInfo.getFinalFileName());
            downloadListDetails.add(downloadListDetail);
        }

        logger.info(">>>>>>>>>九江银行-FETCH-{}-{}-记录数量：{}", accNo, transDate, downloadListDetails.size());
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    /**
     * 发送交易明细，接收结果
     *
     * @param acnt        账号
     * @param transDate    交易日期
     * @param transDateStr 交易日期字符串
     * @return 回单信息列表
     */
    private List<ReceiptInfo> sendAndReceiveReceiptInfo(BankAcnt acnt, LocalDate transDate, String transDateStr) {
        BankDetailRequest request = new BankDetailRequest();
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        request.setHeader(header);
        request.setStartDate(transDate);
        // Start and end are the same date, so the query covers exactly one day.
        request.setEndDate(transDate);
        EBBankDetailResponse response = new DetailImpl().doBiz(request);
        List<DetailInfo> details = response.getDetails();
        List<ReceiptInfo> receiptInfos = new ArrayList<>(8);
        //接收交易明细所有记录,并拼装成receiptInfo类形式
        for (DetailInfo detail : details) {
            StringBuilder fileName = new StringBuilder();
            // For account A, opposite account B, date D, reversed fields R1 and R2 and sequence S
            // this gives "A_B_D_R1_R2_S.pdf". A null field is written as "null".
            fileName.append(acnt.getAccNo()).append(RECEIPTSEPERATOR).append(detail.getOppAccNo()).append(RECEIPTSEPERATOR)
                    .append(transDateStr).append(RECEIPTSEPERATOR).append(detail.getReversed1()).append(RECEIPTSEPERATOR)
                    .append(detail.getReversed2()).append(RECEIPTSEPERATOR).append(detail.getUniqueSeq()).append(".pdf");
            ReceiptInfo receiptInfo = new ReceiptInfo();
            receiptInfo.setSeqNo(detail.getUniqueSeq());
            receiptInfo.setFinalFileName(fileName.toString());
            receiptInfos.add(receiptInfo);
        }
        return receiptInfos;
    }


    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // The code combines the bank version ID with the handler name.
        return "JJCCB_CMP_" + "BankReceiptFetchList";
        
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("获取回单文件列表。", "BankReceiptFetchListImpl_1", "ebg-receipt-banks-jjccb-cmp", new Object[0]);
    }

    @Override
    public boolean isBreak() {
        return true;
    }

}
