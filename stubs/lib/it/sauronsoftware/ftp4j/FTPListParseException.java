// Stand-in for ftp4j's FTPListParseException (ftp4j is served by no registry); thrown by the stand-in FTPClient.
package it.sauronsoftware.ftp4j;

public class FTPListParseException extends Exception {
    public FTPListParseException(String message) {
        super(message);
    }
}
