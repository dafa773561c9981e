/*
 * Shows a two-page consent screen before the main activity starts, with UserFragment on the first
 * page and PermissionFragment on the second. Agreeing moves to the second page and swaps the two
 * answer buttons for a single acknowledge button, which opens CommonMainActivity and closes this
 * screen. Declining simply closes it.
 */
package com.valvatec.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dragonest.ba.CommonMainActivity;
import com.dragonest.ba.R;

import java.util.ArrayList;

public class DialogManager extends AppCompatActivity {

    private ViewPager viewPager;
    private TextView title;
    private TextView agreeOk, agreeNo, know;

    private void initView() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new UserFragment());
        list.add(new PermissionFragment());
        Adapter adapter = new Adapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages attached, so neither fragment's view is destroyed while
        // paging.
        viewPager.setOffscreenPageLimit(2);
        agreeOk.setOnClickListener(v -> {
            agreeNo.setVisibility(View.GONE);
            agreeOk.setVisibility(View.GONE);
            know.setVisibility(View.VISIBLE);
            // The buttons are swapped before the page changes, so from the second page the only
            // way forward is the know button.
            viewPager.setCurrentItem(1);
        });
        // Declining finishes without ever starting CommonMainActivity.
        agreeNo.setOnClickListener(v -> finish());
        know.setOnClickListener(v -> {
            startActivity(new Intent(this, CommonMainActivity.class));
            finish();
        });
    }

    /**
     * Can be started from any activity; the caller stays in the back stack beneath it.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, DialogManager.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission1);
        viewPager = this.findViewById(R.id.viewPager);
        title = this.findViewById(androidx.media.R.id.title);
        agreeOk = this.findViewById(R.id.agreeOk);
        agreeNo = this.findViewById(R.id.agreeNo);
        know = this.findViewById(R.id.know);

        // initView must run after the lookups above, because its listeners and adapter use those
        // fields.
        initView();
    }

}
