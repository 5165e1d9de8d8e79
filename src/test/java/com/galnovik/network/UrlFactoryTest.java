/*
 * Checks how UrlFactory.GetUrl joins base, module, action and key-value pairs into a query, and
 * where the base comes from.
 */
package com.galnovik.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlFactoryTest {

	@After
	public void tearDown() {
		// Clears the base property so the default-base test sees no leftover value.
		System.clearProperty("whh.server");
	}

	@Test
	public void defaultBaseIsThisMachine() {
		assertEquals("http://localhost:8099/Data/GetSplashPoster",
				UrlFactory.GetUrl("Data", "GetSplashPoster"));
	}

	@Test
	public void baseComesFromPropertyModuleIsCapitalisedAndValuesAreEncodedAsUtf8() {
		System.setProperty("whh.server", "http://127.0.0.1:1234/");
		// Encoding example: a space becomes +, a newline %0A, & becomes %26, = becomes %3D and a
		// comma %2C, while "data" becomes "Data".
		assertEquals("http://127.0.0.1:1234/Data/SetSalePost?title=%E4%BA%8C%E6%89%8B"
				+ "&content=a+b%0Ac%26d%3De&latlng=38.3%2C117.3&pic=a.jpg%2Cb.jpg",
				UrlFactory.GetUrl("data", "SetSalePost", "title", "二手", "content", "a b\nc&d=e",
						"latlng", "38.3,117.3", "pic", "a.jpg,b.jpg"));
	}

	@Test
	public void nullAndMissingValuesAreEmptyButTextNullIsKept() {
		assertEquals("http://localhost:8099/Data/FavAdd?userid=&type=null&favid=",
				UrlFactory.GetUrl("Data", "FavAdd", "userid", null, "type", "null", "favid"));
	}
}
