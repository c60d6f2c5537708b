// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity;

public interface IEntityMatcher {

    public boolean matches(IEntity pEntity);
}
