/*
 * The consent screen's second page: the permissions the game asks for.
 */
package com.valvatec.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dragonest.ba.R;

public class PermissionFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself; with true, inflate would return container and not the page's own view.
        return inflater.inflate(R.layout.layout_permission, container, false);
    }
}
