/*
 * Gives typed access to the form layout's nineteen child views plus a nested toolbar binding.
 * inflate creates the layout from R.layout.activity_form and delegates to bind. bind resolves the
 * toolbar first, then each remaining view in a fixed order, and stops at the first id it cannot
 * find, reporting that id by resource name. Only when all twenty lookups succeed does it call the
 * private constructor, so every public field of a returned binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBindings;

public final class FormBinding {
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText optionInput;

  @NonNull
  public final TextView helpLabel;

  /**
   * The four radio buttons are separate fields, each found by its own id; nothing in this class
   * groups them or links their checked states.
   */
  @NonNull
  public final RadioButton radioOptionOne;

  @NonNull
  public final RadioButton radioOptionTwo;

  @NonNull
  public final RadioButton radioOptionThree;

  @NonNull
  public final RadioButton radioOptionFour;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * The layout root, typed as RelativeLayout because bind casts the given view to that type;
   * callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView optionsLabel;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Five EditText, four
   * TextView, four RadioButton and three LinearLayout parameters share types, so swapping two of
   * them would still compile and bind the wrong view.
   */
  private FormBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull LinearLayout sectionLayout, @NonNull EditText nameInput,
      @NonNull EditText emailInput, @NonNull TextView nameLabel, @NonNull CheckBox agreeCheckBox,
      @NonNull LinearLayout optionsLayout, @NonNull TextView optionsLabel,
      @NonNull EditText optionInput, @NonNull RadioButton radioOptionOne,
      @NonNull RadioButton radioOptionTwo, @NonNull RadioButton radioOptionThree,
      @NonNull RadioButton radioOptionFour, @NonNull Button submitButton,
      @NonNull LinearLayout footerLayout, @NonNull EditText phoneInput,
      @NonNull EditText addressInput, @NonNull TextView statusLabel, @NonNull TextView helpLabel,
      @NonNull Spinner countrySpinner) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.sectionLayout = sectionLayout;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.nameLabel = nameLabel;
    this.agreeCheckBox = agreeCheckBox;
    this.optionsLayout = optionsLayout;
    this.optionsLabel = optionsLabel;
    this.optionInput = optionInput;
    this.radioOptionOne = radioOptionOne;
    this.radioOptionTwo = radioOptionTwo;
    this.radioOptionThree = radioOptionThree;
    this.radioOptionFour = radioOptionFour;
    this.submitButton = submitButton;
    this.footerLayout = footerLayout;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.statusLabel = statusLabel;
    this.helpLabel = helpLabel;
    this.countrySpinner = countrySpinner;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // what bind must receive; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // absent; views after it are never searched.
    missingId: {
      id = R.id.toolbar;
      View view_toolbar;
      // The toolbar is fetched as a plain View because it goes to ToolbarBinding.bind rather than
      // into a field; as the first lookup, a missing toolbar is reported ahead of every other
      // view.
      view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // Called only after the null check above, so ToolbarBinding.bind never receives null from
      // this method.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(view_toolbar);
      id = R.id.section_layout;
      LinearLayout sectionLayout;
      sectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }
      id = R.id.name_input;
      EditText nameInput;
      nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.email_input;
      EditText emailInput;
      emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.name_label;
      TextView nameLabel;
      nameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }
      id = R.id.agree_checkbox;
      CheckBox agreeCheckBox;
      agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }
      id = R.id.options_layout;
      LinearLayout optionsLayout;
      optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }
      id = R.id.options_label;
      TextView optionsLabel;
      optionsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionsLabel == null) {
        break missingId;
      }
      id = R.id.option_input;
      EditText optionInput;
      optionInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (optionInput == null) {
        break missingId;
      }
      // Each radio button is checked on its own, so if radio_option_one is present and
      // radio_option_two is absent, the error names radio_option_two.
      id = R.id.radio_option_one;
      RadioButton radioOptionOne;
      radioOptionOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioOptionOne == null) {
        break missingId;
      }
      id = R.id.radio_option_two;
      RadioButton radioOptionTwo;
      radioOptionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioOptionTwo == null) {
        break missingId;
      }
      id = R.id.radio_option_three;
      RadioButton radioOptionThree;
      radioOptionThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioOptionThree == null) {
        break missingId;
      }
      id = R.id.radio_option_four;
      RadioButton radioOptionFour;
      radioOptionFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioOptionFour == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton;
      submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.footer_layout;
      LinearLayout footerLayout;
      footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.phone_input;
      EditText phoneInput;
      phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.address_input;
      EditText addressInput;
      addressInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }
      id = R.id.status_label;
      TextView statusLabel;
      statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }
      id = R.id.help_label;
      TextView helpLabel;
      helpLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpLabel == null) {
        break missingId;
      }
      // The spinner is the last lookup; if only it is absent, the nineteen earlier lookups still
      // run before the failure.
      id = R.id.country_spinner;
      Spinner countrySpinner;
      countrySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // lookups have succeeded.
      return new FormBinding((RelativeLayout) rootView, binding_toolbar, sectionLayout, nameInput,
          emailInput, nameLabel, agreeCheckBox, optionsLayout, optionsLabel, optionInput, radioOptionOne,
          radioOptionTwo, radioOptionThree, radioOptionFour, submitButton, footerLayout, phoneInput,
          addressInput, statusLabel, helpLabel, countrySpinner);
    }
    // getResourceName gives the package:type/entry form for the message, and throws
    // Resources.NotFoundException instead if id has no name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
