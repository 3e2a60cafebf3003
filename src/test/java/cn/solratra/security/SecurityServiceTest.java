/*
 * Tests SecurityService turning an encrypted asset into a Bitmap. Before each test the private
 * static securityService is set to null by reflection, so getInstance builds a new service and no
 * earlier init or initFileDecrypt carries over, and ScreenConfig gets the application context. The
 * calls must come in order: init, then initFileDecrypt with a type, then getDecryptedBitmap.
 * Skipping initFileDecrypt or naming an asset that does not exist throws SecurityLibException.
 */
package cn.solratra.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.draratro.learn.shape.util.ScreenConfig;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {

	@Before
	public void freshService() throws Exception {
		// The singleton is held in the private static securityService, which only reflection can
		// reset.
		Field instance = SecurityService.class.getDeclaredField("securityService");
		instance.setAccessible(true);
		instance.set(null, null);
		ScreenConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void decryptsAnAssetWrittenByTheToolIntoABitmap() {
		SecurityService service = SecurityService.getInstance();
		service.init(ScreenConfig.getInstance());
		// The type must match how the asset was encrypted, here the XOR-head type.
		service.initFileDecrypt(SecurityService.ENCRYPT_TYPE_XORHEAD);

		Bitmap bitmap = service.getDecryptedBitmap("menu_bg.png");

		assertNotNull(bitmap);
		// The decoded picture must come out 800 by 480, so any damage to the header shows as a
		// failed decode or a wrong size.
		assertEquals(800, bitmap.getWidth());
		assertEquals(480, bitmap.getHeight());
	}

	@Test
	public void decryptingBeforeInitFileDecryptThrows() {
		SecurityService service = SecurityService.getInstance();
		service.init(ScreenConfig.getInstance());
		try {
			service.getDecryptedBitmap("menu_bg.png");
			fail();
		} catch (SecurityLibException expected) {
		}
	}

	@Test
	public void aMissingAssetThrows() {
		SecurityService service = SecurityService.getInstance();
		service.init(ScreenConfig.getInstance());
		service.initFileDecrypt(SecurityService.ENCRYPT_TYPE_XORHEAD);
		try {
			service.getDecryptedBitmap("no_such.png");
			fail();
		} catch (SecurityLibException expected) {
		}
	}
}
