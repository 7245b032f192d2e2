/*
 * Shows the about screen. Two text assets fill the main and footer texts, and two buttons lead to
 * an email chooser and to the privacy-policy screen. The binding is created in onCreateView, used
 * in onViewCreated and cleared in onDestroyView, so it is only valid between those calls.
 */
package app.about;

import app.R;

import app.ui.fragments.BaseFragment;

import app.databinding.AboutBinding;

import assets.AssetUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class AboutFragment extends BaseFragment {

    /**
     * View binding for the about layout; null whenever no view exists.
     */
    private AboutBinding binding;

    public AboutFragment() {
        setTitleResId(R.id.title_box);
        setSubtitle("O Aplikacji");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The main text goes through setHtmlText, so its asset may hold markup, while the footer
        // text is set as plain text.
        String fileText = AssetUtils.readAsset(view.getContext(), "texts/oAplikacji.txt");
        setHtmlText(binding.mainText, fileText);
        fileText = AssetUtils.readAsset(view.getContext(), "texts/oAplikacji2.txt");
        binding.footerText.setText(fileText);
        binding.contactButton.setOnClickListener(sendEmailClickListener);
        binding.contactButton.setVisibility(View.VISIBLE);
        binding.privacyButton.setOnClickListener(privacyClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so it does not keep the destroyed view alive.
        binding = null;
    }


    /**
     * Bound to privacyButton; opens the privacy-policy screen in place of this fragment.
     */
    private final View.OnClickListener privacyClickListener = view -> openPrivacyPolicy(view);
    private void openPrivacyPolicy(View view) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        replaceFragment(fragment);
    }


    /**
     * Bound to contactButton; starts an email chooser.
     */
    private final View.OnClickListener sendEmailClickListener = view -> sendEmail(view);

    private void sendEmail(View view) {
        String[] TO = {"contact@app.example"};
        // ACTION_SENDTO with a mailto URI limits matching apps to ones that handle email
        // addresses; the same recipient is also passed in EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@app.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        // The chooser lets the user pick an app each time instead of using a default.
        startActivity(Intent.createChooser(emailIntent, "Send Email..."));
    }
}
