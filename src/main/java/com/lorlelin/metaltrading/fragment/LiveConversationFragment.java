/*
 * Swaps the conversation screen's message list for MyMessageListAdapter. After the base class
 * handles an emoticon or plugin toggle click, it tells an optional ExpandListener whether the
 * extension board ended up visible.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.metaltrading.widget.rong.MyMessageListAdapter;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class LiveConversationFragment extends ConversationFragment {

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MyMessageListAdapter(context);
    }

    /**
     * This listener is optional; while it is null, toggle clicks behave exactly as in the base
     * fragment.
     */
    private ExpandListener mExpandListener;

    public void setExpandListener(ExpandListener listener) {
        mExpandListener = listener;
    }

    @Override
    public void onEmoticonToggleClick(View v, final ViewGroup extensionBoard) {
        // super runs first, so the board has already toggled. The listener is told which state
        // the board ends in.
        super.onEmoticonToggleClick(v, extensionBoard);
        notifyBoardState(extensionBoard);
    }

    @Override
    public void onPluginToggleClick(View v, final ViewGroup extensionBoard) {
        super.onPluginToggleClick(v, extensionBoard);
        notifyBoardState(extensionBoard);
    }

    /**
     * A board that is visible leads to onExpanded; a board that is hidden, gone or null leads to
     * onCollapsed.
     */
    private void notifyBoardState(ViewGroup extensionBoard) {
        if (mExpandListener == null) {
            return;
        }
        if (extensionBoard != null && extensionBoard.getVisibility() == View.VISIBLE) {
            mExpandListener.onExpanded();
        } else {
            mExpandListener.onCollapsed();
        }
    }


    public interface ExpandListener {
        void onExpanded();

        void onCollapsed();
    }
}
