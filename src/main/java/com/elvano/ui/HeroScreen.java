/*
 * The constructor loads every library actor once and wires all the listeners. Until prepare runs,
 * every products entry is null, so buy refuses; prepare also resets the labels and the tip.
 * refreshMoney redraws the diamond count on each postDraw. A purchase goes from buy to a
 * background thread, then to toSendState, then through Gdx.app.postRunnable to onPayResult. UI
 * work therefore stays on the render thread, while the paying flag, set in buy and cleared in
 * onPayResult, blocks overlapping purchases.
 */
package com.elvano.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.elvano.core.tools.ProduceData;
import com.elvano.data.Localization;
import com.elvano.game.GameApp;

/**
 * Recharge shop: lists the store products (sdk.getSku, prodata1..4 as fallback) and starts a purchase
 * through sdk.toSendState. Diamonds change only when the server sends PAY_NOTIFY_PUSH.
 */
public class HeroScreen extends BaseStage {
	public static final int PRODUCT_COUNT = 4;
	SceneLoader sceneLoader;
	public Group titleGroup = new Group();
	public Group contentGroup = new Group();
	public Group bottomLeftGroup = new Group();
	public Group leftGroup = new Group();
	public Group leftOverlayGroup = new Group();
	public Image background;
	CompositeActor titleActor;
	CompositeActor tipActor;
	/**
	 * Parallel arrays indexed 0 to PRODUCT_COUNT-1: row i shows products[i], and its buy button
	 * passes i.
	 */
	CompositeActor[] rows = new CompositeActor[PRODUCT_COUNT];
	ProduceData[] products = new ProduceData[PRODUCT_COUNT];
	/** a purchase is running; a second one is refused until it ends */
	volatile boolean paying;

	public HeroScreen(SceneLoader sl, Viewport vp, Batch batch) {
		super(GameApp.defaultViewport, batch);
		sceneLoader = sl;
		background = new Image(GameApp.instance.getDataModel().mainBgTexture);
		addActor(background);
		titleActor = new CompositeActor(sl.loadVoFromLibrary("shop_s"), sl.getRm());
		titleGroup.addActor(titleActor);
		titleGroup.setSize(titleActor.getWidth(), titleActor.getHeight());
		for (int i = 0; i < PRODUCT_COUNT; i++) {
			rows[i] = new CompositeActor(sl.loadVoFromLibrary("shop_item"), sl.getRm());
			// Rows sit side by side with a 20-unit gap: at a width of 200 they land at x 0, 220,
			// 440 and 660.
			rows[i].setPosition(i * (rows[i].getWidth() + 20), 0);
			rows[i].getItem("goumai").addListener(new BuyListener(i));
			contentGroup.addActor(rows[i]);
		}
		// The total width leaves out the trailing gap, so for a width of 200 it is 4*220-20 = 860,
		// the right edge of the last row.
		contentGroup.setSize(PRODUCT_COUNT * (rows[0].getWidth() + 20) - 20, rows[0].getHeight());
		CompositeActor backActor = new CompositeActor(sl.loadVoFromLibrary("shop_zuox"), sl.getRm());
		// Back plays its sound and asks GameApp to show the shop screen.
		backActor.getItem("fanhui").addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) { return true; }
			public void touchUp(InputEvent e, float x, float y, int p, int b) {
				GameApp.instance.getSoundManager().playSound(25);
				GameApp.instance.showShop();
			}
		});
		bottomLeftGroup.addActor(backActor);
		CompositeActor tabActor = new CompositeActor(sl.loadVoFromLibrary("shop_zuo"), sl.getRm());
		// "shangdian" leads to the monster and skin shop; "chongzhi" is this page
		tabActor.getItem("shangdian").addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) { return true; }
			public void touchUp(InputEvent e, float x, float y, int p, int b) {
				GameApp.instance.getSoundManager().playSound(26);
				GameApp.instance.showGuide();
			}
		});
		leftGroup.addActor(tabActor);
		tipActor = new CompositeActor(sl.loadVoFromLibrary("shop_tip"), sl.getRm());
		// Tapping anywhere on the tip hides it; it is also hidden on each prepare.
		tipActor.addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int p, int b) { return true; }
			public void touchUp(InputEvent e, float x, float y, int p, int b) { tipActor.setVisible(false); }
		});
		tipActor.setPosition(700, 100);
		tipActor.setVisible(false);
		leftOverlayGroup.addActor(tipActor);
		addActor(titleGroup);
		addActor(contentGroup);
		addActor(leftGroup);
		addActor(bottomLeftGroup);
		// Added last, so the tip overlay draws above the rows and tabs.
		addActor(leftOverlayGroup);
	}

	public SceneLoader getSceneLoader() {
		return sceneLoader;
	}

	public void prepare() {
		Localization.setLabelText((Label) titleActor.getItem("title"), "chongzhi", false);
		tipActor.setVisible(false);
		for (int i = 0; i < PRODUCT_COUNT; i++) {
			// A null SKU leaves that row's name and price blank and makes buy refuse that index.
			products[i] = GameApp.sdk.getSku(i);
			((Label) rows[i].getItem("name")).setText(products[i] == null ? "" : products[i].title);
			((Label) rows[i].getItem("price")).setText(products[i] == null ? "" : products[i].price);
		}
		refreshMoney();
	}

	public void refreshMoney() {
		((Label) titleActor.getItem("money")).setText("" + GameApp.instance.getDataManager().getExtraInfo().getDiamonds());
	}

	public void postDraw() {
		refreshMoney();
	}

	/** Starts product i. The store call may block on the pay host, so it runs on its own thread. */
	public boolean buy(final int i) {
		// Refuses while a purchase is running or when the product is missing; an i outside 0 to 3
		// throws ArrayIndexOutOfBoundsException.
		if (paying || products[i] == null) return false;
		// Set here on the render thread before the worker starts, so a second tap that arrives
		// before the result finds it true.
		paying = true;
		// The event name joins "pay" with the product id.
		GameApp.sdk.addEvent("pay" + products[i].productId);
		new Thread(new Runnable() {
			public void run() {
				boolean paid = false;
				try {
					// If this throws, paid stays false and the finally block still posts a failure
					// result, so paying is cleared; the exception then ends the worker thread.
					paid = GameApp.sdk.toSendState(i, false, false);
				} finally {
					final boolean result = paid;
					// Posts back to the libGDX render thread, where labels and flags may be
					// touched.
					Gdx.app.postRunnable(new Runnable() {
						public void run() { onPayResult(result); }
					});
				}
			}
		}, "pay").start();
		return true;
	}

	void onPayResult(boolean paid) {
		// Because paying is cleared here and not in the worker, a new purchase can start only
		// after the result is on screen.
		paying = false;
		Localization.setLabelText((Label) tipActor.getItem("tip"), paid ? "paydone" : "payfail", true);
		tipActor.setVisible(true);
		refreshMoney();
	}

	@Override
	public void dispose() {
	}

	/**
	 * One listener per row, carrying that row's index into buy.
	 */
	class BuyListener extends InputListener {
		final int index;

		BuyListener(int index) {
			this.index = index;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true is needed for libGDX to deliver touchUp.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			GameApp.instance.getSoundManager().playSound(26);
			// The return value is ignored, so the click sound plays even when the purchase is
			// refused.
			buy(index);
		}
	}
}
