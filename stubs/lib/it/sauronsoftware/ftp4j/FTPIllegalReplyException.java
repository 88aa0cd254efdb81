// Stand-in for ftp4j's FTPIllegalReplyException (ftp4j is served by no registry); thrown by the stand-in FTPClient.
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {
    public FTPIllegalReplyException(String message) {
        super(message);
    }
}
