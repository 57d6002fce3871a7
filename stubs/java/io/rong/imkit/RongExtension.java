/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.RongExtension): the conversation's input bar —
 * text box and send button, a "+" board with the plugins of all registered extension modules and an
 * emoticon board with their first emoticon tab. The hosting fragment forwards onActivityResult to
 * onActivityPluginResult and onRequestPermissionsResult to onRequestPermissionResult; a plugin's own
 * request code (0..255) is packed with its index so the answer reaches that plugin.
 */
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private Fragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private final List<IExtensionModule> mModules = new ArrayList<>();
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    /** Plugins that started an activity or asked for permissions; index + 1 goes into the request code. */
    private final List<IPluginModule> mRequesters = new ArrayList<>();

    private EditText mEditText;
    private View mSendToggle;
    private View mPluginToggle;
    private View mEmoticonToggle;
    private GridView mPluginBoard;
    private FrameLayout mEmoticonBoard;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_ext_extension_bar, this, true);
        mEditText = (EditText) findViewById(R.id.rc_edit_text);
        mSendToggle = findViewById(R.id.rc_send_toggle);
        mPluginToggle = findViewById(R.id.rc_plugin_toggle);
        mEmoticonToggle = findViewById(R.id.rc_emoticon_toggle);
        mPluginBoard = (GridView) findViewById(R.id.rc_ext_plugin_board);
        mEmoticonBoard = (FrameLayout) findViewById(R.id.rc_ext_emoticon_board);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.toString().trim().length() > 0;
                mSendToggle.setVisibility(hasText ? VISIBLE : GONE);
                mPluginToggle.setVisibility(hasText || mPlugins.isEmpty() ? GONE : VISIBLE);
            }
        });
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                collapseBoards();
            }
        });
        // The send button builds and sends the TextMessage itself in this stub; in IMKit the click
        // goes to the extension's click listener (onSendToggleClick), and the hosting conversation
        // fragment does the sending.
        mSendToggle.setOnClickListener(v -> sendText());
        mPluginToggle.setOnClickListener(v -> toggle(mPluginBoard, mEmoticonBoard));
        mEmoticonToggle.setOnClickListener(v -> toggle(mEmoticonBoard, mPluginBoard));
        mPluginBoard.setOnItemClickListener((parent, view, position, id) -> {
            collapseBoards();
            mPlugins.get(position).onClick(mFragment, this);
        });
    }

    /** The fragment that starts plugin activities and permission requests. */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /** Attaches the registered extension modules and collects their plugins and emoticon tabs. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        onDestroy();
        mConversationType = type;
        mTargetId = targetId;
        mModules.addAll(RongExtensionManager.getInstance().getExtensionModules());
        List<IEmoticonTab> tabs = new ArrayList<>();
        for (IExtensionModule module : mModules) {
            module.onAttachedToExtension(this);
        }
        for (IExtensionModule module : mModules) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins != null) {
                mPlugins.addAll(plugins);
            }
            List<IEmoticonTab> moduleTabs = module.getEmoticonTabs();
            if (moduleTabs != null) {
                tabs.addAll(moduleTabs);
            }
        }
        mPluginBoard.setAdapter(new PluginAdapter());
        mPluginToggle.setVisibility(mPlugins.isEmpty() ? GONE : VISIBLE);
        mEmoticonBoard.removeAllViews();
        if (!tabs.isEmpty()) {
            // Only the first tab's pager is placed on the board, with no tab bar, whereas IMKit's
            // emoticon board lets the user switch among every tab the modules supplied.
            mEmoticonBoard.addView(tabs.get(0).obtainTabPager(getContext()));
        }
        mEmoticonToggle.setVisibility(tabs.isEmpty() ? GONE : VISIBLE);
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public EditText getInputEditText() {
        return mEditText;
    }

    /** requestCode: 0..255; the result comes back to plugin.onActivityResult with it. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if (plugin instanceof ImagePlugin) {
            ((ImagePlugin) plugin).setCurrentConversation(mConversationType, mTargetId);
        }
        mFragment.startActivityForResult(intent, pack(requestCode, plugin));
    }

    /** requestCode: 0..255; the answer comes back to the plugin if it is an IPluginRequestPermissionResultCallback. */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        mFragment.requestPermissions(permissions, pack(requestCode, plugin));
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton(R.string.rc_dialog_ok, null)
                .show();
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = unpack(requestCode);
        if (plugin != null) {
            plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Returns true when a plugin handled the answer. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = unpack(requestCode);
        if (plugin instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) plugin)
                    .onRequestPermissionResult(mFragment, this, requestCode & 0xff, permissions, grantResults);
        }
        return false;
    }

    /** Detaches the extension modules (the hosting fragment calls this when its view goes). */
    public void onDestroy() {
        for (IExtensionModule module : mModules) {
            module.onDetachedFromExtension();
        }
        mModules.clear();
        mPlugins.clear();
        mRequesters.clear();
    }

    /**
     * The index packed here is the plugin's place in mRequesters, which grows the first time a
     * plugin asks; IMKit instead packs the plugin's position on the plugin board, so the two
     * encodings give different codes for the same plugin.
     */
    private int pack(int requestCode, IPluginModule plugin) {
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("requestCode must be in 0..255");
        }
        int index = mRequesters.indexOf(plugin);
        if (index < 0) {
            mRequesters.add(plugin);
            index = mRequesters.size() - 1;
        }
        return ((index + 1) << 8) + requestCode;
    }

    private IPluginModule unpack(int requestCode) {
        int index = (requestCode >> 8) - 1;
        return index >= 0 && index < mRequesters.size() ? mRequesters.get(index) : null;
    }

    private void sendText() {
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getContext(), R.string.rc_send_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        mEditText.setText("");
    }

    private void toggle(View board, View other) {
        other.setVisibility(GONE);
        boolean show = board.getVisibility() != VISIBLE;
        board.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    private void collapseBoards() {
        mPluginBoard.setVisibility(GONE);
        mEmoticonBoard.setVisibility(GONE);
    }

    private class PluginAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPlugins.size();
        }

        @Override
        public IPluginModule getItem(int position) {
            return mPlugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_ext_plugin_item, parent, false);
            IPluginModule plugin = getItem(position);
            ((ImageView) view.findViewById(R.id.rc_ext_plugin_icon)).setImageDrawable(plugin.obtainDrawable(parent.getContext()));
            ((TextView) view.findViewById(R.id.rc_ext_plugin_title)).setText(plugin.obtainTitle(parent.getContext()));
            return view;
        }
    }
}
