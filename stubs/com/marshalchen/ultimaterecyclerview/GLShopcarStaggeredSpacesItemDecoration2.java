// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// shop cart grid spacing: fixed left, top, right and bottom space around every row that does not
// fill a whole line (see GLStaggeredSpacesItemDecoration).
package com.marshalchen.ultimaterecyclerview;

public class GLShopcarStaggeredSpacesItemDecoration2 extends GLStaggeredSpacesItemDecoration {

    public GLShopcarStaggeredSpacesItemDecoration2(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
