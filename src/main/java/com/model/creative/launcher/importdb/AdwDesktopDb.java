/*
 * Describes one importable launcher by its settings provider authority, its package (used for its
 * icon) and its display name.
 */
package com.model.creative.launcher.importdb;

public final class AdwDesktopDb extends ImportDesktopDb {
	private final String AUTHORITY = "org.adw.launcher.settings";
	private final String PACKAGE_NAME = "org.adw.launcher";
	private final String APP_NAME = "AWD Launcher";

	@Override
	public final String getAuthority() {
		return AUTHORITY;
	}

	@Override
	public final String getPackageName() {
		return PACKAGE_NAME;
	}

	@Override
	public final String getAppName() {
		return APP_NAME;
	}
}
