/*
 * Fragment that only inflates the loading layout; MainActivity shows it on a fresh start until the
 * menu fragment replaces it.
 */
package com.Jalnorio.Jalnorio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class LoadingScreenFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_loading_screen, container, false);
    }
}
