// Stand-in for emojicon 1.3.1 (com.rockerhieu.emojicon), built on androidx instead of the served AAR (whose fragments are
// android.support.v4 ones and cannot go into the androidx FragmentManager the app uses): the emoji keyboard (a grid of common emoji
// and a backspace key). Emoji taps go to the activity's OnEmojiconClickedListener, backspace to its
// OnEmojiconBackspaceClickedListener; input/backspace edit an EditText at its cursor.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    /**
     * A fixed set of 21 emoji on a single grid, where the library shows emoji in paged categories
     * along with a page of recent ones.
     */
    static final Emojicon[] EMOJICONS = {
            Emojicon.fromCodePoint(0x1f604), Emojicon.fromCodePoint(0x1f603), Emojicon.fromCodePoint(0x1f600),
            Emojicon.fromCodePoint(0x1f60a), Emojicon.fromCodePoint(0x1f609), Emojicon.fromCodePoint(0x1f60d),
            Emojicon.fromCodePoint(0x1f618), Emojicon.fromCodePoint(0x1f61c), Emojicon.fromCodePoint(0x1f602),
            Emojicon.fromCodePoint(0x1f62d), Emojicon.fromCodePoint(0x1f622), Emojicon.fromCodePoint(0x1f620),
            Emojicon.fromCodePoint(0x1f631), Emojicon.fromCodePoint(0x1f60e), Emojicon.fromCodePoint(0x1f44d),
            Emojicon.fromCodePoint(0x1f44e), Emojicon.fromCodePoint(0x1f44f), Emojicon.fromCodePoint(0x1f64f),
            Emojicon.fromCodePoint(0x1f4aa), Emojicon.fromChar((char) 0x2764), Emojicon.fromCodePoint(0x1f381)
    };

    private OnEmojiconBackspaceClickedListener mOnEmojiconBackspaceClickedListener;
    private EmojiconGridFragment.OnEmojiconClickedListener mOnEmojiconClickedListener;

    /**
     * The flag is stored but never read here, so every grid shows system emoji. In the library,
     * emoji are drawn as its own images unless this flag is true.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiconBackspaceClickedListener) {
            mOnEmojiconBackspaceClickedListener = (OnEmojiconBackspaceClickedListener) context;
        }
        if (context instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (EmojiconGridFragment.OnEmojiconClickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        mOnEmojiconBackspaceClickedListener = null;
        mOnEmojiconClickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button backspace = new Button(context);
        backspace.setText("\u232b");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmojiconBackspaceClickedListener != null) {
                    mOnEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(EmojiconGridFragment.createGrid(context, EMOJICONS, new EmojiconGridFragment.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (mOnEmojiconClickedListener != null) {
                    mOnEmojiconClickedListener.onEmojiconClicked(emojicon);
                }
            }
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Inserts the emoji at the cursor (replacing a selection). */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /** Deletes like the keyboard's delete key. */
    public static void backspace(EditText editText) {
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }
}
