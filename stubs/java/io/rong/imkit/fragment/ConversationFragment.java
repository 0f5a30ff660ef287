// Plain stand-in for the RongCloud IM kit's conversation screen (no outside service here): reads the conversation from the activity's rong:// address, lists its messages through onResolveAdapter's adapter, sends typed text through RongIM, and opens an emoticon or plugin board under the input. Written from the app's calls.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private static final String BOARD_EMOTICON = "emoticon";
    private static final String BOARD_PLUGIN = "plugin";
    /**
     * Only six fixed emoji make up the emoticon board in this stub, while the kit's emoji board
     * offers a full paged set.
     */
    private static final String[] EMOTICONS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39"};

    private MessageListAdapter adapter;
    private ListView listView;
    private EditText input;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        readConversation();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        final FrameLayout extensionBoard = new FrameLayout(context);
        extensionBoard.setVisibility(View.GONE);

        Button emoticon = new Button(context);
        emoticon.setText("\u263A");
        emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmoticonToggleClick(v, extensionBoard);
            }
        });
        input = new EditText(context);
        Button plugin = new Button(context);
        plugin.setText("+");
        plugin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPluginToggleClick(v, extensionBoard);
            }
        });
        Button send = new Button(context);
        send.setText("\u53D1\u9001");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInput();
            }
        });
        inputBar.addView(emoticon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(plugin, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(extensionBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        if (targetId != null) {
            // The whole history arrives from one call here, while the kit loads a first page and
            // fetches older messages as the user pulls the list down.
            adapter.addCollection(RongIM.getInstance().getHistoryMessages(conversationType, targetId));
        }
        return root;
    }

    private void readConversation() {
        Uri uri = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getData() : null;
        if (uri == null || !"rong".equals(uri.getScheme())) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        if (type != null) {
            conversationType = Conversation.ConversationType.fromName(type);
        }
    }

    private void sendInput() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message message = RongIM.getInstance().sendTextMessage(conversationType, targetId, text);
        if (message == null) {
            // A failed send only shows a toast and keeps the typed text in this stub, while the
            // kit keeps the message in the list, marked as failed, so it can be resent.
            Toast.makeText(getContext(), "\u53D1\u9001\u5931\u8D25", Toast.LENGTH_SHORT).show();
            return;
        }
        input.setText("");
        adapter.add(message);
        listView.setSelection(adapter.getCount() - 1);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        toggleBoard(extensionBoard, BOARD_EMOTICON);
    }

    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        toggleBoard(extensionBoard, BOARD_PLUGIN);
    }

    private void toggleBoard(ViewGroup board, String kind) {
        if (board.getVisibility() == View.VISIBLE && kind.equals(board.getTag())) {
            board.setVisibility(View.GONE);
            return;
        }
        board.removeAllViews();
        board.setTag(kind);
        Context context = board.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (BOARD_EMOTICON.equals(kind)) {
            for (final String emoticon : EMOTICONS) {
                TextView item = new TextView(context);
                item.setText(emoticon);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                item.setPadding(16, 16, 16, 16);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        input.getText().insert(input.getSelectionStart() < 0 ? input.length() : input.getSelectionStart(), emoticon);
                    }
                });
                row.addView(item);
            }
        } else {
            // The plugin board holds just a no-plugins label in this stub, while the kit fills it
            // with the plugins of its extension modules.
            TextView none = new TextView(context);
            none.setText("\u6682\u65E0\u63D2\u4EF6");
            none.setPadding(16, 16, 16, 16);
            row.addView(none);
        }
        board.addView(row);
        board.setVisibility(View.VISIBLE);
    }
}
