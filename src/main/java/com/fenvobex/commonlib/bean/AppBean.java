/*
 * Data holder for the response of the update and patch checks. All fields are strings, including
 * the version, time and two download addresses.
 */
package com.fenvobex.commonlib.bean;

/**
 * 版本更新（checkUpdate）与热修复补丁（checkAndroidHotUpdate）的信息
 */
public class AppBean {
    private String download_url;
    private String add_time;
    /**
     * The field and its accessors are spelled vesion; renaming them changes the property name that
     * data is matched against.
     */
    private String vesion;
    private String description;
    private String url;
    /**
     * A separate string from vesion; one does not derive the other.
     */
    private String version_name;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getVesion() {
        return vesion;
    }

    public void setVesion(String vesion) {
        this.vesion = vesion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
