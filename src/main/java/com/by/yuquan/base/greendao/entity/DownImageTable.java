package com.by.yuquan.base.greendao.entity;

/**
 * A server image kept in the local database: its URL, the file name it is known by, its bytes
 * and when it was first stored (milliseconds, as text).
 */
public class DownImageTable {

    private Long id;
    private String url;
    private String fileName;
    private byte[] fileByte;
    private String createTime;

    public DownImageTable(Long id, String url, String fileName, byte[] fileByte, String createTime) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.fileByte = fileByte;
        this.createTime = createTime;
    }

    public DownImageTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileByte() {
        return this.fileByte;
    }

    public void setFileByte(byte[] fileByte) {
        this.fileByte = fileByte;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
