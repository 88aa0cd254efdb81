/*
 * Mutable holder for a path, a file path and an array of video file paths, each with a getter and
 * setter that store and return the value unchecked.
 */
package com.pridadex.com.ss.datas;

public class player {

    private  String path;

    private String file_path;

    private String[] video_file_path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String[] getVideo_file_path() {
        return video_file_path;
    }

    /**
     * The array is stored as passed, so later changes by the caller show through the getter.
     */
    public void setVideo_file_path(String[] video_file_path) {
        this.video_file_path = video_file_path;
    }
}
