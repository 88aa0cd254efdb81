// Stand-in for ftp4j's FTPClient (ftp4j is served by no registry): the members the app calls, handed
// on to commons-net's FTPClient in passive mode with binary files. A command the server refuses
// throws FTPException with the server's code and message.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClient {
    private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();

    public FTPClient() {
        client.setControlEncoding("UTF-8");
    }

    public void connect(String host) throws IOException, FTPIllegalReplyException, FTPException {
        client.connect(host, 21);
        check(FTPReply.isPositiveCompletion(client.getReplyCode()));
    }

    public void login(String username, String password) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.login(username, password));
        client.enterLocalPassiveMode();
        check(client.setFileType(FTP.BINARY_FILE_TYPE));
    }

    public void changeDirectory(String path) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.changeWorkingDirectory(path));
    }

    public void createDirectory(String path) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.makeDirectory(path));
    }

    public void rename(String oldName, String newName) throws IOException, FTPIllegalReplyException, FTPException {
        check(client.rename(oldName, newName));
    }

    public String[] listNames() throws IOException, FTPIllegalReplyException, FTPException,
            FTPDataTransferException, FTPAbortedException, FTPListParseException {
        String[] names = client.listNames();
        check(names != null);
        return names;
    }

    /** Stores the file under its own name in the current directory. */
    public void upload(File file) throws IOException, FTPIllegalReplyException, FTPException,
            FTPDataTransferException, FTPAbortedException {
        try (InputStream in = new FileInputStream(file)) {
            check(client.storeFile(file.getName(), in));
        }
    }

    /** Appends the file onto the remote file of the same name, which is made when absent. */
    public void append(File file) throws IOException, FTPIllegalReplyException, FTPException,
            FTPDataTransferException, FTPAbortedException {
        try (InputStream in = new FileInputStream(file)) {
            check(client.appendFile(file.getName(), in));
        }
    }

    /** The local file is replaced whole once the transfer has ended, never seen half written. */
    public void download(String remoteFileName, File localFile) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        File part = File.createTempFile(localFile.getName(), ".part", localFile.getAbsoluteFile().getParentFile());
        try (OutputStream out = new FileOutputStream(part)) {
            check(client.retrieveFile(remoteFileName, out));
        } catch (IOException | FTPException e) {
            part.delete();
            throw e;
        }
        Files.move(part.toPath(), localFile.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    public void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        if (sendQuitCommand) {
            client.logout();
        }
        client.disconnect();
    }

    private void check(boolean done) throws FTPException {
        if (!done) {
            throw new FTPException(client.getReplyCode(), client.getReplyString().substring(4).trim());
        }
    }
}
