/*
 * Describes one saved doodle file by its path plus metadata copied from a PageMetadata. Both the
 * file name and the uuid are cut from the path, whose base name is read as name@@uuid.ext.
 */
package com.tool.doodlesdk.bean;

import unnamed.PageMetadata;

public class DoodleFile {
    private String filePath;
    private long fileTime;
    private int backgroundColor;
    private int pageCount;
    private int currentPageIndex;
    private int version;

    public static DoodleFile createFromPath(String path, PageMetadata pageMetadata, String thumbFilePath) {
        DoodleFile file = new DoodleFile();
        file.filePath = path;
        // A null pageMetadata leaves every numeric field at 0, so only the path is set.
        if (pageMetadata != null) {
            file.backgroundColor = pageMetadata.backgroundColor;
            file.pageCount = pageMetadata.pageCount;
            file.currentPageIndex = pageMetadata.currentPageIndex;
            file.version = pageMetadata.version;
            file.fileTime = pageMetadata.fileTime;
        }
        return file;
    }

    public DoodleFile() {

    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public String getFileName() {
        String fullName = filePath;
        // A path without "/" is returned whole, including its extension and any "@@" part.
        if (fullName.contains("/")) {
            // Takes the text between the last "/" and the last ".", so "/d/note@@42.dd" gives
            // "note@@42" and then "note". A path with no "." after its last "/" makes substring
            // throw.
            fullName = fullName.substring(fullName.lastIndexOf("/") + 1, fullName.lastIndexOf("."));
            if (fullName.contains("@@")) {
                fullName = fullName.substring(0, fullName.lastIndexOf("@@"));
            }
        }
        return fullName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileTime() {
        return fileTime;
    }

    /**
     * Like getFileName, this needs a "." after the last "/" when both markers are present.
     */
    public String getFileUuid() {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        String fullName = filePath;
        // A bare name with neither "/" nor "@@" counts as the uuid itself.
        if (!fullName.contains("/") && !fullName.contains("@@")) {
            return fullName;
        }
        // With both markers, "/d/note@@42.dd" gives "42". With only one, such as "note@@42" with
        // no slash, the result is "".
        if (fullName.contains("/") && fullName.contains("@@")) {
            fullName = fullName.substring(fullName.lastIndexOf("/") + 1, fullName.lastIndexOf("."));
            fullName = fullName.substring(fullName.lastIndexOf("@@") + 2);
        } else {
            fullName = "";
        }
        return fullName;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getVersion() {
        return version;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "DoodleFile{" +
                "filePath='" + filePath + '\'' +
                ", fileTime=" + fileTime +
                ", backgroundColor=" + backgroundColor +
                ", pageCount=" + pageCount +
                ", currentPageIndex=" + currentPageIndex +
                ", version=" + version +
                '}';
    }
}
