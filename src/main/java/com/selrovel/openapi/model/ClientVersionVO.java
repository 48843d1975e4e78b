/*
 * Holds the details of one client app release: version name, code and description, importance
 * level, whether it is the latest, download and icon locations, app type, bundle identifier, shelf
 * status, store download link, and the operator id and time. Every field is a plain property read
 * and written through its getter and setter, with no checks or derived values.
 */
package com.selrovel.openapi.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户端版本信息对象
 * 
 */
public class ClientVersionVO implements Serializable {

	/**
	 * A fixed serial version id keeps Java serialization from rejecting stored or sent instances
	 * when the class gains compatible changes such as new properties.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String verName;
	private String verCode;
	private String verDesc;
	private String verImportanceLevel;
	/**
	 * Boolean wrappers here and in onShelf let null stand for not set, separate from false;
	 * unboxing a null one into a primitive boolean throws NullPointerException.
	 */
	private Boolean verIsLatest;
	private String appDownloadUrl;
	private String appDownloadFile;
	private String appIconUrl;
	private String appIconFile;
	private String appType;
	private String operatorId;
	private Date operatorTimestamp;
	private String bundleIdentifier;
	private Boolean onShelf;
	private String storeDownloadUrl;
	
	/**
	 * 获取storeDownloadUrl的信息.
	 * 
	 */
	public String getStoreDownloadUrl() {
	    return storeDownloadUrl;
	}
	
	/**
	 * 设置storeDownloadUrl的信息.
	 *
	 * @param storeDownloadUrl
	 */
	public void setStoreDownloadUrl(String storeDownloadUrl) {
	    this.storeDownloadUrl = storeDownloadUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public String getVerDesc() {
		return verDesc;
	}

	public void setVerDesc(String verDesc) {
		this.verDesc = verDesc;
	}

	public String getVerImportanceLevel() {
		return verImportanceLevel;
	}

	public void setVerImportanceLevel(String verImportanceLevel) {
		this.verImportanceLevel = verImportanceLevel;
	}

	public Boolean getVerIsLatest() {
		return verIsLatest;
	}

	public void setVerIsLatest(Boolean verIsLatest) {
		this.verIsLatest = verIsLatest;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public String getAppDownloadFile() {
		return appDownloadFile;
	}

	public void setAppDownloadFile(String appDownloadFile) {
		this.appDownloadFile = appDownloadFile;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public String getAppIconFile() {
		return appIconFile;
	}

	public void setAppIconFile(String appIconFile) {
		this.appIconFile = appIconFile;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object's
	 * timestamp.
	 */
	public Date getOperatorTimestamp() {
		return operatorTimestamp;
	}

	public void setOperatorTimestamp(Date operatorTimestamp) {
		this.operatorTimestamp = operatorTimestamp;
	}

	public String getBundleIdentifier() {
		return bundleIdentifier;
	}

	public void setBundleIdentifier(String bundleIdentifier) {
		this.bundleIdentifier = bundleIdentifier;
	}

	public Boolean getOnShelf() {
		return onShelf;
	}

	public void setOnShelf(Boolean onShelf) {
		this.onShelf = onShelf;
	}
}
