// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
