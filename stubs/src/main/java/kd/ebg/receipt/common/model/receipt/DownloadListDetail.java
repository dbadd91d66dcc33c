// Stand-in for the gateway (host).
package kd.ebg.receipt.common.model.receipt;

public class DownloadListDetail {
    private String fileName, fileLink;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }
}
