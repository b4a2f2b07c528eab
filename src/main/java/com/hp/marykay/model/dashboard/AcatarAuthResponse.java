package com.hp.marykay.model.dashboard;

/**
 * The authorisation of one avatar upload: where to put the file (uri, host) and the signed
 * headers (authorization, xamzDate); objectKey names the stored object.
 */
public class AcatarAuthResponse {
    private String uri;
    private String host;
    private String authorization;
    private String xamzDate;
    private String objectKey;

    public String getUri() {
        return uri;
    }

    public String getHost() {
        return host;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getXamzDate() {
        return xamzDate;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
