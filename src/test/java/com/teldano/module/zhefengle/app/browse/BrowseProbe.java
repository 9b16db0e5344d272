package com.teldano.module.zhefengle.app.browse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BrowseProbe {
    @Test
    public void probe() {
        AppHost host = new AppHost().snapshotsTo(new File("target/screens"));
        GLMainActivity main = host.startToMain();
        AppHost.idle(2000);
        View home = main.findViewById(com.teldano.module.zhefengle.app.R.id.llSingleImageView);
        View img = main.findViewById(com.teldano.module.zhefengle.app.R.id.flView);
        Views.click(img);
        android.app.Activity next = host.followStarted();
        System.out.println("STARTED " + next);
        AppHost.idle(2000);
        dump(next);
    }

    static void dump(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        dump(decor, "");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/probe-" + (++n) + "-" + a.getClass().getSimpleName() + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
    static int n;

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? safeName(v) : "";
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        System.out.println("VIEW " + ind + v.getClass().getSimpleName() + " " + id + " [" + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight() + "] vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
