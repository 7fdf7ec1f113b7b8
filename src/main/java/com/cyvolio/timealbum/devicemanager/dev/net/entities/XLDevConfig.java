package com.cyvolio.timealbum.devicemanager.dev.net.entities;

import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChooseAlbumConfigure;

/**
 * The box's configuration (getcfg), and the phone-side backup settings for that box (the auto
 * backup switch and the albums it takes), which are kept on the phone under the box's key.
 */
public class XLDevConfig {
	private static final String KEY_AUTO_BACKUP = "AutoBackupGlobalSwitch_";

	public String userPrivatePath;
	public String userSharedPath;

	private transient boolean autoBackupGlobalSwitch;
	private transient ChooseAlbumConfigure albumConfig = new ChooseAlbumConfigure();

	public boolean getAutoBackupGlobalSwitch() {
		return autoBackupGlobalSwitch;
	}

	public void setAutoBackupGlobalSwitch(boolean on) {
		autoBackupGlobalSwitch = on;
	}

	public ChooseAlbumConfigure getAlbumConfig() {
		return albumConfig;
	}

	public void setAlbumConfig(ChooseAlbumConfigure albumConfig) {
		this.albumConfig = albumConfig == null ? new ChooseAlbumConfigure() : albumConfig;
	}

	public void saveCustomConfigToLocal(String key) {
		TimeAlbumConfig.getInstance().setUserBoolean(KEY_AUTO_BACKUP + key, autoBackupGlobalSwitch);
		albumConfig.save();
	}

	public void readCustomConfigFromLocal(String key) {
		autoBackupGlobalSwitch = TimeAlbumConfig.getInstance().getUserBoolean(KEY_AUTO_BACKUP + key, false);
		albumConfig = ChooseAlbumConfigure.load();
	}

	/** Copies this configuration's fields into c. */
	protected void copyTo(XLDevConfig c) {
		c.userPrivatePath = userPrivatePath;
		c.userSharedPath = userSharedPath;
		c.autoBackupGlobalSwitch = autoBackupGlobalSwitch;
		ChooseAlbumConfigure album = new ChooseAlbumConfigure();
		album.chooseAll = albumConfig.chooseAll;
		album.chosenAlbums.addAll(albumConfig.chosenAlbums);
		c.albumConfig = album;
	}
}
