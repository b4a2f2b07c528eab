package com.hp.marykay.event.model;

import java.util.Map;

/**
 * The device as it is registered or updated: the device details of the update check, plus the
 * extension (system flavour, architecture).
 */
public class CheckUpdateRequest extends com.hp.marykay.model.device.CheckUpdateRequest {
    public Map<String, Object> extension;
}
