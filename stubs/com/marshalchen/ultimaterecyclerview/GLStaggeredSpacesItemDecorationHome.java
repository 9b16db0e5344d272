// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// the same grid / staggered row spacing as GLStaggeredSpacesItemDecoration.
package com.marshalchen.ultimaterecyclerview;

public class GLStaggeredSpacesItemDecorationHome extends GLStaggeredSpacesItemDecoration {

    public GLStaggeredSpacesItemDecorationHome(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }
}
