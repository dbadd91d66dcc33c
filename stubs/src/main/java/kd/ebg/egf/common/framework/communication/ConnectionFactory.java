// Stand-in for the gateway (host).
package kd.ebg.egf.common.framework.communication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/** Sends one message to the bank host in the context's charset, over TCP or HTTP POST. */
public class ConnectionFactory {
    private final String host = RequestContextUtils.getBankParameterValue("ip");
    private String port = RequestContextUtils.getBankParameterValue("port");
    private String protocol = EBContext.getContext().getExchangeProtocol();

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /** Reads the whole answer in the context's charset. */
    public static String read(InputStream inputStream) {
        try {
            return new String(inputStream.readAllBytes(), RequestContextUtils.getCharset());
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
    }

    public InputStream send(String msg) {
        try {
            byte[] bytes = msg.getBytes(RequestContextUtils.getCharset());
            if ("HTTP".equalsIgnoreCase(protocol)) {
                HttpURLConnection connection = (HttpURLConnection) URI.create("http://" + host + ":" + port + "/")
                        .toURL().openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                return connection.getInputStream();
            }
            try (Socket socket = new Socket(host, Integer.parseInt(port))) {
                socket.getOutputStream().write(bytes);
                return new ByteArrayInputStream(socket.getInputStream().readAllBytes());
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("exchange with " + host + ":" + port + " failed", e);
        }
    }
}
