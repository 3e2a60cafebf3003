/*
 * Tests the EncryptDecryptFile tool on temporary folders, both by direct calls and as a separate
 * JVM process. Type 2 rewrites every file of the folder in place, XORing its first 16 bytes with
 * the low byte of the key's hashCode, so decrypting restores it. Type 1 leaves the original and
 * writes a copy suffixed "_o" with a 32-character ASCII header before the content; decrypt strips
 * that header into another "_o" copy. runTool starts the tool's main with the given arguments and
 * returns everything it printed, so its error messages can be checked.
 */
package cn.solratra.security.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptDecryptFileTest {

	/**
	 * The key both encryption and decryption take; type 2 uses only the low byte of its hashCode.
	 */
	private static final String KEY = "com.draratro.learn.shape";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A deterministic pattern: byte i is i*7+3, cut to 8 bits, so index 0 is 3, index 1 is 10, and
	 * index 40 wraps 283 to 27.
	 */
	private static byte[] content(int size) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			bytes[i] = (byte) (i * 7 + 3);
		}
		return bytes;
	}

	@Test
	public void xorHeadEncryptsEveryFileOfTheFolderInPlaceAndDecryptsBack() throws Exception {
		File dir = tmp.newFolder("assets");
		byte[] a = content(40);
		byte[] b = content(30);
		Files.write(new File(dir, "a.png").toPath(), a);
		Files.write(new File(dir, "b.png").toPath(), b);

		EncryptDecryptFile.encrypt(dir.getPath(), KEY, 2);

		byte[] encrypted = Files.readAllBytes(new File(dir, "a.png").toPath());
		byte low = (byte) KEY.hashCode();
		for (int i = 0; i < 40; i++) {
			// For i below 16 the byte must be XORed with the key's low byte; from index 16 on it
			// must be unchanged.
			assertEquals(i < 16 ? (byte) (a[i] ^ low) : a[i], encrypted[i]);
		}
		// Type 2 works in place, so no "_o" copy may appear.
		assertFalse(new File(dir, "b.png_o").exists());

		EncryptDecryptFile.decrypt(dir.getPath(), KEY, 2);
		assertArrayEquals(a, Files.readAllBytes(new File(dir, "a.png").toPath()));
		assertArrayEquals(b, Files.readAllBytes(new File(dir, "b.png").toPath()));
	}

	@Test
	public void addHeadWritesTheKeyDigestBeforeTheContentAndDecryptStripsIt() throws Exception {
		File dir = tmp.newFolder("plain");
		byte[] a = content(50);
		Files.write(new File(dir, "a.png").toPath(), a);

		EncryptDecryptFile.encrypt(dir.getPath(), KEY, 1);

		byte[] encrypted = Files.readAllBytes(new File(dir, "a.png_o").toPath());
		// The header is 32 bytes, so a 50-byte file becomes 82.
		assertEquals(32 + a.length, encrypted.length);
		assertEquals("d57f5e08937eb11e17d3a2b535937f29", new String(encrypted, 0, 32, StandardCharsets.US_ASCII));
		// The original file must stay untouched under type 1.
		assertArrayEquals(a, Files.readAllBytes(new File(dir, "a.png").toPath()));

		File other = tmp.newFolder("encrypted");
		Files.write(new File(other, "a.png").toPath(), encrypted);
		// Decrypting in a separate folder holding only the encrypted bytes under the plain name
		// proves the header is stripped; the result again lands in a.png_o.
		EncryptDecryptFile.decrypt(other.getPath(), KEY, 1);
		assertArrayEquals(a, Files.readAllBytes(new File(other, "a.png_o").toPath()));
	}

	private String runTool(String... args) throws Exception {
		// Four slots before the arguments: the java binary, -cp, the test's class path and the
		// tool's class name.
		String[] command = new String[args.length + 4];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = EncryptDecryptFile.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		// Merging stderr into stdout catches messages on either stream, and reading all output
		// before waitFor keeps a full pipe from blocking the child.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out;
	}

	@Test
	public void badInputIsReportedAndLeavesTheFilesAlone() throws Exception {
		File dir = tmp.newFolder("untouched");
		byte[] a = content(20);
		Files.write(new File(dir, "a.png").toPath(), a);

		// An unknown type 3, a missing -k and a path that does not exist must each print their
		// message, and none of them may change the file.
		assertTrue(runTool("-e", "-t", "3", "-k", KEY, "-p", dir.getPath()).contains("不支持的加密类型!"));
		assertTrue(runTool("-e", "-t", "2", "-p", dir.getPath()).contains("usage: java cn.solratra.security.tool.EncryptDecryptFile"));
		assertTrue(runTool("-e", "-t", "2", "-k", KEY, "-p", new File(dir, "missing").getPath()).contains("路径不存在!"));
		assertArrayEquals(a, Files.readAllBytes(new File(dir, "a.png").toPath()));
	}
}
