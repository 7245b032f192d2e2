/*
 * Holds typed references to the views of the chat layout so callers need no repeated lookups.
 * inflate builds the layout and passes its root to bind. bind finds each required child by id in a
 * fixed order, hands the toolbar child to ToolbarBinding.bind, and passes everything to the
 * private constructor. The first absent view ends the search and is named in a
 * NullPointerException, so a binding that is returned has all seven fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class ChatBinding {
  @NonNull
  public final Button sendButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found and cast.
   */
  private ChatBinding(@NonNull LinearLayout rootView, @NonNull Button sendButton,
      @NonNull ToolbarBinding toolbar, @NonNull EditText messageInput,
      @NonNull TextView titleLabel, @NonNull RecyclerView messageList,
      @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
    this.messageInput = messageInput;
    this.titleLabel = titleLabel;
    this.messageList = messageList;
    this.scrollContainer = scrollContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters, while
    // inflate still returns the layout's own root, which bind needs; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view; if
    // message_input and title_label are both absent, the search stops at message_input and only
    // that one is reported.
    missingId: {
      id = R.id.send_button;
      Button sendButton;
      sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      View view_toolbar;
      view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(view_toolbar);
      id = R.id.message_input;
      EditText messageInput;
      messageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }
      id = R.id.title_label;
      TextView titleLabel;
      titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }
      id = R.id.message_list;
      RecyclerView messageList;
      messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }
      id = R.id.scroll_container;
      ScrollView scrollContainer;
      scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ChatBinding((LinearLayout) rootView, sendButton, binding_toolbar, messageInput,
          titleLabel, messageList, scrollContainer);
    }
    // getResourceName yields the package:type/entry form for the message, and throws
    // Resources.NotFoundException instead if id has no name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
