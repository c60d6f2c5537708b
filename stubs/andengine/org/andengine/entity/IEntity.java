// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity;

/**
 * The type the game names entities by; Entity is the one implementation.
 */
public interface IEntity {
}
