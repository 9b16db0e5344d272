// Stand-in for emojicon 1.3.1 (com.rockerhieu.emojicon), built on androidx instead of the served AAR (whose fragments are
// android.support.v4 ones and cannot go into the androidx FragmentManager the app uses): a EditText that shows emoji (with the system emoji font).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Only a plain EditText: the library's EmojiconEditText swaps emoji for its own images unless told
 * to use system defaults, while this stub always shows the system emoji font.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
