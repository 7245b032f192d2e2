/*
 * Binds one day page of the event_item layout. bind walks the required IDs in order: the card, the
 * banner area, the title, time, aspect, weekday and description texts, the four sun and moon
 * times, the offset and difference texts, the add button and the three closing texts. It stops at
 * the first one that is absent. The banner area is bound through ToolbarBinding, so its own image
 * must exist too. Only a bind method exists, and it takes a view that is already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Views of event_item, one day page: the day card, its banner area, the sun and moon labels,
 * the city button and the texts.
 */
public final class EventItemBinding {
  /**
   * The page root returned by getRoot, while card is a separate child inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout card;

  /**
   * The banner area held as its own binding, whose root is the container a banner is added to.
   */
  @NonNull
  public final ToolbarBinding highlightView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView timeLabelView;

  @NonNull
  public final TextView aspectNameView;

  @NonNull
  public final TextView weekdayView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView sunRiseView;

  @NonNull
  public final TextView sunSetView;

  @NonNull
  public final TextView moonRiseView;

  @NonNull
  public final TextView moonSetView;

  @NonNull
  public final TextView offsetView;

  @NonNull
  public final TextView minDifferenceView;

  @NonNull
  public final TextView maxDifferenceView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView styledTextView;

  @NonNull
  public final TextView plainTextView;

  @NonNull
  public final TextView noteView;

  /**
   * Private, so instances come only from bind after every view has been found, which means no
   * field is ever null.
   */
  private EventItemBinding(@NonNull ScrollView rootView, @NonNull LinearLayout card,
      @NonNull ToolbarBinding highlightView, @NonNull TextView titleView,
      @NonNull TextView timeLabelView, @NonNull TextView aspectNameView,
      @NonNull TextView weekdayView, @NonNull TextView descriptionView,
      @NonNull TextView sunRiseView, @NonNull TextView sunSetView, @NonNull TextView moonRiseView,
      @NonNull TextView moonSetView, @NonNull TextView offsetView,
      @NonNull TextView minDifferenceView, @NonNull TextView maxDifferenceView,
      @NonNull Button addButton, @NonNull TextView styledTextView, @NonNull TextView plainTextView,
      @NonNull TextView noteView) {
    this.rootView = rootView;
    this.card = card;
    this.highlightView = highlightView;
    this.titleView = titleView;
    this.timeLabelView = timeLabelView;
    this.aspectNameView = aspectNameView;
    this.weekdayView = weekdayView;
    this.descriptionView = descriptionView;
    this.sunRiseView = sunRiseView;
    this.sunSetView = sunSetView;
    this.moonRiseView = moonRiseView;
    this.moonSetView = moonSetView;
    this.offsetView = offsetView;
    this.minDifferenceView = minDifferenceView;
    this.maxDifferenceView = maxDifferenceView;
    this.addButton = addButton;
    this.styledTextView = styledTextView;
    this.plainTextView = plainTextView;
    this.noteView = noteView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A root or child of the wrong view type throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent, the first one in this
      // sequence is the one named in the exception.
      id = R.id.card;
      LinearLayout card;
      card = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.highlight_view;
      View view_highlightView;
      // Looked up as a plain View, because its type is checked only by the cast to FrameLayout in
      // ToolbarBinding.bind.
      view_highlightView = ViewBindings.findChildViewById(rootView, id);
      if (view_highlightView == null) {
        break missingId;
      }
      // Bound before the texts below are looked up, so a banner area without its image throws from
      // ToolbarBinding, naming adImage, even if later views are also absent.
      ToolbarBinding binding_highlightView = ToolbarBinding.bind(view_highlightView);
      id = R.id.title_view;
      TextView titleView;
      titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.time_label_view;
      TextView timeLabelView;
      timeLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLabelView == null) {
        break missingId;
      }
      id = R.id.aspect_name_view;
      TextView aspectNameView;
      aspectNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aspectNameView == null) {
        break missingId;
      }
      id = R.id.weekday_view;
      TextView weekdayView;
      weekdayView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weekdayView == null) {
        break missingId;
      }
      id = R.id.description_view;
      TextView descriptionView;
      descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }
      // The four sun and moon IDs lack the view suffix their fields carry: sun_rise fills
      // sunRiseView, and so on.
      id = R.id.sun_rise;
      TextView sunRiseView;
      sunRiseView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sunRiseView == null) {
        break missingId;
      }
      id = R.id.sun_set;
      TextView sunSetView;
      sunSetView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sunSetView == null) {
        break missingId;
      }
      id = R.id.moon_rise;
      TextView moonRiseView;
      moonRiseView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moonRiseView == null) {
        break missingId;
      }
      id = R.id.moon_set;
      TextView moonSetView;
      moonSetView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moonSetView == null) {
        break missingId;
      }
      id = R.id.offset_view;
      TextView offsetView;
      offsetView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offsetView == null) {
        break missingId;
      }
      id = R.id.min_difference_view;
      TextView minDifferenceView;
      minDifferenceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minDifferenceView == null) {
        break missingId;
      }
      id = R.id.max_difference_view;
      TextView maxDifferenceView;
      maxDifferenceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxDifferenceView == null) {
        break missingId;
      }
      id = R.id.add_button;
      Button addButton;
      addButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.styled_text_view;
      TextView styledTextView;
      styledTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (styledTextView == null) {
        break missingId;
      }
      id = R.id.plain_text_view;
      TextView plainTextView;
      plainTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plainTextView == null) {
        break missingId;
      }
      id = R.id.note_view;
      TextView noteView;
      noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }
      // The root must be a ScrollView. All nineteen arguments are passed by position, and most are
      // TextViews, so two swapped arguments would still compile and fill the wrong fields.
      return new EventItemBinding((ScrollView) rootView, card, binding_highlightView, titleView,
          timeLabelView, aspectNameView, weekdayView, descriptionView, sunRiseView, sunSetView, moonRiseView, moonSetView, offsetView, minDifferenceView, maxDifferenceView, addButton, styledTextView, plainTextView, noteView);
    }
    // id is the last ID assigned before the break, so it names the first view that was missing.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
