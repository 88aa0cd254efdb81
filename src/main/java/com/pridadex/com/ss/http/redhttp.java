/*
 * Holds the server's base HTTP address and builds the vlog_video/ folder URL from it.
 */
package com.pridadex.com.ss.http;

/**
 * 服务器的HTTP地址，其下是FTP账号的wwwroot/
 */

public class redhttp {
    private String http = "http://vlog-server.example/";

    public String getHttp() {
        return http;
    }

    public String getHttpvideo() {
        return getHttp() + "vlog_video/";
    }
}
