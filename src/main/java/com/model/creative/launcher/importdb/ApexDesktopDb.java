/*
 * Names one importable launcher: the provider authority ImportDesktopDb queries, the package whose
 * icon is shown, and its display name.
 */
package com.model.creative.launcher.importdb;

public final class ApexDesktopDb extends ImportDesktopDb {
	private final String AUTHORITY = "com.anddoes.launcher.settings";
	private final String PACKAGE_NAME = "com.anddoes.launcher";
	private final String APP_NAME = "Apex Launcher";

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
