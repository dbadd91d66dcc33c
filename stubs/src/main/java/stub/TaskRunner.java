// Stand-in for the gateway's task runner: loads the plug-in, sets the context and runs a receipt task.
package stub;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jjccb.cmp.JJCCBMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class TaskRunner {
    /** The bank login's own fields; the plug-in's extra ones come from getBankLoginExtraConfig(). */
    private static final String[] LOGIN_FIELDS = {"ip", "port", "sftp_port", "sftp_user", "sftp_password",
            "receiptAchieveWay", "ftpPath"};
    private static final AtomicLong TASK_IDS = new AtomicLong();
    private final JJCCBMetaDataImpl meta = new JJCCBMetaDataImpl();
    private final String bankLoginId;

    public TaskRunner(Properties settings) {
        meta.baseConfigInit();
        meta.metaDataInit();
        EBContext context = EBContext.getContext();
        context.setCharsetName(meta.getCharSet());
        context.setExchangeProtocol(meta.getExchangeProtocol());
        context.setCustomID(settings.getProperty("customID"));
        for (String key : LOGIN_FIELDS) {
            context.getBankParameters().put(key, settings.getProperty(key));
        }
        for (BankLoginConfig config : meta.getBankLoginExtraConfig()) {
            context.getBankParameters().put(config.getKey(), settings.getProperty(config.getKey()));
        }
        bankLoginId = settings.getProperty("bankLoginId");
        System.setProperty("receipt.storage", settings.getProperty("storage"));
        for (String account : settings.getProperty("accounts").split(",")) {
            BankAcnt acnt = new BankAcnt();
            acnt.setAccNo(account.split(":")[0]);
            acnt.setCurrency(account.split(":")[1]);
            BankAcntService.getInstance().insert(context.getCustomID(), acnt);
        }
    }

    /** Runs the request through each handler whose match() is true, stopping after one whose isBreak() is true. */
    public List<DownloadListDetail> run(BankReceiptHandleRequest request) throws ReflectiveOperationException {
        BankReceiptHandleResponseEB response = null;
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handler = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (handler.match(request)) {
                    response = handler.doBiz(request);
                    if (handler.isBreak()) {
                        break;
                    }
                }
            }
        }
        if (response == null) {
            throw new IllegalStateException("no handler matches task status " + request.getTaskStatus());
        }
        return response.getData();
    }

    /** A PROCESSING task, its list stored under the task id, then the DOWNLOADING task; returns the files. */
    public List<DownloadListDetail> runTask(String accNo, LocalDate day) throws ReflectiveOperationException {
        long taskId = TASK_IDS.incrementAndGet();
        SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, run(new BankReceiptHandleRequest(
                taskId, accNo, day, bankLoginId, TaskStatus.PROCESSING.getId())));
        return run(new BankReceiptHandleRequest(taskId, accNo, day, bankLoginId, TaskStatus.DOWNLOADING.getId()));
    }

    public String folder(String accNo, String day) {
        return FileStorageUtil.getFileBakPathByAccNoAndDate(meta.getBankVersionID(), accNo, day);
    }

    /** Arguments: the settings file, an account, a day (yyyyMMdd). */
    public static void main(String[] args) throws Exception {
        TaskRunner runner = new TaskRunner(BankServer.load(args[0]));
        for (DownloadListDetail file : runner.runTask(args[1], LocalDate.parse(args[2], DateTimeFormatter.BASIC_ISO_DATE))) {
            System.out.println(runner.folder(args[1], args[2]) + File.separator + file.getFileName());
        }
    }
}
