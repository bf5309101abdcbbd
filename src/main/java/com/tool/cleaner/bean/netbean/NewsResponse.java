/*
 * A serializable holder for a news response. It keeps a status, a numeric code, channel, id and
 * cookie strings, and a list of NewsBean, each exposed through a plain getter and setter with no
 * checks.
 */
package com.tool.cleaner.bean.netbean;

import java.io.Serializable;
import java.util.List;

/**
 * 作用：新闻response实体
 */
public class NewsResponse implements Serializable {

    private String status;
    private int code;
    private String channel;
    private String fromid;
    private String yd_userid;
    private String cookie;
    /**
     * getResult hands back this same list reference, so callers that change it change this
     * response; it is null until setResult runs.
     */
    private List<NewsBean> result;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromid() {
        return fromid;
    }

    public void setYd_userid(String yd_userid) {
        this.yd_userid = yd_userid;
    }

    public String getYd_userid() {
        return yd_userid;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    public void setResult(List<NewsBean> result) {
        this.result = result;
    }

    public List<NewsBean> getResult() {
        return result;
    }

}
