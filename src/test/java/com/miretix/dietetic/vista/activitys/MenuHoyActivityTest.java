/*
 * Checks the daily menu screen end to end. After login it opens from the drawer with six meal
 * tabs. Foods or dishes are added through the search screen and a quantity dialog, edited or
 * deleted through a context menu, saved with the done action, and reread by opening a fresh
 * screen. The helpers turn meal rows and totals into text and pass the search screen's result back
 * by hand. The fields buscador and unidades keep the last search screen and unit list seen, so
 * tests can inspect them after anadir returns; each test enters edit mode before adding.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.Utilidades;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class MenuHoyActivityTest extends PruebaApp {

    /**
     * Page indexes of the search screen's pager: foods first, dishes second.
     */
    private static final int ALIMENTOS = 0, PLATOS = 1;
    private BuscadorActivity buscador;
    private String unidades;

    private MenuHoyActivity abrirMenuHoy() throws Exception {
        Activity login = abrirLanzador();
        pulsar(login, R.id.btnLogin);
        MainActivity main = abrirSiguiente(login, MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_menu_menu_hoy, 0);
        MenuHoyActivity m = abrirSiguiente(main, MenuHoyActivity.class);
        asentar(m);
        return m;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as work posted by clicks and dialogs,
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String total(Activity m) {
        return texto(m.getWindow().getDecorView(), R.id.txtEnergia);
    }

    private static void menu(Activity m, int id) {
        m.onOptionsItemSelected(new RoboMenuItem(id));
        asentar(m);
    }

    /** Muestra la pestaña i (0 desayuno .. 5 recena) y devuelve su ElementosFragment. */
    private static ElementosFragment comida(MenuHoyActivity m, int i) {
        ViewPager p = m.findViewById(R.id.pagerMenuHoy);
        // The page is changed without smooth scrolling and then settled, so the chosen fragment
        // has a view before getView is used.
        p.setCurrentItem(i, false);
        asentar(m);
        return (ElementosFragment) ((MiPagerAdapter) p.getAdapter()).getItem(i);
    }

    /** Filas de la comida i como "nombre|cantidad|unidad|energía;". */
    private static String filas(MenuHoyActivity m, int i) {
        RecyclerView rv = comida(m, i).getView().findViewById(R.id.recyclerView_elementos);
        StringBuilder sb = new StringBuilder();
        // Only laid-out rows are read, so a meal with no rows gives an empty string.
        for (int f = 0; f < rv.getChildCount(); f++) {
            View v = rv.getChildAt(f);
            sb.append(texto(v, R.id.elemento_nombre)).append('|').append(texto(v, R.id.elemento_cantidad)).append('|')
                    .append(texto(v, R.id.elemento_unidad)).append('|').append(texto(v, R.id.elemento_energia)).append(';');
        }
        return sb.toString();
    }

    /** Rellena el diálogo de cantidad abierto (cantidad y posición de la unidad) y pulsa el botón. */
    private void dialogoCantidad(String cantidad, int unidad, int boton) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtCantidad)).setText(cantidad);
        Spinner sp = d.findViewById(R.id.spinnerUnidades);
        StringBuilder sb = new StringBuilder();
        // The spinner entries are recorded before any selection, so unidades lists the units
        // offered, which differ between foods and dishes.
        for (int i = 0; i < sp.getAdapter().getCount(); i++) sb.append(sp.getAdapter().getItem(i)).append(',');
        unidades = sb.toString();
        // unidad is a position in that list, not a unit id: for foods 1 is Mililitros, and for
        // dishes 1 is Gramos.
        sp.setSelection(unidad);
        idle();
        d.findViewById(boton).performClick();
        idle();
    }

    /** + de la comida i; en el buscador, pestaña, búsqueda, primera fila y diálogo de cantidad. */
    private void anadir(MenuHoyActivity m, int i, int pestana, String buscar, String cantidad, int unidad, int boton) {
        comida(m, i).getView().findViewById(R.id.img_add_elemento).performClick();
        idle();
        ShadowActivity.IntentForResult ifr = shadowOf(m).getNextStartedActivityForResult();
        // The started-for-result intent is only recorded, so the search screen is built from it
        // here.
        buscador = Robolectric.buildActivity(BuscadorActivity.class, ifr.intent).setup().get();
        ViewPager pager = buscador.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(pestana, false);
        asentar(buscador);
        SearchView sv = (SearchView) ((Toolbar) buscador.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // The search view is expanded before the query is submitted.
        sv.setIconified(false);
        sv.setQuery(buscar, true);
        asentar(buscador);
        ((RecyclerView) buscador.findViewById(pestana == ALIMENTOS ? R.id.recyclerView_alimentos : R.id.recyclerView_platos)).getChildAt(0).performClick();
        idle();
        dialogoCantidad(cantidad, unidad, boton);
        // Both Aceptar and Cancelar finish the search screen.
        assertTrue(buscador.isFinishing());
        // The result goes back to the menu screen with the original intent, even when it is a
        // cancel.
        shadowOf(m).receiveResult(ifr.intent, shadowOf(buscador).getResultCode(), shadowOf(buscador).getResultIntent());
        asentar(m);
    }

    /** Pulsación larga en la fila f de la comida i y opción del menú contextual. */
    private static void contextual(MenuHoyActivity m, int i, int f, int accion) {
        RecyclerView rv = comida(m, i).getView().findViewById(R.id.recyclerView_elementos);
        // The long click must report itself handled before the context action is sent.
        assertTrue(rv.getChildAt(f).performLongClick());
        // The action is dispatched as though it were chosen from the context menu.
        assertTrue(m.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(accion)));
        asentar(m);
    }

    @Test
    public void menuDeHoyAnadeGrabaYReleeCadaComida() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        String hoy = Utilidades.DateToSmallString(new Date());
        // The screen opens on today's date, in the format Utilidades produces.
        assertEquals(hoy, texto(m.getWindow().getDecorView(), R.id.txtFechaMenu));
        TabLayout tabs = m.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("0.00", total(m));
        menu(m, R.id.action_edit);
        anadir(m, 0, ALIMENTOS, "Leche", "250", 1, R.id.btnAceptar);
        // 250 ml of milk gives 162.50 kcal, which is 0.65 kcal per ml.
        assertEquals("Leche entera|250.00|ml.|162.50;", filas(m, 0));
        assertEquals("162.50", total(m));
        anadir(m, 2, PLATOS, "Arroz", "1", 0, R.id.btnAceptar);
        assertEquals("Arroz con pollo|1.00|platos|561.60;", filas(m, 2));
        // The total sums every meal: 162.50 plus 561.60 is 724.10.
        assertEquals("724.10", total(m));
        menu(m, R.id.action_done);
        assertEquals("Guardado correctamente", ShadowToast.getTextOfLatestToast());
        pulsar(m, R.id.elemento_fecha_posterior);
        asentar(m);
        // The following day has nothing saved, so both meals are empty there.
        assertEquals("", filas(m, 0) + filas(m, 2));
        assertEquals("0.00", total(m));
        pulsar(m, R.id.elemento_fecha_anterior);
        asentar(m);
        assertEquals(hoy, texto(m.getWindow().getDecorView(), R.id.txtFechaMenu));
        assertEquals("724.10", total(m));

        // A fresh screen rereads today from storage, so only saved rows appear and the other four
        // meals stay empty.
        MenuHoyActivity otra = abrirMenuHoy();
        String[] esperado = {"Leche entera|250.00|ml.|162.50;", "", "Arroz con pollo|1.00|platos|561.60;", "", "", ""};
        for (int i = 0; i < 6; i++) assertEquals(esperado[i], filas(otra, i));
        assertEquals("724.10", total(otra));
    }

    @Test
    public void unMismoPlatoEnDosComidasSeReleeConLaCantidadDeCadaUna() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        menu(m, R.id.action_edit);
        // The same dish goes into two meals with quantities 1 and 2, giving 137.40 plus 274.80 =
        // 412.20. Each meal must keep its own quantity when reread.
        anadir(m, 0, PLATOS, "Ensal", "1", 0, R.id.btnAceptar);
        anadir(m, 4, PLATOS, "Ensal", "2", 0, R.id.btnAceptar);
        assertEquals("412.20", total(m));
        menu(m, R.id.action_done);
        MenuHoyActivity otra = abrirMenuHoy();
        assertEquals("Ensalada de tomate|1.00|platos|137.40;", filas(otra, 0));
        assertEquals("Ensalada de tomate|2.00|platos|274.80;", filas(otra, 4));
        assertEquals("412.20", total(otra));
    }

    @Test
    public void elDiaSiguienteTambienSeGrabaYSeRelee() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        menu(m, R.id.action_edit);
        anadir(m, 0, ALIMENTOS, "Leche", "250", 1, R.id.btnAceptar);
        menu(m, R.id.action_done);
        pulsar(m, R.id.elemento_fecha_posterior);
        menu(m, R.id.action_edit);
        anadir(m, 0, ALIMENTOS, "Tomate", "100", 0, R.id.btnAceptar);
        menu(m, R.id.action_done);
        MenuHoyActivity otra = abrirMenuHoy();
        // A new screen opens on today, so it moves one day on to find the second day's row.
        pulsar(otra, R.id.elemento_fecha_posterior);
        assertEquals("Tomate|100.00|gr.|19.00;", filas(otra, 0));
    }

    @Test
    public void lasObservacionesDelDiaSeGrabanConConfirmar() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        menu(m, R.id.action_edit);
        escribir(m, R.id.txtObservacionesDia, "Sin sal");
        menu(m, R.id.action_done);
        assertEquals("Guardado correctamente", ShadowToast.getTextOfLatestToast());
        // The note is checked through a new screen, so it must have been stored, not only kept on
        // screen.
        assertEquals("Sin sal", texto(abrirMenuHoy().getWindow().getDecorView(), R.id.txtObservacionesDia));
    }

    @Test
    public void dialogoDeCantidadOfreceLasUnidadesYDevuelveLoElegido() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        menu(m, R.id.action_edit);
        anadir(m, 0, ALIMENTOS, "Tomate", "100", 0, R.id.btnCancelar);
        assertEquals("Gramos,Mililitros,Litros,Unidades,", unidades);
        // Cancelling leaves the search screen with RESULT_CANCELED and adds no row.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buscador).getResultCode());
        assertEquals("", filas(m, 0));
        anadir(m, 0, PLATOS, "Ensal", "2", 1, R.id.btnAceptar);
        assertEquals("Platos,Gramos,Mililitros,Litros,", unidades);
        assertEquals(2.0, shadowOf(buscador).getResultIntent().getExtras().getDouble("CANTIDAD"), 0);
        // Position 1 for a dish is Gramos. The result carries quantity 2.0 and ID_UNIDAD 1, and
        // the row shows gr. with 2 × 137.40 = 274.80.
        assertEquals(1, shadowOf(buscador).getResultIntent().getByteExtra("ID_UNIDAD", (byte) 0));
        assertEquals("Ensalada de tomate|2.00|gr.|274.80;", filas(m, 0));
        // El diálogo de editar tiene por destino el fragmento: sin cantidad Aceptar avisa y sigue
        // abierto, y Cancelar no cambia nada
        contextual(m, 0, 0, R.id.action_edit);
        dialogoCantidad("", 0, R.id.btnAceptar);
        assertEquals(m.getString(R.string.error_campos_obligatorios), ShadowToast.getTextOfLatestToast());
        // getLatestDialog still returns this dialog, so the next dialogoCantidad call fills and
        // cancels the same one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogoCantidad("9", 0, R.id.btnCancelar);
        assertEquals("Ensalada de tomate|2.00|gr.|274.80;", filas(m, 0));
        assertEquals("274.80", total(m));
    }

    @Test
    public void editarYBorrarElementosCambianTotalesYSeGraban() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        menu(m, R.id.action_edit);
        anadir(m, 0, ALIMENTOS, "Leche", "250", 1, R.id.btnAceptar);
        ViewPager pager = m.findViewById(R.id.pagerMenuHoy);
        int alto = pager.getLayoutParams().height;
        anadir(m, 0, ALIMENTOS, "Manz", "2", 3, R.id.btnAceptar);
        // la página crece con las filas de su propia comida
        assertTrue(pager.getLayoutParams().height > alto);
        // 162.50 for the milk plus 2 units of apple at 52.00 each.
        assertEquals("266.50", total(m));
        menu(m, R.id.action_done);
        menu(m, R.id.action_edit);
        contextual(m, 0, 0, R.id.action_edit);
        dialogoCantidad("300.5", 1, R.id.btnAceptar);
        // 300.5 ml × 0.65 = 195.325, shown rounded to 195.33. The total becomes 195.33 + 104.00 =
        // 299.33.
        assertEquals("Leche entera|300.50|ml.|195.33;Manzana|2.00|uds.|104.00;", filas(m, 0));
        assertEquals("299.33", total(m));
        // Row 1 is the apple, so deleting it leaves only the milk.
        contextual(m, 0, 1, R.id.action_delete);
        assertEquals("Leche entera|300.50|ml.|195.33;", filas(m, 0));
        assertEquals("195.33", total(m));
        // un elemento nuevo de un día ya guardado también se puede editar
        anadir(m, 0, ALIMENTOS, "Tomate", "100", 0, R.id.btnAceptar);
        // The new tomato is row 1 after the delete. 200 g gives 38.00, twice the 19.00 per 100 g.
        contextual(m, 0, 1, R.id.action_edit);
        dialogoCantidad("200", 0, R.id.btnAceptar);
        assertEquals("Leche entera|300.50|ml.|195.33;Tomate|200.00|gr.|38.00;", filas(m, 0));
        menu(m, R.id.action_done);

        // solo borrar, y Confirmar, también graba
        MenuHoyActivity otra = abrirMenuHoy();
        assertEquals("Leche entera|300.50|ml.|195.33;Tomate|200.00|gr.|38.00;", filas(otra, 0));
        menu(otra, R.id.action_edit);
        contextual(otra, 0, 0, R.id.action_delete);
        assertEquals("38.00", total(otra));
        menu(otra, R.id.action_done);
        // The deletion alone, once confirmed, is stored: a fresh screen shows only the tomato.
        assertEquals("Tomate|200.00|gr.|38.00;", filas(abrirMenuHoy(), 0));
    }

    @Test
    public void litrosSeConviertenIgualAlAnadirQueAlReleer() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        menu(m, R.id.action_edit);
        anadir(m, 0, ALIMENTOS, "Leche", "1", 2, R.id.btnAceptar);
        anadir(m, 4, PLATOS, "Ensal", "0.5", 3, R.id.btnAceptar);
        // One litre counts as 1000 ml: 1000 × 0.65 = 650.00.
        assertEquals("Leche entera|1.00|l.|650.00;", filas(m, 0));
        // For a dish, half a litre gives 137.40 × 500 = 68,700.00, shown with a grouping comma.
        assertEquals("Ensalada de tomate|0.50|l.|68,700.00;", filas(m, 4));
        // The carbohydrate, fat, protein and energy totals are joined so they can be compared
        // after rereading.
        String antes = texto(m.getWindow().getDecorView(), R.id.txtHidratos) + texto(m.getWindow().getDecorView(), R.id.txtGrasas)
                + texto(m.getWindow().getDecorView(), R.id.txtProteinas) + total(m);
        menu(m, R.id.action_done);
        MenuHoyActivity otra = abrirMenuHoy();
        assertEquals("Leche entera|1.00|l.|650.00;", filas(otra, 0));
        assertEquals("Ensalada de tomate|0.50|l.|68,700.00;", filas(otra, 4));
        assertEquals(antes, texto(otra.getWindow().getDecorView(), R.id.txtHidratos) + texto(otra.getWindow().getDecorView(), R.id.txtGrasas)
                + texto(otra.getWindow().getDecorView(), R.id.txtProteinas) + total(otra));
    }

    @Test
    public void completadoCalendarioYBorradoDelDia() throws Exception {
        MenuHoyActivity m = abrirMenuHoy();
        CheckBox chk = m.findViewById(R.id.chkCompletado);
        // The completed checkbox stays hidden while the day has nothing saved.
        assertEquals(View.INVISIBLE, chk.getVisibility());
        menu(m, R.id.action_delete);
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting a day with nothing saved only shows a notice.
        assertEquals("No hay nada guardado que borrar.", texto(aviso.getWindow().getDecorView(), android.R.id.message));
        aviso.dismiss();
        menu(m, R.id.action_edit);
        anadir(m, 5, ALIMENTOS, "Manz", "100", 0, R.id.btnAceptar);
        menu(m, R.id.action_done);
        assertEquals(View.VISIBLE, chk.getVisibility());
        // Ticking the box after saving is itself stored, since a fresh screen later shows it
        // ticked.
        chk.performClick();
        idle();

        pulsar(m, R.id.txtFechaMenu);
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 1 shows as 02 in the date field.
        calendario.updateDate(2020, 1, 29);
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        asentar(m);
        assertEquals("29-02-2020", texto(m.getWindow().getDecorView(), R.id.txtFechaMenu));
        assertEquals("", filas(m, 5));
        // The other date has no saved menu, so the meal is empty and the box is unticked.
        assertFalse(chk.isChecked());

        // A new screen opens on today again, with the saved row and the ticked box.
        m = abrirMenuHoy();
        chk = m.findViewById(R.id.chkCompletado);
        assertTrue(chk.isChecked());
        assertEquals("Manzana|100.00|gr.|52.00;", filas(m, 5));
        menu(m, R.id.action_delete);
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Desea borrar el menú de este día?", texto(confirmar.getWindow().getDecorView(), android.R.id.message));
        // Confirming removes the day's menu from the screen and from storage. A fresh screen then
        // shows nothing and hides the checkbox again.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        asentar(m);
        assertEquals("Borrado correctamente", ShadowToast.getTextOfLatestToast());
        assertEquals("", filas(m, 5));
        assertEquals("0.00", total(m));
        MenuHoyActivity otra = abrirMenuHoy();
        assertEquals("", filas(otra, 5));
        assertEquals(View.INVISIBLE, ((CheckBox) otra.findViewById(R.id.chkCompletado)).getVisibility());
    }
}
