// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * A scene on the camera: it takes touches before the engine's scene.
 */
public class HUD extends Scene {
}
