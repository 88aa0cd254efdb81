// Stand-in for ftp4j's FTPException (ftp4j is served by no registry): a command the server refused,
// with the server's reply code and message.
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {
    private final int code;

    public FTPException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
