/*
 * Registers the JJCCB_CMP bank version with the receipt framework. It sets the transport defaults
 * (TCP, timeout 3, GBK) and the localized bank names, and lists the handler classes the framework
 * runs for this bank. It supplies no batch or detail sequence-ID creators. Business properties
 * come from BankBusinessConfig, and one extra login setting, frontProxy_Port, is added to the bank
 * login configuration.
 */
package kd.ebg.receipt.banks.jjccb.cmp;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jjccb.cmp.service.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jjccb.cmp.service.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class JJCCBMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {


    public void baseConfigInit() {
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    public void metaDataInit() {
        setBankName(ResManager.loadKDString("九江银行", "", "", new Object[0]));
        setBankVersionID("JJCCB_CMP");
        setBankShortName("JJCCB");
        setBankVersionName(ResManager.loadKDString("九江银行推广版", "", "", new Object[0]));
        setDescription(ResManager.loadKDString("九江银行", "", "", new Object[0]));
        // Only one localized key name is registered, the same text used for the bank name and
        // description.
        setKeyNames(Lists.newArrayList(ResManager.loadKDString("九江银行", "", "", new Object[0])));
    }


    /**
     * FileReceiptImpl, the fetch-list handler (PROCESSING tasks) and the download handler
     * (DOWNLOADING tasks) are handed to the framework together in this one list.
     */
    public List<Class<? extends IBankService>> getBizImplClasses() {
        /**
         * 返回该银行提供的交易类
         */
        return Lists.newArrayList(FileReceiptImpl.class, BankReceiptFetchListImpl.class,BankReceiptDownloadImpl.class);
    }


    /**
     * Both sequence-ID creator lists are empty, so no bank-specific batch or detail sequence
     * generation is provided.
     */
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }


    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is built on every call, so nothing is cached here.
        return new BankBusinessConfig();
    }

    public List<BankLoginConfig> getBankLoginExtraConfig() {
        List<BankLoginConfig> configs = Lists.newArrayList();
        // Adds the front proxy port as the only extra login field.
        configs.add(BankLoginConfigUtil.getMlBankLoginConfig("frontProxy_Port", new MultiLangEnumBridge
                ("金蝶代理服务器端口号", "", ""), "", false, false));
        return configs;
    }
}
