/*
 * Shows the user-agreement page and opens its two links in an outside viewer: the privacy button
 * opens a fixed address and the user button opens the address in Const.user.
 */
package com.valvatec.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dragonest.ba.R;

public class UserFragment extends Fragment {
    private View mView;

    /**
     * Opens url with ACTION_VIEW in whichever app handles it. If no app can handle it,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    private void toUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused whenever the view is recreated. Because it
        // is inflated with a null parent, the root's XML layout params are ignored.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_user, null);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are set on mView, which is the same object as view here, and they are set
        // again each time the view is created.
        mView.findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUrl("http://www.game-studio.example/Index/privacy_en.html");
            }
        });
        mView.findViewById(R.id.user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUrl(Const.user);
            }
        });
    }
}
