// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// the same grid / staggered row spacing as GLStaggeredSpacesItemDecoration.
package com.marshalchen.ultimaterecyclerview;

public class GLStaggeredSpacesItemDecorationJun extends GLStaggeredSpacesItemDecoration {

    public GLStaggeredSpacesItemDecorationJun(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }
}
