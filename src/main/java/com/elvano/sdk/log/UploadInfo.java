/*
 * A flat record of one event as it is queued for upload. create copies the event name, the LogType
 * name, description, detail, server, account, role fields and the extras JSON from a LogInfo, and
 * stamps osType as android. Every other field is left for the caller to fill through its setter.
 * The remaining members are plain accessors.
 */
package com.elvano.sdk.log;

/** One queued event (a row of the LogCollector database). */
public class UploadInfo {
    /**
     * 0 after create; it holds whatever setId later stores.
     */
    private int id;
    private String event;
    private String eventType;
    private String packageName;
    private String description;
    private String detail;
    private String server;
    private String account;
    private String roleName;
    private String version;
    /**
     * Holds JSON object text, not a map.
     */
    private String extras;
    private String deviceId;
    private String deviceCookie;
    private String networkType;
    private String phoneModel;
    private String os;
    private String deviceName;
    private String channelId;
    private String netOperator;
    private String language;
    private String phoneNumber;
    private String roleId;
    private String osType;
    private String configId;
    /**
     * 0 after create; only setTs gives it a value.
     */
    private long ts;
    /**
     * 0 after create and changed only through setUploadTimes.
     */
    private int uploadTimes;

    public static UploadInfo create(LogInfo info) {
        // Fields not copied below, including packageName, version, configId and the device and
        // network fields, start null.
        UploadInfo ui = new UploadInfo();
        ui.event = info.getEvent();
        // Stores the type's text name, not its bit value; for example, LogType.CRASH becomes
        // "crash".
        ui.eventType = info.getType().getName();
        ui.description = info.getDescription();
        ui.detail = info.getDetail();
        ui.server = info.getServer();
        ui.account = info.getAccount();
        ui.roleName = info.getRoleName();
        ui.roleId = info.getRoleId();
        // This is already JSON text from LogInfo, so the map is serialised once here and kept as a
        // string.
        ui.extras = info.getExtras();
        // Fixed for every record made here, whatever the LogInfo holds.
        ui.osType = "android";
        return ui;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCookie() {
        return deviceCookie;
    }

    public void setDeviceCookie(String deviceCookie) {
        this.deviceCookie = deviceCookie;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getNetOperator() {
        return netOperator;
    }

    public void setNetOperator(String netOperator) {
        this.netOperator = netOperator;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

}
