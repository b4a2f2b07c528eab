package com.hp.marykay.model.login;

/**
 * The carrier SDK's pre-fetch result: the masked number and the carrier's agreement (name, url).
 */
public class PrefetchOneKeyLoginModel {
    public String number;
    public String protocolName;
    public String protocolUrl;
}
