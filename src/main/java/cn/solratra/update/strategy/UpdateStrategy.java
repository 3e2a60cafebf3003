/*
 * Plain data holder for an update decision as UpdateHandler parses it: whether to update, the
 * update type, download URL, message text, app name, icon URL, save path and file name. Numbers
 * start at 0 and strings start empty, so a field absent from the server's JSON keeps that value.
 */
package cn.solratra.update.strategy;

/**
 * 升级策略类
 *
 */
public final class UpdateStrategy {
    /**
     * UpdateHandler calls promptUpdate only when this is 1, and the default 0 leads to no prompt.
     */
    private int needUpdate = 0;
    /**
     * Stored and returned exactly as given; nothing in this class gives its values a meaning.
     */
    private int updateType = 0;
    private String appName = "";
    private String iconUrl = "";
    /**
     * Taken as it comes from the JSON; nothing here checks that it parses, whereas DownloadInfo
     * rejects an empty or malformed URL with IllegalArgumentException.
     */
    private String downUrl = "";
    private String comment = "";
   
    private String savePath = "";
    private String fileName = "";
    
    /**
     * 获取策略类型
     * @return 策略类型
     */
    public final int getUpdateType() {
        return updateType;
    }

    /**
     * 设置策略类型
     * @param updateType 策略类型
     */
    public final void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * 设置下载网址
     * @param downUrl 下载网址
     */
    public final void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
	
    /**
     * 获取下载网址
     * @return 下载网址
     */
    public final String getDownUrl() {
        return downUrl;
    }

    /**
     * 设置是否需要升级
     * @param needUpdate 是否需要升级，1为是，0为否
     */
    public final void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }
	
    /**
     * 设置升级提醒
     * @param comment 提醒文字
     */
    public final void setComment(String comment) {
        this.comment = comment;
    }
	
    /**
     * 获取升级提醒
     * @return 提醒文字
     */
    public final String getComment() {
        return comment;
    }
	
    /**
     * 设置程序名称
     * @param appName 程序名称
     */
    public final void setAppName(String appName) {
        this.appName = appName;
    }
	
    /**
     * 获取程序名称
     * @return 程序名称
     */
    public final String getAppName() {
        return appName;
    }

    /**
     * 设置程序Icon网址
     * @param iconUrl 程序Icon网址
     */
    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
	/**
	 * 获取安装包路径
	 * @return 安装包路径
	 */
	public final String getSavePath() {
		return this.savePath;
	}

	/**
	 * 设置安装包路径
	 * @param savePath 安装包路径
	 */
	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * 获取安装包名称
	 * @return 安装包名称
	 */
	public final String getFileName() {
		return this.fileName;
	}

	/**
	 * 设置安装包名称
	 * @param fileName 安装包名称
	 */
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
     * 获取是否需要升级
     * @return 是否需要升级
     */
    public final int getNeedUpdate() {
        return needUpdate;
    }
}
