/*
 * Shows a dialog with three country entries; tapping one stores that country through
 * CountryManager and closes the dialog. The dialog cannot be cancelled, so within this class
 * picking a country is the only way it is dismissed.
 */
package com.velmeren.astrotv.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseDialogFragment;
import com.velmeren.astrotv.manager.CountryManager;

public class ChooseCountryDialogFragment extends BaseDialogFragment {

    private final String TAG = this.getClass().getSimpleName();

    TextView mTextAustria, mTextGermany, mTextSwiss;

    public ChooseCountryDialogFragment() {
        setScreenName("Country Picker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_choose_country, container);

        mTextAustria = view.findViewById(R.id.dialog_country_austria);
        mTextGermany = view.findViewById(R.id.dialog_country_germany);
        mTextSwiss = view.findViewById(R.id.dialog_country_switzerland);

        mTextAustria.setOnClickListener(view1 -> setCountry(CountryManager.COUNTRY_AUSTRIA));
        mTextGermany.setOnClickListener(view1 -> setCountry(CountryManager.COUNTRY_GERMANY));
        mTextSwiss.setOnClickListener(view1 -> setCountry(CountryManager.COUNTRY_SWISS));


        // Window.requestFeature takes effect only before the window's content is set, which at
        // this point in onCreateView has not yet happened; the call removes the dialog's title
        // bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setCancelable(false);

        return view;
    }

    public void setCountry(int country) {

        // The country is saved before dismiss, so it is already stored by the time the dialog
        // closes.
        CountryManager.getInstance(getActivity()).setCountry(country);

        dismiss();
    }
}
