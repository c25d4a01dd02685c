/*
 * Starts one hidden LWJGL3 application on its own thread for the whole class, with internal file
 * look-ups redirected to src/main/assets. It then builds a ResolutionLoader for "1280" and a
 * SceneLoader on the GL thread. Each test runs its GL work through onGl, which posts the work to
 * that thread and rethrows its failures on the test thread, and builds library items with open.
 * The checks cover named children and layers of several screens, every string-literal getItem name
 * found in src/main/java, the key.csv label rows, and WrapCalculator's wrap indices.
 */
package com.elvano.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import org.junit.*;

/** Builds the game's views from the shipped view data, as GameApp does, in a hidden LWJGL3 window (run under xvfb-run). */
public class ViewLibraryTest {
	/**
	 * Shared by all tests; both loaders are created on the GL thread in openWindow before any test
	 * runs.
	 */
	static SceneLoader sl;
	static ResolutionLoader rl;
	/**
	 * Counted down in create, so openWindow does not post work before Gdx is set up.
	 */
	static final CountDownLatch started = new CountDownLatch(1);
	static Thread app;

	@BeforeClass
	public static void openWindow() throws Exception {
		// The application gets its own thread because the Lwjgl3Application constructor runs the
		// loop and returns only on exit.
		app = new Thread(() -> {
			Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setInitialVisible(false);
			config.setWindowedMode(320, 180);
			config.disableAudio(true);
			new Lwjgl3Application(new ApplicationAdapter() {
				public void create() {
					// the game's assets are read from src/main/assets, as the packaged app reads them from its assets
					final Files real = Gdx.files;
					// Only internal() is redirected, to a local path under src/main/assets; every
					// other Files method is passed to the real instance.
					Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
							(proxy, method, args) -> method.getName().equals("internal") ? real.local("src/main/assets/" + args[0]) : method.invoke(real, args));
					started.countDown();
				}
			}, config);
		});
		app.start();
		// If create has not run after 30 s, no display was available.
		assertTrue("no window (run under xvfb-run)", started.await(30, TimeUnit.SECONDS));
		// Loading the resolution and the scene loader works with textures, so it must run on the
		// GL thread.
		onGl(() -> {
			rl = new ResolutionLoader();
			rl.init();
			rl.addResolution("1280");
			rl.finish();
			sl = new SceneLoader(rl, null, null);
		});
	}

	@AfterClass
	public static void closeWindow() throws Exception {
		// exit ends the render loop; join waits up to 30 s for the application thread to finish.
		Gdx.app.exit();
		app.join(30000);
	}

	/**
	 * Posts the job to the render thread and waits up to 60 s. An assertion failure (an Error) or
	 * an exception inside the job is rethrown here so JUnit reports it on the test, and a job that
	 * never finishes raises TimeoutException.
	 */
	static void onGl(Runnable job) throws Exception {
		FutureTask<Void> task = new FutureTask<Void>(job, null);
		Gdx.app.postRunnable(task);
		try {
			task.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	/**
	 * Builds a new actor tree from the named library item on every call, so layer changes made by
	 * one check do not carry into another; a missing item fails with its name.
	 */
	static CompositeActor open(String name) {
		CompositeItemVO vo = sl.loadVoFromLibrary(name);
		assertNotNull("library item " + name, vo);
		return new CompositeActor(vo, sl.getRm());
	}

	@Test
	public void screensFindTheirChildrenAndLayers() throws Exception {
		onGl(() -> {
			// The project's original resolution is 1920 wide even though only "1280" was added to
			// the loader.
			assertEquals(1920, rl.getProjectVO().originalResolution.width);
			assertNotNull(rl.getTextureRegion("maibaoshi"));
			// PopupHelper.showReconnect
			CompositeActor jinru = (CompositeActor) open("chonglian_z").getItem("jinru");
			assertTrue(jinru.getItem("chonglian_jinru01") instanceof Label);
			// HomeScreen.refreshSignPanel reads the first child of each day's endziti composite as its label
			CompositeActor day = (CompositeActor) ((CompositeActor) open("sign_z").getItem("signicon")).getItem("3day");
			assertTrue(day.getItem("daypic03") instanceof Image);
			assertTrue(((CompositeActor) day.getItem("endziti03")).getChildren().get(0) instanceof Label);
			// BattleHud switches the revive button between its normal and gray layers
			CompositeActor fuhuo = (CompositeActor) open("revive_z").getItem("fuhuo");
			fuhuo.setLayerVisibility("normal", false);
			fuhuo.setLayerVisibility("gray", true);
			// Counts by region identity: after the layer switch, exactly one more visible image
			// uses the grey region than uses the green one.
			assertEquals(1, visibleOn(fuhuo, "grey") - visibleOn(fuhuo, "green"));
			// ResultScreen shows one of three panels by layer
			CompositeActor result = open("result_z");
			result.setLayerVisibility("noraml", false);
			assertFalse(result.getItem("normal_result").isVisible());
			assertTrue(result.getItem("team_result").isVisible());
			// Chinese texts have glyphs in the loaded font
			BitmapFont font = ((Label) jinru.getItem("chonglian_jinru01")).getStyle().font;
			assertNotNull(font.getData().getGlyph('\u91cd'));
		});
	}

	/** Visible children drawn with the named placeholder colour. */
	static int visibleOn(CompositeActor actor, String region) {
		// An image counts only when its drawable's region is the very TextureRegion the loader
		// returns for the name; a drawable of any type other than TextureRegionDrawable makes the
		// cast throw.
		int n = 0;
		for (Actor a : actor.getChildren())
			if (a.isVisible() && a instanceof Image && ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == rl.getTextureRegion(region)) n++;
		return n;
	}

	@Test
	public void everyItemAndChildTheCodeNamesExists() throws Exception {
		// Joins every .java file under src/main/java into one string, so each pattern below scans
		// all of the game code in one pass.
		String code;
		try (Stream<Path> files = java.nio.file.Files.walk(Paths.get("src/main/java"))) {
			code = files.filter(p -> p.toString().endsWith(".java")).map(p -> {
				try {
					return new String(java.nio.file.Files.readAllBytes(p), "UTF-8");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).collect(Collectors.joining("\n"));
		}
		// RoomView.loadModePanel picks one of these by mode
		Set<String> items = new TreeSet<String>(Arrays.asList("room_z", "6people_z", "8people", "3v3", "4v4"));
		// Every string literal passed to loadVoFromLibrary adds an item. Names built at runtime
		// are not seen by this pattern, which is why the mode panels are listed by hand above.
		Matcher m = Pattern.compile("loadVoFromLibrary\\(\\s*\"([^\"]+)\"").matcher(code);
		while (m.find()) items.add(m.group(1));
		// Holds the names of all children at any depth across all items; the set is shared, so a
		// name passes if any item has it.
		Set<String> ids = new HashSet<String>();
		onGl(() -> {
			for (String item : items) collect(open(item), ids);
		});
		List<String> missing = new ArrayList<String>();
		// Only getItem calls whose single argument is a string literal are checked.
		m = Pattern.compile("getItem\\(\\s*\"([^\"]+)\"\\s*\\)").matcher(code);
		while (m.find()) if (!ids.contains(m.group(1))) missing.add(m.group(1));
		assertEquals("children the code asks for", Collections.emptyList(), missing);
		// key.csv: label id, "item[/child composite]"; a row naming a missing child composite stops the screen
		for (String row : java.nio.file.Files.readAllLines(Paths.get("src/main/assets/xml/key.csv"))) {
			// The split with limit 3 leaves any further commas inside the third field. path[0] is
			// the library item, and path[1], when present, is a child composite inside it.
			String[] f = row.split(",", 3), path = f.length > 1 ? f[1].split("/") : new String[0];
			// Rows with no item path, or whose item is not among the collected items, are skipped.
			if (path.length == 0 || !items.contains(path[0])) continue;
			// Each row gets its own onGl call and a new actor tree, so a failure names the row
			// that broke.
			onGl(() -> {
				CompositeActor owner = open(path[0]);
				if (path.length > 1) owner = (CompositeActor) owner.getItem(path[1]);
				assertNotNull(row, owner);
				assertTrue(row, owner.getItem(f[0]) instanceof Label);
			});
		}
	}

	/**
	 * Walks depth first, adding each child's name and then recursing into composite children; a
	 * null name is added as null.
	 */
	static void collect(CompositeActor actor, Set<String> ids) {
		for (Actor a : actor.getChildren()) {
			ids.add(a.getName());
			if (a instanceof CompositeActor) collect((CompositeActor) a, ids);
		}
	}

	@Test
	public void wrapsBetweenChineseCharactersAndAtSpaces() {
		// Cases follow the expected values: the four-glyph text breaks at 3 itself, "hello world"
		// with 9 gives 5 (the space), and "helloworld" with 7 gives 0 because it has no space.
		assertEquals(3, ResolutionLoader.WrapCalculator.getWrapIndex(glyphs("ab\u4e2d\u6587"), 3));
		assertEquals(5, ResolutionLoader.WrapCalculator.getWrapIndex(glyphs("hello world"), 9));
		assertEquals(0, ResolutionLoader.WrapCalculator.getWrapIndex(glyphs("helloworld"), 7));
	}

	/**
	 * Makes one glyph per char with only its id set, so the wrap logic runs without any font
	 * loaded.
	 */
	static Array<BitmapFont.Glyph> glyphs(String text) {
		Array<BitmapFont.Glyph> glyphs = new Array<BitmapFont.Glyph>();
		for (char c : text.toCharArray()) {
			BitmapFont.Glyph g = new BitmapFont.Glyph();
			g.id = c;
			glyphs.add(g);
		}
		return glyphs;
	}
}
