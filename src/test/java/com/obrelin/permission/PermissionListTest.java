/*
 * Robolectric tests of the permission list and of PermissionKey. MyAdapter turns a list of titles
 * and a parallel list of ChangeModel rows into list rows, and setTitle is checked for which key it
 * changes.
 */
package com.obrelin.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrelin.permission.adapter.MyAdapter;
import com.obrelin.permission.ex.PermissionKey;
import com.obrelin.permission.framework_permission.R;
import com.obrelin.permission.model.ChangeModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionListTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTitleContentAndIcon() {
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        // Titles and rows are paired by position; the row given a PermissionKey shows that key's
        // icon, and the row with null shows none.
        list.setAdapter(new MyAdapter(Arrays.asList("Camera", "Other"), context, Arrays.asList(
                new ChangeModel("Take photos", PermissionKey.PERMISSION_CAMERA), new ChangeModel("Play", null))));
        assertEquals(2, list.getAdapter().getCount());

        View camera = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", text(camera, R.id.title));
        assertEquals("Take photos", text(camera, R.id.content));
        ImageView icon = camera.findViewById(R.id.image);
        assertEquals(R.drawable.camera, shadowOf(icon.getDrawable()).getCreatedFromResId());

        View other = list.getAdapter().getView(1, null, list);
        assertEquals("Play", text(other, R.id.content));
        assertNull(((ImageView) other.findViewById(R.id.image)).getDrawable());

        // Passing an existing row as convertView returns that same view, refilled with position
        // 0's title, so a passed-in view is reused.
        assertSame(other, list.getAdapter().getView(0, other, list));
        assertEquals("Camera", text(other, R.id.title));
    }

    @Test
    public void setTitleChangesTheKeyPassedIn() {
        // setTitle is called on MIC but stores the title on the key it is given, SMS; valueOf
        // reaches that same constant, and MIC's own title reads empty afterwards.
        PermissionKey.PERMISSION_MIC.setTitle("Microphone", PermissionKey.PERMISSION_SMS);
        assertEquals("Microphone", PermissionKey.valueOf("PERMISSION_SMS").getTitle());
        assertEquals("", PermissionKey.PERMISSION_MIC.getTitle());
    }
}
