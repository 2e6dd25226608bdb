/*
 * Drives the food search screen and the food detail screen end to end from the launcher. It logs
 * in with the prefilled account, opens Alimentos from the navigation drawer, then searches, opens,
 * creates, edits and deletes foods. The private helpers read what the screens show as pipe-joined
 * strings, so each assertion compares one line of text against the visible state. Detail screens
 * are taken as the next activity started by the search screen. The search screen stays live, so
 * later searches on it reflect changes saved in the detail.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trabajos 3 y 4: buscador de alimentos y detalle del alimento, desde el lanzador. */
public class AlimentosTest extends PruebaApp {

    /**
     * Field ids of the detail form in display order. The first one, the id, is never written by
     * escribirAlimento, which starts at index 1.
     */
    private static final int[] CAMPOS = {R.id.txtIdAlimento, R.id.txtNombre, R.id.txtDescripcion,
            R.id.txtHidratos, R.id.txtGrasas, R.id.txtProteinas, R.id.txtEnergia};

    private MainActivity entrar() throws Exception {
        Activity login = abrirLanzador();
        pulsar(login, R.id.btnLogin);
        // Login is pressed with the prefilled credentials unchanged.
        return abrirSiguiente(login, MainActivity.class);
    }

    private BuscadorActivity abrirAlimentos(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_menu_alimentos, 0);
        BuscadorActivity buscador = abrirSiguiente(main, BuscadorActivity.class);
        // The screen is settled before returning, so the list rows exist when tests read child
        // views.
        asentar(buscador);
        return buscador;
    }

    private static RecyclerView lista(BuscadorActivity b) {
        return b.findViewById(R.id.recyclerView_alimentos);
    }

    /** Nombre|estrellas|energía de la fila i tal como se ve. */
    private static String fila(BuscadorActivity b, int i) {
        // getChildAt reads laid-out rows, so i must be a visible row, not just any adapter
        // position.
        android.view.View v = lista(b).getChildAt(i);
        return ((TextView) v.findViewById(R.id.elemento_nombre)).getText() + "|"
                + ((RatingBar) v.findViewById(R.id.elemento_rating)).getRating() + "|"
                + ((TextView) v.findViewById(R.id.elemento_energia)).getText();
    }

    private static void buscar(BuscadorActivity b, String texto) {
        Toolbar toolbar = b.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(texto, true);
        asentar(b);
    }

    /** Busca y abre el detalle de la primera fila. */
    private AlimentoDetalleActivity abrirDetalle(BuscadorActivity b, String texto) {
        buscar(b, texto);
        // Only the first visible row is clicked, so the search text must bring the wanted food to
        // the top.
        lista(b).getChildAt(0).performClick();
        return abrirSiguiente(b, AlimentoDetalleActivity.class);
    }

    private static String campos(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Each field is followed by a pipe, so seven fields always give seven separators, and an
        // empty new form gives 0 followed by seven pipes.
        for (int id : CAMPOS) sb.append(((TextView) a.findViewById(id)).getText()).append('|');
        return sb.toString();
    }

    private static void escribirAlimento(Activity a, String... valores) {
        // The values go to name, description, carbohydrates, fats, proteins and energy in that
        // order. More than six values would run past CAMPOS.
        for (int i = 0; i < valores.length; i++) escribir(a, CAMPOS[i + 1], valores[i]);
    }

    private static void menu(Activity a, int id) {
        // The options handler is called directly with a fake item instead of tapping the toolbar.
        a.onOptionsItemSelected(new RoboMenuItem(id));
        asentar(a);
    }

    /** Pulsa Borrar y responde a la pregunta con el botón dado; devuelve la pregunta. */
    private static String borrar(Activity a, int boton) {
        menu(a, R.id.action_delete);
        // The confirmation is taken as the most recent dialog, so nothing else may open a dialog
        // between the menu action and this line.
        AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
        pregunta.getButton(boton).performClick();
        asentar(a);
        // Returns the question's text so callers can check which prompt was shown.
        return mensaje(pregunta);
    }

    private static String mensaje(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void elBuscadorListaFiltraYAbreElDetalle() throws Exception {
        BuscadorActivity b = abrirAlimentos(entrar());
        // The adapter count is the whole data set, while later checks use getChildCount for what
        // is laid out after a filter.
        assertEquals(6, lista(b).getAdapter().getItemCount());
        assertEquals("Aceite de oliva|5.0|899.0 kcal", fila(b, 0));
        assertEquals("Tomate|3.0|19.0 kcal", fila(b, 5));

        buscar(b, "man");
        assertEquals(1, lista(b).getChildCount());
        assertEquals("Manzana|4.0|52.0 kcal", fila(b, 0));
        // Two letters are below the minimum search length. A toast is shown, and the list keeps
        // the single row from the previous three-letter search.
        buscar(b, "ma");
        assertEquals(b.getString(R.string.error_longitud_minima_buscador), ShadowToast.getTextOfLatestToast());
        assertEquals(1, lista(b).getChildCount());

        lista(b).getChildAt(0).performClick();
        AlimentoDetalleActivity detalle = abrirSiguiente(b, AlimentoDetalleActivity.class);
        assertEquals("6|Manzana|Manzana con piel|11.4|0.2|0.3|52.0|", campos(detalle));
        assertFalse(detalle.findViewById(R.id.txtNombre).isEnabled());

        pulsar(b, R.id.fab);
        AlimentoDetalleActivity nuevo = abrirSiguiente(b, AlimentoDetalleActivity.class);
        // One extra pipe pads the text to 0 followed by eight pipes. A new food starts with id 0
        // and all six editable fields empty, and the form is enabled.
        assertEquals("0||||||||", campos(nuevo) + "|");
        assertTrue(nuevo.findViewById(R.id.txtNombre).isEnabled());
    }

    @Test
    public void unAlimentoNuevoSeGuardaSeEditaYSeBorra() throws Exception {
        MainActivity main = entrar();
        BuscadorActivity b = abrirAlimentos(main);
        pulsar(b, R.id.fab);
        AlimentoDetalleActivity alta = abrirSiguiente(b, AlimentoDetalleActivity.class);
        escribirAlimento(alta, "Pan integral", "Pan de trigo integral", "41", "3.4", "9.7", "247");
        menu(alta, R.id.action_done);
        assertEquals(alta.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());
        // After saving, the form shows id 7, one past the six seeded foods. Numbers are
        // reformatted as decimals, so 41 becomes 41.0, and the form turns read-only.
        assertEquals("7|Pan integral|Pan de trigo integral|41.0|3.4|9.7|247.0|", campos(alta));
        assertFalse(alta.findViewById(R.id.txtNombre).isEnabled());
        // atrás: el buscador recibe el resultado y se cierra; se vuelve a abrir desde el menú
        menu(alta, android.R.id.home);
        assertTrue(alta.isFinishing());
        // The detail's result code and intent are passed to the search screen by hand, with its
        // request code. The search screen then finishes.
        b.onActivityResult(BuscadorActivity.DIALOG_RETORNO_ACTIVITY_ALIMENTOS, shadowOf(alta).getResultCode(), shadowOf(alta).getResultIntent());
        assertTrue(b.isFinishing());

        b = abrirAlimentos(main);
        // The reopened search screen now counts seven foods.
        assertEquals(7, lista(b).getAdapter().getItemCount());
        AlimentoDetalleActivity d = abrirDetalle(b, "integral");
        assertEquals("7|Pan integral|Pan de trigo integral|41.0|3.4|9.7|247.0|", campos(d));
        menu(d, R.id.action_edit);
        assertTrue(d.findViewById(R.id.txtEnergia).isEnabled());
        assertTrue(((Toolbar) d.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done) != null);
        escribir(d, R.id.txtDescripcion, "Pan de molde");
        escribir(d, R.id.txtEnergia, "250");
        menu(d, R.id.action_done);
        assertEquals(d.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());
        buscar(b, "integral");
        // The same search screen reflects the edit: energy 250 shows as 250.0 kcal, and a food
        // with no rating shows 0.0 stars.
        assertEquals("Pan integral|0.0|250.0 kcal", fila(b, 0));
        d = abrirDetalle(b, "integral");
        assertEquals("7|Pan integral|Pan de molde|41.0|3.4|9.7|250.0|", campos(d));

        // no se usa en ningún plato ni menú: se borra de verdad
        assertEquals(d.getString(R.string.dialog_borrar_alimento), borrar(d, DialogInterface.BUTTON_POSITIVE));
        assertEquals(d.getString(R.string.eliminacion_correcta), ShadowToast.getTextOfLatestToast());
        // After a real delete the form is reset, so only the leading id 0 is checked.
        assertEquals("0|", campos(d).substring(0, 2));
        buscar(b, "integral");
        assertEquals(0, lista(b).getAdapter().getItemCount());
    }

    @Test
    public void unAlimentoUsadoEnUnPlatoSoloSeMarcaEliminado() throws Exception {
        BuscadorActivity b = abrirAlimentos(entrar());
        AlimentoDetalleActivity d = abrirDetalle(b, "arroz");
        // Answering no leaves the eliminated checkbox unticked.
        borrar(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((CheckBox) d.findViewById(R.id.chkIndEliminado)).isChecked());
        borrar(d, DialogInterface.BUTTON_POSITIVE);
        // A food used in a dish is not removed. The reply comes as a dialog instead of a toast,
        // the checkbox is ticked, the id and name stay in the form, and search no longer lists it.
        assertEquals(d.getString(R.string.eliminacion_correcta_baja_elimento), mensaje(ShadowDialog.getLatestDialog()));
        assertTrue(((CheckBox) d.findViewById(R.id.chkIndEliminado)).isChecked());
        // 15 characters cover "1|" plus the twelve-letter name and its pipe.
        assertEquals("1|Arroz blanco|", campos(d).substring(0, 15));
        buscar(b, "arroz");
        assertEquals(0, lista(b).getAdapter().getItemCount());
    }

    @Test
    public void losCamposObligatoriosYElNombreRepetidoNoDejanGuardar() throws Exception {
        BuscadorActivity b = abrirAlimentos(entrar());
        pulsar(b, R.id.fab);
        AlimentoDetalleActivity a = abrirSiguiente(b, AlimentoDetalleActivity.class);
        // nombre, grasas y el mensaje que se espera
        String[][] casos = {{"", "3.4", "El nombre es obligatorio"},
                {"Pa", "3.4", "El nombre debe tener al menos 3 letras"},
                {"Pan", "", "Las grasas son obligatorias"}};
        // Each case rewrites all six fields, so only the field under test is wrong. The messages
        // show the order of the checks: empty name, then a name under three letters, then empty
        // fats.
        for (String[] caso : casos) {
            escribirAlimento(a, caso[0], "Pan", "41", caso[1], "9.7", "247");
            menu(a, R.id.action_done);
            assertEquals(caso[2], ShadowToast.getTextOfLatestToast());
        }
        escribirAlimento(a, "Tomate", "Pan", "41", "3.4", "9.7", "247");
        menu(a, R.id.action_done);
        // A new food named like an existing one gets a dialog. The form keeps id 0, and the list
        // still holds a single Tomate.
        assertEquals(a.getString(R.string.error_duplicacion_nombre), mensaje(ShadowDialog.getLatestDialog()));
        assertEquals("0|Tomate|", campos(a).substring(0, 9));
        buscar(b, "tomate");
        assertEquals(1, lista(b).getAdapter().getItemCount());

        // el propio nombre no cuenta como repetido; el de otro alimento sí
        AlimentoDetalleActivity t = abrirDetalle(b, "tomate");
        menu(t, R.id.action_edit);
        escribir(t, R.id.txtEnergia, "20");
        // Saving a food under its own unchanged name does not count as a duplicate.
        menu(t, R.id.action_done);
        assertEquals(t.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());
        menu(t, R.id.action_edit);
        escribir(t, R.id.txtNombre, "Manzana");
        menu(t, R.id.action_done);
        assertEquals(t.getString(R.string.error_duplicacion_nombre), mensaje(ShadowDialog.getLatestDialog()));
        buscar(b, "manzana");
        assertEquals("Manzana|4.0|52.0 kcal", fila(b, 0));
        buscar(b, "tomate");
        // The rejected rename left both foods as they were, apart from the energy of 20 saved
        // earlier.
        assertEquals("Tomate|3.0|20.0 kcal", fila(b, 0));
    }
}
