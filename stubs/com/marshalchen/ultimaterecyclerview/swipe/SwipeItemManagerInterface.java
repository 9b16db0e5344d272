// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// swipe state of list rows; Mode.Single keeps at most one row swiped open.
package com.marshalchen.ultimaterecyclerview.swipe;

public interface SwipeItemManagerInterface {

    enum Mode {
        Single, Multiple
    }

    void setMode(Mode mode);

    void closeItem(int position);
}
