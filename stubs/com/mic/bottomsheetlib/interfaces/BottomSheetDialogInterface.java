// Stand-in for the "bottomsheetlib" bottom sheet library, not served by Maven: the type of a
// bottom sheet dialog builder. The app only declares fields of this type and calls nothing on
// them, so no members are given.
package com.mic.bottomsheetlib.interfaces;

public interface BottomSheetDialogInterface {
}
