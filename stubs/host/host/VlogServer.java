// Stand-in for the app's vlog server, which can't be had here: an FTP account (FTP_USER /
// FTP_PASSWORD, Apache FtpServer) whose home holds wwwroot/vlog_video/, and an HTTP server (the
// JDK's) serving that wwwroot/, both on 127.0.0.1 only, ports 21 and 80. The hosts file beside
// this folder points the app's three server names here.
package host;

import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

public class VlogServer {
    private final FtpServer ftp;
    private final HttpServer http;

    /** Serves the given folder, making wwwroot/vlog_video/ in it when absent. */
    public VlogServer(File home) throws Exception {
        final File wwwroot = new File(home, "wwwroot");
        new File(wwwroot, "vlog_video").mkdirs();

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassivePorts("30000-30100");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        BaseUser user = new BaseUser();
        user.setName("FTP_USER");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(0);  // no limit: the app leaves sessions open until they are collected
        factory.setConnectionConfig(connections.createConnectionConfig());
        ftp = factory.createServer();
        ftp.start();

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", exchange -> {
            File file = new File(wwwroot, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(wwwroot.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "404 Not Found".getBytes("UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
        ftp.stop();
    }

    /** Runs the server alone on the folder given (default server-home/) until the process ends. */
    public static void main(String[] args) throws Exception {
        new VlogServer(new File(args.length > 0 ? args[0] : "server-home"));
        System.out.println("vlog server stand-in on 127.0.0.1:21 (FTP) and :80 (HTTP)");
    }
}
