// Stand-in for the Overlap2D runtime's SceneLoader (not on any registry): library items only, no Box2D or lights.
package com.uwsoft.editor.renderer;

import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

public class SceneLoader {
    private final IResourceRetriever rm;
    private final Engine engine = new Engine();

    /** world and rayHandler stand for the runtime's Box2D World and RayHandler; this runtime uses neither. */
    public SceneLoader(IResourceRetriever rm, Object world, Object rayHandler) {
        this.rm = rm;
    }

    public IResourceRetriever getRm() {
        return rm;
    }

    /** The item of that name from the project's library, or null if it has none. */
    public CompositeItemVO loadVoFromLibrary(String name) {
        return rm.getProjectVO().libraryItems.get(name);
    }

    public Engine getEngine() {
        return engine;
    }

    /** The runtime's entity engine. Items here are plain scene2d actors that their Stage acts on, so it has no entities to step. */
    public static class Engine {
        public void update(float delta) {
        }
    }
}
