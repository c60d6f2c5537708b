// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

/**
 * Draws nothing: it hands its touches to the engine.
 */
public class RenderSurfaceView extends View {

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, IGameInterface pGameInterface) {
        setOnTouchListener(pEngine);
    }
}
