/*
 * Shows the privacy policy, read from a text asset and rendered through setHtmlText into the body
 * text. The binding is valid from onCreateView until onDestroyView clears it.
 */
package app.about;

import app.R;

import app.databinding.TextBodyBinding;

import app.ui.fragments.BaseFragment;

import assets.AssetUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class PrivacyPolicyFragment extends BaseFragment {
    private TextBodyBinding binding;

    public PrivacyPolicyFragment() {
        setTitleResId(R.id.title_box);
        setSubtitle("Polityka Prywatno\u015bci");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextBodyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Called after onCreateView, so the binding is already set when the asset text is written
        // into it.
        String fileText = AssetUtils.readAsset(view.getContext(), "texts/politykaPrywatnosci.txt");
        setHtmlText(binding.bodyText, fileText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
