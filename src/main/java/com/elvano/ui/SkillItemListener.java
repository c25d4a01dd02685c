package com.elvano.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvano.game.GameApp;
import com.elvano.game.TutorialGuide;

/**
 * The tutorial item button (named by its 0-based item index): when the arrow points at it, the hero
 * uses the item, the button, its name and the arrow go, and the "use the item" step (8 or 15) is done.
 */
class SkillItemListener extends InputListener {
    final JoypadStage owner;
    final Image image;

    SkillItemListener(JoypadStage owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Only while the arrow asks for it, so an early tap cannot use up the item the guide waits for.
        if (owner.arrowImage == null || !owner.arrowImage.hasParent()) return;
        GameApp.instance.getUiScreen().setRoleSkill(owner.hero, Integer.parseInt(image.getName()) + 1);
        owner.hero.getBundle().getCallbacks().clear();
        image.setVisible(false);
        owner.showItemName(null);
        owner.hideArrow();
        TutorialGuide.dismissStep(8);
        TutorialGuide.dismissStep(15);
    }
}
