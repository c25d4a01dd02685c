package com.elvano.core.tools;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/** A group that can be switched off for touches. */
public class GroupToggle extends Group {
    public void setDisabled(boolean disabled) {
        setTouchable(disabled ? Touchable.disabled : Touchable.enabled);
    }
}
