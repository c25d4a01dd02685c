package com.mellerel.framework.data;

/**
 * "version" of the config asset (frame, plug-in and third-party versions).
 */
public class SdkVersion extends ConfigMap {
	private static final SdkVersion instance = new SdkVersion();

	public static SdkVersion getInstance() {
		return instance;
	}
}
