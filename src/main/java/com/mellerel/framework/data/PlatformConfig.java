package com.mellerel.framework.data;

/**
 * "platformConfig" of the config asset (osdk_conf_id, scheme_id, ...).
 */
public class PlatformConfig extends ConfigMap {
	private static final PlatformConfig instance = new PlatformConfig();

	public static PlatformConfig getInstance() {
		return instance;
	}
}
