/*
 * Form for a custom city: a name, latitude and longitude as degree and minute fields with
 * north/south and east/west toggles, a time-zone spinner and a checkbox. On open, loadSavedCity
 * fills the form from stored preferences. Every text change checks that all five fields are
 * non-blank before save is enabled. Saving builds degree-minute strings, parses them through the
 * city registry, stores name, coordinates, zone and checkbox under the custom-city keys, selects
 * the city and opens the calendar.
 */
package app.cities;

import app.R;

import app.ui.fragments.BaseFragment;

import app.calendar.ui.CalendarFragment;

import app.databinding.FormBinding;

import app.mivolix.PrefsStore;

import city.CityRegistry;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class CustomCityFragment extends BaseFragment {

    private FormBinding binding;

    public CustomCityFragment() {
        setTitleResId(R.id.title_box);
        setSubtitle("Wybierz własne miasto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four toggles form two pairs: radioOptionTwo/radioOptionThree for north/south and
        // radioOptionOne/radioOptionFour for east/west. onDirectionClicked keeps one toggle of
        // each pair checked.
        binding.radioOptionTwo.setOnClickListener(directionClickListener);
        binding.radioOptionThree.setOnClickListener(directionClickListener);
        binding.radioOptionOne.setOnClickListener(directionClickListener);
        binding.radioOptionFour.setOnClickListener(directionClickListener);
        binding.submitButton.setOnClickListener(saveClickListener);
        binding.optionInput.addTextChangedListener(coordinateWatcher);
        binding.addressInput.addTextChangedListener(coordinateWatcher);
        binding.phoneInput.addTextChangedListener(coordinateWatcher);
        binding.emailInput.addTextChangedListener(coordinateWatcher);
        binding.nameInput.addTextChangedListener(coordinateWatcher);
        // The watchers are added first, so the setText calls in loadSavedCity also refresh the
        // save button's state.
        loadSavedCity(view.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            returnToMainActivity();
            // Fields come back in readFields order: name, latitude degrees, latitude minutes,
            // longitude degrees, longitude minutes.
            String[] args = readFields(true);
            // Any state other than north checked counts as "S", and any state other than east
            // checked counts as "W".
            String verticalDirection = binding.radioOptionTwo.isChecked() ? "N" : "S";
            String horizontalDirection = binding.radioOptionOne.isChecked() ? "E" : "W";
            String cityName = args[0];
            // For example, fields "52" and "13" with north checked give "52°13'N".
            String latitude = args[1] + "°" + args[2] + "'" + verticalDirection;
            String longitude = args[3] + "°" + args[4] + "'" + horizontalDirection;
            double parsedLatitude = CityRegistry.parseCoordinate(latitude);
            double parsedLongitude = CityRegistry.parseCoordinate(longitude);
            // A checked south or west toggle flips the sign of the parsed value.
            if (binding.radioOptionThree.isChecked()) {
                parsedLatitude *= -1;
            }

            if (binding.radioOptionFour.isChecked()) {
                parsedLongitude *= -1;
            }

            // The spinner position indexes zone_values. loadSavedCity maps a stored zone back to a
            // position by adding 12, so zone -12 selects position 0.
            int zonePosition = binding.countrySpinner.getSelectedItemPosition();
            String[] zones = PrefsStore.getStringArray(view.getContext(), R.array.zone_values);
            // Throws NumberFormatException if the chosen zone_values entry is not a whole number.
            int localZone = Integer.parseInt(zones[zonePosition]);
            PrefsStore.putString(view.getContext(), "private_pref_city_custom_name", cityName);
            PrefsStore.putFloat(view.getContext(), "private_pref_city_custom_lat", (float) parsedLatitude);
            PrefsStore.putFloat(view.getContext(), "private_pref_city_custom_long", (float) parsedLongitude);
            PrefsStore.putBoolean(view.getContext(), "private_pref_city_custom_isletni", binding.agreeCheckBox.isChecked());
            // The zone is stored as the text of the whole number, which loadSavedCity parses back.
            PrefsStore.putString(view.getContext(), "private_pref_city_custom_zone", localZone + "");
            CityRegistry.setSelectedCity(view.getContext(), cityName);
            CalendarFragment calendarFragment = new CalendarFragment();
            replaceFragment(calendarFragment);
        }
    };


    private final View.OnClickListener directionClickListener = view -> onDirectionClicked(view);

    private final TextWatcher coordinateWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            updateSaveButton();
        }
    };

    /**
     * Changes the array in place and also returns it. Index 0, the name, is skipped; a number
     * typed as ".5" becomes "0.5".
     */
    private String[] normalizeDecimals(String[] raw) {
        for (int i = 1; i < raw.length; ++i) {
            String s = raw[i];
            if (s.startsWith(".")) {
                raw[i] = "0" + s;
            }
        }

        return raw;
    }

    /**
     * A disabled button is also drawn at half opacity, so an incomplete form looks inactive.
     */
    private void updateSaveButton() {
        String[] fields = readFields(false);
        if (allFieldsFilled(fields)) {
            binding.submitButton.setAlpha(1.0f);
            binding.submitButton.setEnabled(true);
        } else {
            binding.submitButton.setAlpha(0.5f);
            binding.submitButton.setEnabled(false);
        }
    }

    /**
     * The index order here is the order that saveClickListener relies on.
     */
    private String[] readFields(boolean normalizeDecimals) {
        String[] fields = new String[]{
                binding.optionInput.getText().toString(),
                binding.addressInput.getText().toString(),
                binding.phoneInput.getText().toString(),
                binding.emailInput.getText().toString(),
                binding.nameInput.getText().toString()
        };

        if (normalizeDecimals) {
            return normalizeDecimals(fields);
        }

        return fields;
    }

    /**
     * Each branch checks the clicked toggle and unchecks the other one of its pair; a view with
     * any other id changes nothing.
     */
    private void onDirectionClicked(View view) {
        int id = view.getId();

        if (id == R.id.radio_option_four) {
            binding.radioOptionOne.setChecked(false);
            binding.radioOptionFour.setChecked(true);
        } else if (id == R.id.radio_option_three) {
            binding.radioOptionTwo.setChecked(false);
            binding.radioOptionThree.setChecked(true);
        } else if (id == R.id.radio_option_two) {
            binding.radioOptionTwo.setChecked(true);
            binding.radioOptionThree.setChecked(false);
        } else if (id == R.id.radio_option_one) {
            binding.radioOptionOne.setChecked(true);
            binding.radioOptionFour.setChecked(false);
        }
    }

    private void loadSavedCity(Context context) {
        String cityName = PrefsStore.getString(context, "private_pref_city_custom_name");
        boolean isDst = PrefsStore.getBoolean2(context, "private_pref_city_custom_isletni");
        String zone = PrefsStore.getString(context, "private_pref_city_custom_zone");
        // Throws NumberFormatException if the stored zone is not a whole number.
        int adjustedZone = Integer.parseInt(zone) + 12;
        binding.optionInput.setText(cityName);
        binding.agreeCheckBox.setChecked(isDst);
        binding.countrySpinner.setSelection(adjustedZone);
        float latitude = PrefsStore.getFloat(context, "private_pref_city_custom_lat");
        float longitude = PrefsStore.getFloat(context, "private_pref_city_custom_long");
        // Values out of range are reset to 0, which then leaves the matching degree and minute
        // fields empty.
        if (latitude < -90.0f || latitude > 90.0f) {
            latitude = 0.0f;
        }

        if (longitude < -180.0f || longitude > 180.0f) {
            longitude = 0.0f;
        }

        // The sign picks the toggle, and the value is then made positive so the fields only show
        // its size.
        if (latitude >= 0.0f) {
            onDirectionClicked(binding.radioOptionTwo);
        } else {
            latitude *= -1.0f;
            onDirectionClicked(binding.radioOptionThree);
        }

        if (longitude >= 0.0f) {
            onDirectionClicked(binding.radioOptionOne);
        } else {
            longitude *= -1.0f;
            onDirectionClicked(binding.radioOptionFour);
        }

        // Degrees are the integer part of the float's text, and minutes are the rest times 60. For
        // example, 52.2297 gives 52 degrees and 0.2297*60 = 13.78, shown as 14.
        int latitudeDegrees = Integer.parseInt(String.valueOf(latitude).split("\\.")[0]);
        float latitudeMinutes = (latitude - latitudeDegrees) * 60.0f;
        // A latitude of exactly 0 leaves both latitude fields as they are.
        if (latitude != 0.0f) {
            binding.addressInput.setText(String.valueOf(latitudeDegrees));
            binding.phoneInput.setText(String.valueOf(Math.round(latitudeMinutes)));
        }

        int longitudeDegrees = Integer.parseInt(String.valueOf(longitude).split("\\.")[0]);
        int longitudeMinutes = Math.round((longitude - longitudeDegrees) * 60.0f);
        if (longitude != 0.0f) {
            binding.emailInput.setText(String.valueOf(longitudeDegrees));
            binding.nameInput.setText(String.valueOf(longitudeMinutes));
        }
    }

    /**
     * Returns false for any null or whitespace-only field; an empty array returns true.
     */
    private boolean allFieldsFilled(String[] fields) {
        for (String field : fields) {
            if (field == null) {
                return false;
            }

            String trimmedField = field.trim();
            if (trimmedField.isEmpty()) {
                return false;
            }
        }

        return true;
    }
}
