package cn.solratra.security;

import android.graphics.Bitmap;

import cn.solratra.base.ServiceProvider;

/**
 * 安全服务 主要给图片解密用<br>
 * ENCRYPT_TYPE_ADDHEAD 在文件头部增加 32 个字节<br>
 * ENCRYPT_TYPE_XORHEAD 对文件头部 HANDLE_HEAD_NUM 个字节做异或运算
 */
public class SecurityService {

	public static final int ENCRYPT_TYPE_ADDHEAD = 1;
	public static final int ENCRYPT_TYPE_XORHEAD = 2;

	public static final int HANDLE_HEAD_NUM = 16;

	private ServiceProvider appContext;

	private static SecurityService securityService = null;

	private SecurityService() {
		super();
	}

	/**
	 * Lazily creates one shared instance, and init and initFileDecrypt set state on it.
	 */
	public static SecurityService getInstance() {
		if (null == securityService) {
			securityService = new SecurityService();
		}
		return securityService;
	}

	/**
	 * 删除解密目录下的文件
	 */
	public void destroy() {
		// Does nothing before initFileDecrypt has been called.
		if (fileDecrypt != null) {
			fileDecrypt.destroy();
		}
	}

	/**
	 * 从指定 assets 目录中的文件解密获得 Bitmap 对象
	 * 
	 * @param fileName
	 *            assets 目录中的文件名
	 * @return 返回解密后的 Bitmap 对象
	 */
	public Bitmap getDecryptedBitmap(String fileName) {
		if (fileDecrypt != null) {
			return fileDecrypt.getDecryptedBitmap(fileName);
		}
		throw new SecurityLibException("没有调用 initFileDecrypt 进行初始化文件解密");
	}

	private FileDecrypt fileDecrypt = null;

	/**
	 * 初始化 解密模块
	 * 
	 * @param appContext
	 */
	public void init(ServiceProvider appContext) {
		this.appContext = appContext;

	}

	/**
	 * 初始化文件解密模块
	 * 
	 * @param encryptType
	 *            加密的类型
	 */
	public void initFileDecrypt(int encryptType) {
		// Only the first call takes effect, and later calls with another type are ignored. init
		// must run first, or the constructor fails on a null context.
		if (null == fileDecrypt) {
			fileDecrypt = new FileDecrypt(appContext, encryptType);
		}
	}

}
