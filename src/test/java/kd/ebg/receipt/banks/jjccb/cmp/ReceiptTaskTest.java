package kd.ebg.receipt.banks.jjccb.cmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.jjccb.cmp.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jjccb.cmp.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.jjccb.cmp.service.detail.DetailImpl;
import kd.ebg.receipt.banks.jjccb.cmp.service.detail.ProxyDownload;
import kd.ebg.receipt.banks.jjccb.cmp.service.receipt.Receipt200218Impl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.BankServer;
import stub.TaskRunner;

/** The plug-in as the task runner joins it, against the bank stand-in on free loopback ports. */
class ReceiptTaskTest {
    private static final String ACC = "791000100001";
    private static final LocalDate TWO = LocalDate.of(2026, 12, 1), FOUR = LocalDate.of(2026, 12, 2);
    @TempDir
    static Path dir;
    static Properties settings;

    @BeforeAll
    static void startBank() throws Exception {
        settings = BankServer.load("stubs/jjccb.properties");
        for (String port : List.of("port", "frontProxy_Port", "sftp_port")) {
            settings.setProperty(port, "0");
        }
        // Bank files and storage live under the class-wide temp folder, which all tests share.
        settings.setProperty("bank_files", dir.resolve("bank").toString());
        settings.setProperty("storage", dir.resolve("storage").toString());
        new BankServer(settings).start();
    }

    /**
     * This changes the shared settings. Every test sets the way it needs before building its
     * runner, so results don't depend on test order.
     */
    static TaskRunner runner(String receiptWay) {
        settings.setProperty("receiptAchieveWay", receiptWay);
        return new TaskRunner(settings);
    }

    /**
     * Start and end are the same date, so the query covers exactly one day.
     */
    static BankDetailRequest detailRequest(String accNo, LocalDate day) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        BankDetailRequest request = new BankDetailRequest();
        request.setHeader(header);
        request.setStartDate(day);
        request.setEndDate(day);
        return request;
    }

    /**
     * With link true it joins the final file links, otherwise the listed file names.
     */
    static String join(List<DownloadListDetail> list, boolean link) {
        return list.stream().map(d -> link ? d.getFileLink() : d.getFileName()).collect(Collectors.joining(","));
    }

    @Test
    void receiptListHasArchiveAndFinalNames() throws Exception {
        List<DownloadListDetail> list = runner("sftp").run(new BankReceiptHandleRequest(1, ACC, TWO, "login",
                TaskStatus.PROCESSING.getId()));
        // The list names are the gzipped archives. The links hold the final names:
        // account_counterparty_date_amount_D/C_serial.pdf.
        assertEquals("SN2026120100001.pdf.gz,SN2026120100002.pdf.gz", join(list, false));
        assertEquals("791000100001_622200000011_20261201_1500.00_D_SN2026120100001.pdf,"
                + "791000100001_622200000012_20261201_320.50_C_SN2026120100002.pdf", join(list, true));
    }

    @Test
    void detailsAsFileComeThroughTheProxy() {
        // Called only for its side effects. The runner it returns is not used.
        runner("sftp");
        List<DetailInfo> details = new DetailImpl().doBiz(detailRequest(ACC, FOUR)).getDetails();
        // reversed1 carries the amount and reversed2 the D/C direction.
        assertEquals("SN2026120200001 622200000021 88.00 D,SN2026120200002 622200000022 12000.00 C,"
                + "SN2026120200003 622200000023 45.30 D,SN2026120200004 622200000024 600.00 C",
                details.stream().map(d -> d.getUniqueSeq() + " " + d.getOppAccNo() + " " + d.getReversed1() + " "
                        + d.getReversed2()).collect(Collectors.joining(",")));
    }

    @Test
    void sftpDownloadWritesEachReceipt() throws Exception {
        assertReceipts(runner("sftp"), TWO, 2);
    }

    @Test
    void bankLoginDownloadWritesEachReceipt() throws Exception {
        assertReceipts(runner("bank_login"), FOUR, 4);
    }

    static void assertReceipts(TaskRunner runner, LocalDate day, int count) throws Exception {
        List<DownloadListDetail> files = runner.runTask(ACC, day);
        assertEquals(count, files.size());
        for (DownloadListDetail file : files) {
            String name = file.getFileName();
            // The serial is the text after the last '_' with ".pdf" removed. For
            // "…_D_SN2026120100001.pdf" that gives "SN2026120100001", which the receipt body must
            // contain between pipes.
            String serial = name.substring(name.lastIndexOf('_') + 1, name.length() - ".pdf".length());
            // The folder is keyed by the date in yyyyMMdd form, for example 2026-12-01 becomes
            // 20261201.
            Path path = Path.of(runner.folder(ACC, day.toString().replace("-", "")), name);
            assertTrue(Files.readString(path).contains("|" + serial + "|"), path.toString());
        }
    }

    @Test
    void bankFailureCodeIsThrown() {
        runner("sftp");
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new DetailImpl().doBiz(detailRequest("791000100999", TWO)));
        assertTrue(e.getMessage().contains("1_E002"), e.getMessage());
        e = assertThrows(RuntimeException.class, () -> new Receipt200218Impl().doBiz(
                BankReceiptRequest.builder().accNo(ACC).requestStr("SN0").build()));
        assertTrue(e.getMessage().contains("1_E003"), e.getMessage());
    }

    @Test
    void proxyFailureIsThrown() {
        // The first %s is rspcode and the second is the status code. Each one on its own must fail
        // the parse.
        String head = "<simulator><head><rspcode>%s</rspcode><rspMsg/></head><body><rspPara><status><code>%s</code>"
                + "</status></rspPara></body></simulator>";
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new ProxyDownload().parse(null, String.format(head, "BIZ_FAIL", "SUCCESS")));
        assertTrue(e.getMessage().contains("BIZ_FAIL"), e.getMessage());
        e = assertThrows(RuntimeException.class,
                () -> new ProxyDownload().parse(null, String.format(head, "BIZ_SUCCESS", "FAIL")));
        assertTrue(e.getMessage().contains("FAIL"), e.getMessage());
    }

    @Test
    void shortContentIsRejected() {
        // This makes 51 values joined by '|', one short of 2 × 26.
        String oneRecordLessAField = String.join("|", Collections.nCopies(26 * 2 - 1, "x"));
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new DetailImpl().parseRecord(oneRecordLessAField, 1, 26));
        assertTrue(e.getMessage().contains("不符"), e.getMessage());
    }

    @Test
    void dayWithoutDetailsFailsTheTask() {
        TaskRunner runner = runner("sftp");
        ReceiptException e = assertThrows(ReceiptException.class, () -> runner.runTask(ACC, LocalDate.of(2026, 12, 3)));
        assertTrue(e.getMessage().contains("明细结果为空"), e.getMessage());
    }

    @Test
    void handlersMatchOnlyTheirStatus() {
        // The list handler takes only PROCESSING and the download handler only DOWNLOADING. A null
        // request gives false instead of throwing.
        assertFalse(new BankReceiptFetchListImpl().match(new BankReceiptHandleRequest(1, ACC, TWO, "login",
                TaskStatus.DOWNLOADING.getId())));
        assertFalse(new BankReceiptDownloadImpl().match(new BankReceiptHandleRequest(1, ACC, TWO, "login",
                TaskStatus.PROCESSING.getId())));
        assertFalse(new BankReceiptFetchListImpl().match(null));
        assertFalse(new BankReceiptDownloadImpl().match(null));
    }
}
