// Stand-in for emojicon 1.3.1 (com.rockerhieu.emojicon), built on androidx instead of the served AAR (whose fragments are
// android.support.v4 ones and cannot go into the androidx FragmentManager the app uses): a grid of emoji; a tap goes to the
// host (parent fragment or activity) when it is an OnEmojiconClickedListener.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {

    private static final String EMOJICONS_KEY = "emojicons";

    private OnEmojiconClickedListener mOnEmojiconClickedListener;

    public static EmojiconGridFragment newInstance(Emojicon[] emojicons) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putSerializable(EMOJICONS_KEY, emojicons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (OnEmojiconClickedListener) getParentFragment();
        } else if (context instanceof OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (OnEmojiconClickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        mOnEmojiconClickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Emojicon[] emojicons = getArguments() == null ? null : (Emojicon[]) getArguments().getSerializable(EMOJICONS_KEY);
        return createGrid(inflater.getContext(), emojicons == null ? EmojiconsFragment.EMOJICONS : emojicons,
                new OnEmojiconClickedListener() {
                    @Override
                    public void onEmojiconClicked(Emojicon emojicon) {
                        if (mOnEmojiconClickedListener != null) {
                            mOnEmojiconClickedListener.onEmojiconClicked(emojicon);
                        }
                    }
                });
    }

    /**
     * Cells show the emoji as plain text in the system font, where the library's grid draws its
     * own emoji images unless system defaults are chosen.
     */
    static GridView createGrid(Context context, final Emojicon[] emojicons, final OnEmojiconClickedListener listener) {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<Emojicon>(context, android.R.layout.simple_list_item_1, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onEmojiconClicked(emojicons[position]);
            }
        });
        return grid;
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
