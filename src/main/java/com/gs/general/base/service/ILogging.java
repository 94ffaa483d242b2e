/*
 * Shared key names and status values for logging parameters: call name, url, events, start time,
 * elapsed time, status and result code.
 */
package com.gs.general.base.service;

public interface ILogging {

    String PARAM_NAME = "name";
    String PARAM_URL = "url";
    String PARAM_EVENTS = "events";
    String PARAM_STARTED = "started";
    String PARAM_ELAPSED = "elapsed";
    String PARAM_STATUS = "status";
    String PARAM_CODE = "code";
    String STATUS_ERROR_CONNECTION = "ERROR_CONNECTION";
    String STATUS_ERROR_OTHER = "ERROR_OTHER";
    String STATUS_SUCCESS = "SUCCESS";
}
