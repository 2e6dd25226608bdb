/*
 * Starts the app's launcher activity under Robolectric and saves a PNG of its first screen. It
 * resolves the launch intent from the package manager, loads the activity class by the name in
 * that intent, runs it through setup, then draws the window's decor view into a bitmap and writes
 * it to target/inicio.png. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.miretix.dietetic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Arranque de la app bajo Robolectric: abre la actividad LAUNCHER del manifiesto y
 * guarda lo que muestra su pantalla en target/inicio.png.
 * mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible, so the
        // view has a size before it is drawn.
        Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
        View vista = actividad.getWindow().getDecorView();
        // createBitmap throws if the decor view still has zero width or height.
        Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        // The relative path is resolved against the working directory the test runs in.
        File png = new File("target/inicio.png").getAbsoluteFile();
        try (FileOutputStream salida = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect on the output.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Pantalla de inicio: " + png);
    }
}
