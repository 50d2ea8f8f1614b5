/*
 * Holds an app upgrade record as ten string fields: ids, version code and name, type, iteration
 * time, url, force flag, content and title. Each field has a plain getter and setter that store
 * and return the value unchanged, and toString prints most of them.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

public class AppUpgradeInfo extends BaseApiResponse<AppUpgradeInfo> {

    private String appid;
    private String project_id;
    /**
     * The version code is kept as a string, so any comparison between versions has to parse it
     * first; compared as text, "10" sorts before "9".
     */
    private String ver_code;
    private String ver_name;
    private String type;
    private String iteration_time;
    private String url;
    /**
     * A string rather than a boolean, returned exactly as stored, so a missing value reads as null
     * and each caller decides how to interpret it.
     */
    private String is_force;
    private String content;
    private String title;

    public String getAppid() {
        return appid;
    }

    public String getContent() {
        return content;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getIteration_time() {
        return iteration_time;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVer_code() {
        return ver_code;
    }

    public String getVer_name() {
        return ver_name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public void setIteration_time(String iteration_time) {
        this.iteration_time = iteration_time;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer_code(String ver_code) {
        this.ver_code = ver_code;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    @Override
    public String toString() {
        // Prints appid through is_force in declaration order, each wrapped in single quotes, with
        // null fields shown as null; content and title are not part of the string.
        return "AppUpgradeInfo{" +
                ", appid='" + appid + '\'' +
                ", project_id='" + project_id + '\'' +
                ", ver_code='" + ver_code + '\'' +
                ", ver_name='" + ver_name + '\'' +
                ", type='" + type + '\'' +
                ", iteration_time='" + iteration_time + '\'' +
                ", url='" + url + '\'' +
                ", is_force='" + is_force + '\'' +
                '}';
    }
}
