package com.miretix.dietetic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base de las pruebas: cada una parte de la base de datos que se entrega en assets
 * y abre la app como un usuario, desde la actividad LAUNCHER del manifiesto.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    @Before
    public void borrarCopiaBd() {
        new File("/data/data/com.miretix.dietetic/bd/dietetic.db").delete();
    }

    /** Abre la actividad LAUNCHER con el intent que da el gestor de paquetes. */
    protected Activity abrirLanzador() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
        return Robolectric.buildActivity(clase, lanzador).setup().get();
    }

    /** Abre la actividad que la anterior ha lanzado con startActivity. */
    protected <T extends Activity> T abrirSiguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        if (intent == null || !clase.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("no se abrió " + clase.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Avanza el reloj y dibuja la ventana hasta que acaban las animaciones (el cajón lateral). */
    protected static void asentar(Activity actividad) {
        View decor = actividad.getWindow().getDecorView();
        Bitmap lienzo = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(lienzo));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void escribir(Activity actividad, int id, String texto) {
        ((EditText) actividad.findViewById(id)).setText(texto);
    }

    protected static void pulsar(Activity actividad, int id) {
        View vista = actividad.findViewById(id);
        vista.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
