/*
 * Runs the download stage of a receipt task whose status is DOWNLOADING. It loads the detail rows
 * saved for the task and fetches each named file into the backup directory for the account and
 * date. Each file comes over SFTP or through BankReceiptApiUtil, depending on the configured
 * receipt achieve way. Every .gz file found locally is then unzipped to a PDF and moved under the
 * name held in the row's file link. doBiz calls init itself, so the two services are ready before
 * use, and only files that were both unzipped and moved reach the success response.
 */
package kd.ebg.receipt.banks.jjccb.cmp.service;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 获取回单
 *
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);


    /**
     * Public and filled from the Spring context by init on every doBiz call.
     */
    public DownloadListDetailService downloadListDetailService;
    public EBCReceiptInfoJsonService receiptInfoJsonService;

    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }


    /**
     * Accepts only DOWNLOADING tasks; null requests or null statuses are rejected. The fetch-list
     * handler in this package takes PROCESSING tasks instead.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        long taskId = request.getTaskId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String bankLogin = request.getBankLoginId();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        // One directory per bank version, account and date holds both the downloaded archives and
        // the unzipped PDFs.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("JJCCB_CMP", accNo, transDateStr);
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        // The result holds only the entries that were unzipped and moved successfully, so it can be shorter
        // than the list of detail rows.
        List<DownloadListDetail> result = new ArrayList<>(16);
        logger.info(">>>>>>>>>九江银行-{}-{}-回单记录数量：{}", accNo, transDate, downloadListDetails.size());
        // The count is only logged. A failed download does not stop the unzip loop, which instead
        // checks whether the archive exists locally.
        int count = 0;
        for (DownloadListDetail detail : downloadListDetails) {
            // An exception during download is rethrown as ReceiptException, which ends doBiz
            // before any file is unzipped.
            boolean succ = download(detail, bakFilePath, accNo, transDate, bankFtpProperties);
            if (succ) {
                count++;
            }
        }
        logger.info("九江银行回单压缩包下载完成，数量{}", count);

        for (DownloadListDetail detail : downloadListDetails) {
            String fileName = detail.getFileName();
            logger.info("filename->{}", fileName);
            //如果包含.gz才解压
            if (fileName.contains(".gz")) {
                String filePath = bakFilePath + File.separator + fileName;
                // Strips every ".gz" and ".pdf" from the whole path, then appends one ".pdf". For
                // example, "dir/a.pdf.gz" gives "dir/a.pdf" and "dir/b.gz" gives "dir/b.pdf".
                String outFilePath = filePath.replace(".gz", "").replace(".pdf", "") + ".pdf";
                File file = FileCommonUtils.getFileByPath(filePath);
                if (!file.exists()) {
                    logger.info("{}-{}-{}-本地不存在该压缩包", accNo, transDate, fileName);
                } else {
                    //gz解压
                    boolean flag=GZFileUtils.unGzFile(filePath, outFilePath);
                    if(flag){
                        logger.info("解压成功了");
                        logger.info("解压到的文件夹{}",outFilePath);
                        File receiptFile = FileCommonUtils.getFileByPath(outFilePath);
                        logger.info("是文件夹吗{}",receiptFile.isDirectory());
                        logger.info("name{}",receiptFile.getName());

                        logger.info("当前正在处理的文件{}", receiptFile.getName());
                        // A fresh entry is built so that the result carries only the final name,
                        // not the bank-side archive name.
                        DownloadListDetail downloadListDetail = new DownloadListDetail();
                        //以明细中的文件链接作为最终文件名
                        downloadListDetail.setFileName(detail.getFileLink());
                        // The entry is added only when moveFile reports success, so a failed move
                        // drops the receipt silently.
                        boolean isMove = FileCommonUtils.moveFile(receiptFile, bakFilePath, downloadListDetail.getFileName());
                        if(isMove){
                            result.add(downloadListDetail);
                            try{
                                // A failure to delete is only logged; the entry stays in the
                                // result.
                                Files.delete(Paths.get(receiptFile.toURI()));
                            }catch(IOException e){
                                logger.info("文件删除异常{}", new Object[]{e.getMessage(), e});
                            }
                        }
                    }
                }
            }
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Returns whether the single file arrived in bakFilePath. The SFTP channel is opened and
     * closed in finally only when the way is "sftp". The way "bank_login" uses BankReceiptApiUtil,
     * and any other value returns false without fetching.
     */
    public boolean download(DownloadListDetail detail, String bakFilePath, String accNo, LocalDate transDate, BankFtpProperties bankFtpProperties) {
        String fileName = detail.getFileName();
        ChannelSftp sftp = null;
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            sftp = SFTPUtils.getInstance().getSftp();
        }
        boolean flag = false;
        try {
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                String sftpPath = bankFtpProperties.getFtpPath();
                flag = SFTPUtils.getInstance().downloadSingleFile(sftpPath, fileName, bakFilePath, sftp);
            } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                flag = bankReceiptApiUtil.downloadReceiptFile(fileName, bakFilePath);
            }
        } catch (Exception e) {
            // Every failure, checked or not, is wrapped into ReceiptException.
            throw new ReceiptException(e);
        } finally {
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
        return flag;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    /**
     * Returns an empty code, unlike the fetch-list handler, which builds one from its bank version
     * ID.
     */
    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
