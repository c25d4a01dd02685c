/*
 * Builds one reportable event. A static factory fixes its LogType and event name, setters add
 * context such as account, role and server, and add() collects free key-value extras that
 * getExtras turns into JSON text. UploadInfo.create reads these getters to form the queued record.
 */
package com.elvano.sdk.log;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/** One event to report. */
public class LogInfo {
    private final LogType type;
    private String event;
    private String description;
    private String detail;
    private String account;
    private String roleName;
    private String roleId;
    private String server;
    private String configId;
    /**
     * LinkedHashMap keeps keys in insertion order, so the JSON lists them as they were added.
     * Adding an existing key replaces its value but keeps the key's first position.
     */
    private final Map<String, String> extras = new LinkedHashMap<String, String>();

    /**
     * Private, so every instance comes from a factory that pairs a type with its event name.
     */
    private LogInfo(LogType type, String event) {
        this.type = type;
        this.event = event;
    }

    public static LogInfo internalNormal(String event) {
        return new LogInfo(LogType.INTERNAL_NORMAL, event);
    }

    public static LogInfo externalNormal(String event) {
        return new LogInfo(LogType.EXTERNAL_NORMAL, event);
    }

    public static LogInfo internalError() {
        // Error and crash events get the fixed names "error" and "crash", and any detail goes in
        // through the setters.
        return new LogInfo(LogType.INTERNAL_ERROR, "error");
    }

    public static LogInfo crash() {
        return new LogInfo(LogType.CRASH, "crash");
    }

    public static LogInfo cmd(String cmd) {
        // The command itself becomes the event name.
        return new LogInfo(LogType.CMD, cmd);
    }

    public void add(String key, String value) {
        extras.put(key, value);
    }

    /** The extras as a JSON object text. */
    public String getExtras() {
        // Serialised with fastjson on each call. With no extras the text is {}, and add("a","1")
        // followed by add("b","2") gives {"a":"1","b":"2"}.
        return JSON.toJSONString(extras);
    }

    public LogType getType() {
        return type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getConfigId() {
        return configId;
    }
}
