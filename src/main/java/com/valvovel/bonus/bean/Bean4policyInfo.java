/*
 * Holds seven string values: access id, policy, signature, dir, host, expire and callback. None is
 * checked or converted, so expire stays text and any parsing is up to the reader; toString prints
 * every field, signature included.
 */
package com.valvovel.bonus.bean;

public class Bean4policyInfo extends BaseBean {


    public String accessId;
    public String policy;
    public String signature;
    public String dir;
    public String host;
    public String expire;
    public String callback;

    @Override
    public String toString() {
        return "Bean4policyInfo{" +
                "accessId='" + accessId + '\'' +
                ", policy='" + policy + '\'' +
                ", signature='" + signature + '\'' +
                ", dir='" + dir + '\'' +
                ", host='" + host + '\'' +
                ", expire='" + expire + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
