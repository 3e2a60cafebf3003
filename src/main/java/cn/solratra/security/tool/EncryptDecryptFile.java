/*
 * Command-line tool that applies or reverses the two image protection schemes on every regular
 * file directly inside one directory. main parses -e/-d, -t, -p and -k with Commons CLI, stores
 * the key's MD5 in the static keyMD5, then calls encryptFile or decryptFile for each file. The
 * public encrypt and decrypt helpers only build an argument array and go through main. ADDHEAD
 * writes a new file with the suffix _o, either prefixing keyMD5's bytes or skipping 32 bytes.
 * XORHEAD rewrites the first HANDLE_HEAD_NUM bytes in place, XORing each with the low byte of the
 * key's hash code.
 */
package cn.solratra.security.tool;

import cn.solratra.base.crypto.MD5Util;
import cn.solratra.base.util.StringUtils;
import cn.solratra.security.SecurityService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
* 加解密文件工具
*/
public class EncryptDecryptFile {

	/**
	 * Shared state: main writes it just before the file loop, and encryptFile's ADDHEAD branch
	 * reads it as the header.
	 */
	private static String keyMD5 = "";

	/**
	 * 加密文件
	 * @param path
	 * @param key
	 * @param type
	 */
	public static void encrypt(String path, String key, int type) {
		String[] args = new String[] { "-e", "-k", key, "-p", path, "-t",
				type + "" };
		// Because this goes through main, bad arguments or a missing directory terminate the whole
		// JVM through System.exit.
		main(args);
	}

	/**
	 * 解密文件
	 * @param path
	 * @param key
	 * @param type
	 */
	public static void decrypt(String path, String key, int type) {
		String[] args = new String[] { "-d", "-k", key, "-p", path, "-t",
				type + "" };
		main(args);
	}

