package com.elvano.core.tools;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import org.junit.Test;

public class ProduceDataTest {
	// The shop falls back to prodata<n>.txt; libGDX Json refuses a key the bean lacks, and the
	// launcher bills product n as "star0"+n.
	@Test
	public void fallbackFilesReadAsTheProductsTheLauncherBills() {
		for (int n = 1; n <= 4; n++) {
			ProduceData p = new Json().fromJson(ProduceData.class, new FileHandle("src/main/assets/prodata" + n + ".txt"));
			assertEquals("star0" + n, p.productId);
			assertTrue(p.price_amount_micros > 0);
			assertNotNull(p.title);
			assertNotNull(p.price);
		}
	}
}
