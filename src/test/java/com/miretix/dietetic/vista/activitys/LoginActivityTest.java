package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends PruebaApp {

    @Test
    public void elLanzadorAbreElLoginYAvisaDelCorreoVacio() throws Exception {
        Activity login = abrirLanzador();
        assertTrue(login instanceof LoginActivity);
        escribir(login, R.id.txtEmail, "");
        pulsar(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_campos_obligatorio_nombre), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
