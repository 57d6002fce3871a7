package com.zz.soldiermarriage.entity;

/**
 * The IP lookup answer, parsed from the response's data string; only "ip" is read.
 */
public class IpEntity {

    private String ip;

    public String getIp() {
        return ip;
    }
}
