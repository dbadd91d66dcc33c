// Stand-in for the bank: its front (TCP, trades 200110 and 200218), the front proxy (HTTP) and its SFTP server.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.IntFunction;
import java.util.zip.GZIPOutputStream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/** Serves the transactions of a data file, one "accNo|yyyyMMdd|serial|oppAccNo|amount|crdr" a line. */
public class BankServer {
    private static final Charset GBK = Charset.forName("GBK");
    private static final int FIELD_NUM = 26;
    private final Properties settings;
    private final Path files;
    private final List<String[]> transactions = new ArrayList<>();

    /** Reads the data and writes one receipt archive, serial.pdf.gz, a transaction. */
    public BankServer(Properties settings) throws IOException {
        this.settings = settings;
        files = Files.createDirectories(Paths.get(settings.getProperty("bank_files"))).toAbsolutePath();
        for (String line : Files.readAllLines(Paths.get(settings.getProperty("bank_data")))) {
            if (!line.isBlank()) {
                String[] t = line.trim().split("\\|");
                transactions.add(t);
                try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(files.resolve(t[2] + ".pdf.gz")))) {
                    out.write(("%PDF-1.4 receipt " + line.trim() + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    public static Properties load(String file) throws IOException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(file))) {
            settings.load(in);
        }
        return settings;
    }

    public static void main(String[] args) throws Exception {
        Properties settings = load(args[0]);
        new BankServer(settings).start();
        System.out.println("bank stand-in on ports " + settings.getProperty("port") + ", "
                + settings.getProperty("frontProxy_Port") + ", " + settings.getProperty("sftp_port"));
        Thread.currentThread().join();
    }

    /** Binds the three servers on loopback; a port 0 in the settings is replaced by the one bound. */
    public void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket tcp = new ServerSocket(Integer.parseInt(settings.getProperty("port")), 50, loopback);
        settings.setProperty("port", String.valueOf(tcp.getLocalPort()));
        Thread front = new Thread(() -> serveFront(tcp), "bank-front");
        front.setDaemon(true);
        front.start();

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback,
                Integer.parseInt(settings.getProperty("frontProxy_Port"))), 0);
        http.createContext("/", this::serveProxy);
        http.start();
        settings.setProperty("frontProxy_Port", String.valueOf(http.getAddress().getPort()));

        SshServer sftp = SshServer.setUpDefaultServer();
        sftp.setHost(loopback.getHostAddress());
        sftp.setPort(Integer.parseInt(settings.getProperty("sftp_port")));
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> user.equals(settings.getProperty("sftp_user"))
                && password.equals(settings.getProperty("sftp_password")));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(files));
        sftp.start();
        settings.setProperty("sftp_port", String.valueOf(sftp.getPort()));
    }

    /** One message a connection: 8 digits of GBK byte length, the XML; answered the same way, then closed. */
    private void serveFront(ServerSocket tcp) {
        while (!tcp.isClosed()) {
            try (Socket socket = tcp.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] length = new byte[8];
                in.readFully(length);
                byte[] request = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII))];
                in.readFully(request);
                byte[] answer = output(answer(parse(new String(request, GBK)))).getBytes(GBK);
                socket.getOutputStream().write(String.format("%08d", answer.length).getBytes(StandardCharsets.US_ASCII));
                socket.getOutputStream().write(answer);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private Element answer(Element request) throws IOException {
        Element head = request.getChild("head"), body = request.getChild("body"), out = new Element("body");
        String trCode = head.getChildText("tr_code"), acno = body.getChildText("acno"), fileFlag = "0";
        List<String[]> own = transactions.stream().filter(t -> t[0].equals(acno)).toList();
        String[] failure = null;
        if (!"200110".equals(trCode) && !"200218".equals(trCode)) {
            failure = new String[] {"E001", "不支持的交易：" + trCode};
        } else if (own.isEmpty()) {
            failure = new String[] {"E002", "账户不存在：" + acno};
        } else if ("200110".equals(trCode)) {
            String from = body.getChildText("start_date"), to = body.getChildText("end_date");
            List<String[]> day = own.stream().filter(t -> t[1].compareTo(from) >= 0 && t[1].compareTo(to) <= 0).toList();
            List<String> content = new ArrayList<>(record(i -> "field" + i, "acno", "date", "host_serial_no",
                    "opp_acno", "amt", "crdr_flag"));
            for (String[] t : day) {
                content.addAll(record(i -> "", t));
            }
            out.addContent(text("record_num", String.valueOf(day.size())));
            out.addContent(text("field_num", String.valueOf(FIELD_NUM)));
            if (day.size() > 3) {
                fileFlag = "1";
                String name = "detail_" + acno + "_" + from + "_" + to + ".txt";
                Files.writeString(files.resolve(name), String.join("|", content));
                out.addContent(text("file_name", name));
            } else {
                out.addContent(text("serial_record", String.join("|", content)));
            }
        } else {
            String serial = body.getChildText("host_serial_no");
            if (own.stream().anyMatch(t -> t[2].equals(serial))) {
                out.addContent(text("file_name", serial + ".pdf.gz"));
            } else {
                failure = new String[] {"E003", "流水号不存在：" + serial};
            }
        }
        Element answerHead = new Element("head").addContent(text("tr_code", trCode))
                .addContent(text("succ_flag", failure == null ? "0" : "1"))
                .addContent(text("ret_code", failure == null ? "0000" : failure[0]))
                .addContent(text("ret_info", failure == null ? "交易成功" : failure[1]))
                .addContent(text("file_flag", fileFlag));
        return new Element("ap").addContent(answerHead).addContent(out);
    }

    /** Places acno, date, serial, opposite account, amount and flag at 0, 1, 5, 8, 24 and 23; the rest empty. */
    private static List<String> record(IntFunction<String> other, String... values) {
        String[] fields = new String[FIELD_NUM];
        Arrays.setAll(fields, other);
        int[] at = {0, 1, 5, 8, 24, 23};
        for (int i = 0; i < at.length; i++) {
            fields[at[i]] = values[i];
        }
        return List.of(fields);
    }

    /** POST: the proxy's downloadFile (UTF-8); GET /name: the bytes of a file. */
    private void serveProxy(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        if ("GET".equals(exchange.getRequestMethod())) {
            Path file = files.resolve(exchange.getRequestURI().getPath().substring(1));
            status = Files.isRegularFile(file) ? 200 : 404;
            reply = status == 200 ? Files.readAllBytes(file) : new byte[0];
        } else {
            Element request = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean known = "downloadFile".equals(request.getChild("head").getChildText("bizType"));
            String name = known ? request.getChild("body").getChild("reqPara").getChildText("fileName") : "";
            Path file = files.resolve(name);
            boolean found = known && Files.isRegularFile(file);
            Element proxyStatus = new Element("status").addContent(text("code", found ? "SUCCESS" : "FAIL"))
                    .addContent(text("msg", found ? "成功" : "文件不存在：" + name));
            Element answer = new Element("simulator")
                    .addContent(new Element("head").addContent(text("rspcode", known ? "BIZ_SUCCESS" : "BIZ_FAIL"))
                            .addContent(text("rspMsg", known ? "成功" : "不支持的业务")))
                    .addContent(new Element("body").addContent(new Element("rspPara").addContent(proxyStatus)
                            .addContent(text("fileContent", found ? Files.readString(file) : ""))));
            reply = output(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private static Element text(String name, String value) {
        return new Element(name).setText(value);
    }

    private static Element parse(String xml) throws IOException {
        try {
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (JDOMException e) {
            throw new IOException(e);
        }
    }

    private static String output(Element root) {
        return new XMLOutputter(Format.getCompactFormat()).outputString(root);
    }
}
