// Stand-in for the gateway (host).
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp() {
        try {
            Session session = new JSch().getSession(RequestContextUtils.getBankParameterValue("sftp_user"),
                    RequestContextUtils.getBankParameterValue("ip"),
                    Integer.parseInt(RequestContextUtils.getBankParameterValue("sftp_port")));
            session.setPassword(RequestContextUtils.getBankParameterValue("sftp_password"));
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException(e);
        }
    }

    public boolean downloadSingleFile(String remoteFolder, String fileName, String localFolder, ChannelSftp sftp)
            throws SftpException {
        sftp.get(remoteFolder + "/" + fileName, localFolder + File.separator + fileName);
        return true;
    }

    public void close(ChannelSftp sftp) {
        if (sftp != null) {
            try {
                sftp.getSession().disconnect();
            } catch (JSchException e) {
                throw new ReceiptException(e);
            }
        }
    }
}