	/**
	 * 加密文件
	 * @param path
	 * @param key
	 * @param type
	 */
	private static void encryptFile(String path, String key, int type) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		RandomAccessFile randomAccessFile = null;
		switch (type) {
		case SecurityService.ENCRYPT_TYPE_ADDHEAD:
			try {
				inputStream = new FileInputStream(path);
				outputStream = new FileOutputStream(path + "_o");
				// decryptFile and FileDecrypt both skip exactly 32 bytes, so the original is
				// recovered only if this header is 32 bytes long.
				outputStream.write(keyMD5.getBytes());
				int singleByte = 0;
				while ((singleByte = inputStream.read()) != -1) {
					outputStream.write(singleByte);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
				try {
					outputStream.close();
				} catch (Exception e) {
				}
			}
			break;
		case SecurityService.ENCRYPT_TYPE_XORHEAD:
			try {
				randomAccessFile = new RandomAccessFile(path, "rw");
				int singleByte = 0;
				for (int i = 0; i < SecurityService.HANDLE_HEAD_NUM; i++) {
					singleByte = randomAccessFile.read();
					// read advanced the pointer by one, so stepping back makes the write overwrite
					// the byte just read instead of the next one.
					randomAccessFile.seek(randomAccessFile.getFilePointer() - 1);
					// Only the low byte of the hash is written. For example, if that byte is 0x5A,
					// 0x89 becomes 0xD3, and XORing again gives back 0x89.
					randomAccessFile.write(singleByte ^ key.hashCode());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					randomAccessFile.close();
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * 解密文件
	 * @param path
	 * @param key
	 * @param type
	 */
	private static void decryptFile(String path, String key, int type) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		RandomAccessFile randomAccessFile = null;
		switch (type) {
		case SecurityService.ENCRYPT_TYPE_ADDHEAD:
			try {

				inputStream = new FileInputStream(path);
				outputStream = new FileOutputStream(path + "_o");
				// Drops the 32-byte header that encryptFile prepended; the rest is copied byte for
				// byte into the _o file.
				inputStream.skip(32);

				int singleByte = 0;
				while ((singleByte = inputStream.read()) != -1) {
					outputStream.write(singleByte);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
				try {
					outputStream.close();
				} catch (Exception e) {
				}
			}
			break;
		case SecurityService.ENCRYPT_TYPE_XORHEAD:
			try {
				randomAccessFile = new RandomAccessFile(path, "rw");
				int singleByte = 0;
				// Same step as in encryptFile: XOR with the same value cancels itself, so
				// decrypting is re-applying the key.
				for (int i = 0; i < SecurityService.HANDLE_HEAD_NUM; i++) {
					singleByte = randomAccessFile.read();
					randomAccessFile.seek(randomAccessFile.getFilePointer() - 1);
					randomAccessFile.write(singleByte ^ key.hashCode());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					randomAccessFile.close();
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * 
	 * 程序入口
	 * -e 加密 
	 * -d 解密
	 * -t 加密类型 1:在头部增加字节 2:异或的方式加密头部字节
	 * 
	 * -p Path 加密或解密的目录
	 * -k Key 加密Key
	 * @param args
	 */
	public static void main(String[] args) {

		Options options = new Options();
		options.addOption("e", false, "加密"); // 加密
		options.addOption("d", false, "解密"); // 解密
		// 加密类型
		OptionBuilder.withArgName("type");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("加密类型 1 在头部增加字节来实现加密; 2 对头部字节使用异或运算来实现加密");
		options.addOption(OptionBuilder.create("t"));
		// 加密文件路径
		OptionBuilder.withArgName("path");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("加密文件路径");
		options.addOption(OptionBuilder.create("p"));
		// 加密Key
		OptionBuilder.withArgName("key");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("加密Key");
		options.addOption(OptionBuilder.create("k"));

		CommandLineParser parser = new BasicParser();
		CommandLine commandLine = null;
		try {
			commandLine = parser.parse(options, args);
		} catch (ParseException e) {
			System.out.print("参数输入有问题!");
			// A parse error exits with status 0, while a null result exits with -1.
			System.exit(0);
		}
		if (commandLine == null) {
			System.out.print("参数输入有问题!");
			System.exit(-1);
		}

		int mode = 0;// 是加密还是解密，1 加密，2 解密
		HelpFormatter hf = new HelpFormatter();

		// If both -e and -d are given, -e wins and the run encrypts.
		if (commandLine.hasOption("e")) {
			mode = 1;
		} else if (commandLine.hasOption("d")) {
			mode = 2;
		} else {
			hf.printHelp("java cn.solratra.security.tool.EncryptDecryptFile",
					options);
			System.exit(0);
		}

		int type = 0;// 加密类型
		String typeStr = "";
		if (commandLine.hasOption("t")) {
			typeStr = commandLine.getOptionValue("t");
		} else {
			hf.printHelp("java cn.solratra.security.tool.EncryptDecryptFile",
					options);
			System.exit(0);
		}
		try {
			type = Integer.parseInt(typeStr);
		} catch (Exception e) {
			System.out.print("加密类型输入有误!");
			System.exit(0);
		}
		// Only the values 1 and 2 are accepted; anything else ends the run.
		if (type != SecurityService.ENCRYPT_TYPE_ADDHEAD && type != SecurityService.ENCRYPT_TYPE_XORHEAD) {
			System.out.print("不支持的加密类型!");
			System.exit(0);
		}

		String path = "";// 加密或解密的目录
		if (commandLine.hasOption("p")) {
			path = commandLine.getOptionValue("p");
		} else {
			hf.printHelp("java cn.solratra.security.tool.EncryptDecryptFile",
					options);
			System.exit(0);
		}

		String key = "";// 加密Key
		if (commandLine.hasOption("k")) {
			key = commandLine.getOptionValue("k");
			// A key that StringUtils.isEmpty reports as empty ends the run before any file is
			// touched.
			if (StringUtils.isEmpty(key)) {
				System.out.print("Key不能为空!");
				System.exit(0);
			}
		} else {
			hf.printHelp("java cn.solratra.security.tool.EncryptDecryptFile",
					options);
			System.exit(0);
		}
		// 获取Key的Md5值
		keyMD5 = MD5Util.md5(key);
		File dir = new File(path.replace("\\", "\\\\"));
		if (!dir.exists()) {
			System.out.print("路径不存在!");
			System.exit(0);
		}
		File[] files = dir.listFiles();
		// Not recursive: subdirectories are skipped, and each regular file is handled with the
		// same key and type.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				if(mode == 1){
					encryptFile(files[i].getAbsolutePath(), key, type);
				}else if(mode == 2){
					decryptFile(files[i].getAbsolutePath(), key, type);
				}
			}
		}
	}
}
