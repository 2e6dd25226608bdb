/*
 * Checks the main screen reached after logging in with the prefilled account. Each of the five
 * navigation drawer entries must start its screen carrying the user id and a search-screen mode. A
 * first back press closes the open drawer, and only a second one leaves the screen.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;

import org.junit.Test;

public class MainActivityTest extends PruebaApp {

    private MainActivity entrar() throws Exception {
        Activity login = abrirLanzador();
        pulsar(login, R.id.btnLogin);
        return abrirSiguiente(login, MainActivity.class);
    }

    @Test
    public void cadaOpcionDelMenuAbreSuPantallaConElUsuario() throws Exception {
        MainActivity main = entrar();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        String[] titulos = {"Menú de hoy", "Alimentos", "Platos", "Mi peso", "Mis datos"};
        int[] ids = {R.id.nav_menu_menu_hoy, R.id.nav_menu_alimentos, R.id.nav_menu_platos, R.id.nav_menu_mi_peso, R.id.nav_menu_mis_datos};
        Class<?>[] pantallas = {MenuHoyActivity.class, BuscadorActivity.class, BuscadorActivity.class, MiPesoActivity.class, MisDatosActivity.class};
        // Expected PARAM_BUSCADOR for each entry. -1 is the getIntExtra default, so Mis datos must
        // carry no such extra. Alimentos and Platos open the same BuscadorActivity and differ only
        // by 1 and 2.
        int[] buscador = {3, 1, 2, 3, -1};
        assertEquals(5, menu.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(titulos[i], menu.getItem(i).getTitle().toString());
            // performIdentifierAction reports whether the item's action was handled, so each entry
            // must have one.
            assertTrue(menu.performIdentifierAction(ids[i], 0));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
            // 1 is the user id of the prefilled account, passed on from login.
            assertEquals(1, intent.getIntExtra(MainActivity.PARAM_ID_USUARIO, -1));
            assertEquals(buscador[i], intent.getIntExtra(MainActivity.PARAM_BUSCADOR, -1));
        }
    }

    @Test
    public void atrasCierraPrimeroElMenuLateral() throws Exception {
        MainActivity main = entrar();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        asentar(main);
        // The drawer is expected to be open once the main screen has settled.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        asentar(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer already closed, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
