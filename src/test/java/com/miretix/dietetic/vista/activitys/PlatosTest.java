/*
 * Exercises the dish search screen and the dish detail screen end to end, plus how dishes feed the
 * day's menu. Helpers log in, open a drawer entry and settle the UI with asentar before anything
 * is read. filas and totales turn a list or the nutrient totals into one string, so expectations
 * are compared whole. Foods and dishes are added through anadir: the + starts the search screen
 * for a result, and the test builds that activity itself from the captured intent. It then picks
 * the first row, fills the quantity dialog and feeds the result back to the caller. The energies
 * checked are the sums of the per-row values shown.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.PlatoDto;
import com.miretix.dietetic.vista.servicios.ServicioPlato;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trabajos 5 (buscador de platos) y 6 (detalle de plato), desde el lanzador. */
public class PlatosTest extends PruebaApp {

    /** Entra con la cuenta rellenada y abre la opción del cajón. */
    private <T extends Activity> T desdeElMenu(int opcion, Class<T> clase) throws Exception {
        // Logs in with whatever the launcher form already holds.
        return desdeElMenu(abrirLanzador(), opcion, clase);
    }

    /** Entra con lo escrito en el login y abre la opción del cajón. */
    private <T extends Activity> T desdeElMenu(Activity login, int opcion, Class<T> clase) throws Exception {
        pulsar(login, R.id.btnLogin);
        MainActivity main = abrirSiguiente(login, MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(opcion, 0);
        // Settling after opening lets lists and fragments lay out before tests read them.
        T actividad = abrirSiguiente(main, clase);
        asentar(actividad);
        return actividad;
    }

    private BuscadorActivity buscadorPlatos() throws Exception {
        return desdeElMenu(R.id.nav_menu_platos, BuscadorActivity.class);
    }

    /** El + del buscador de platos. */
    private PlatoDetalleActivity platoNuevo() throws Exception {
        // The + of the dish search opens an empty detail screen with id 0 for the logged-in user.
        BuscadorActivity buscador = buscadorPlatos();
        pulsar(buscador, R.id.fab);
        return abrirSiguiente(buscador, PlatoDetalleActivity.class);
    }

    /** Lo que muestra cada fila de la lista: nombre, cantidad, unidad y energía. */
    private static String filas(Activity act, int idLista) {
        asentar(act);
        RecyclerView rv = act.findViewById(idLista);
        StringBuilder sb = new StringBuilder();
        // Only children the RecyclerView has laid out are read, so a long list would yield just
        // its visible rows.
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (int id : new int[]{R.id.elemento_nombre, R.id.elemento_cantidad, R.id.elemento_unidad, R.id.elemento_energia}) {
                TextView t = rv.getChildAt(i).findViewById(id);
                // Rows that lack one of the four views skip it, which is why search rows print
                // fewer fields than detail rows.
                if (t != null) sb.append(t.getText()).append(' ');
            }
            sb.append("; ");
        }
        // Trimming drops the last space, so results end in ";" and an empty list gives "".
        return sb.toString().trim();
    }

    private static String texto(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Totales del fragmento de alimentos: hidratos, grasas, proteínas y energía. */
    private static String totales(Activity act) {
        // Order is carbohydrates, fat, protein and energy, separated by spaces.
        return texto(act, R.id.txtHidratos) + " " + texto(act, R.id.txtGrasas) + " " + texto(act, R.id.txtProteinas) + " " + texto(act, R.id.txtEnergia);
    }

    private static void buscar(Activity act, String consulta) {
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(consulta, true);
        asentar(act);
    }

    private static void tocarFila(Activity act, int idLista, int fila) {
        ((RecyclerView) act.findViewById(idLista)).getChildAt(fila).performClick();
        asentar(act);
    }

    private static void menu(Activity act, int id) {
        act.onOptionsItemSelected(new RoboMenuItem(id));
        asentar(act);
    }

    /** Rellena el diálogo de cantidad que muestra la actividad y pulsa Aceptar. */
    private static void cantidad(android.support.v4.app.FragmentActivity act, String cantidad, String unidad) {
        // The quantity dialog is found by its fragment tag, so the tap or context action just
        // before must already have shown it.
        View v = ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("SeleccionarCantidadFragment")).getView();
        ((TextView) v.findViewById(R.id.txtCantidad)).setText(cantidad);
        Spinner unidades = v.findViewById(R.id.spinnerUnidades);
        for (int i = 0; i < unidades.getCount(); i++) {
            // The unit is matched by its displayed text, and a text with no match leaves the
            // spinner's current selection.
            if (unidad.equals(unidades.getItemAtPosition(i).toString())) unidades.setSelection(i);
        }
        asentar(act);
        v.findViewById(R.id.btnAceptar).performClick();
        asentar(act);
    }

    /** + de la (primera) lista de elementos, búsqueda en modo añadir, toque de la primera fila y cantidad. */
    private BuscadorActivity anadir(android.support.v4.app.FragmentActivity destino, int idLista, String consulta, String cant, String unidad) {
        pulsar(destino, R.id.img_add_elemento);
        // Robolectric records the request instead of starting the activity, so the test builds
        // BuscadorActivity from the same intent to keep its extras.
        ShadowActivity.IntentForResult pedido = shadowOf(destino).getNextStartedActivityForResult();
        BuscadorActivity buscador = Robolectric.buildActivity(BuscadorActivity.class, pedido.intent).setup().get();
        // Dishes are on the second pager page, and foods are on the page shown by default.
        if (idLista == R.id.recyclerView_platos) ((ViewPager) buscador.findViewById(R.id.pager)).setCurrentItem(1, false);
        asentar(buscador);
        buscar(buscador, consulta);
        // Only the first row is taken, so each query must put the wanted item first.
        tocarFila(buscador, idLista, 0);
        cantidad(buscador, cant, unidad);
        // Accepting the quantity must finish the search screen before its result is handed back.
        assertTrue(buscador.isFinishing());
        // Forwarding the result code and data is what makes the caller add the new element row.
        shadowOf(destino).receiveResult(pedido.intent, shadowOf(buscador).getResultCode(), shadowOf(buscador).getResultIntent());
        asentar(destino);
        // Returning the search screen lets tests check which items the query listed.
        return buscador;
    }

    private void anadirAlimento(PlatoDetalleActivity plato, String consulta, String cant, String unidad) {
        anadir(plato, R.id.recyclerView_alimentos, consulta, cant, unidad);
    }

    private PlatoDetalleActivity abrirPlato(BuscadorActivity buscador, String consulta) {
        buscar(buscador, consulta);
        // The tap on row 0 starts the detail screen that abrirSiguiente then picks up.
        tocarFila(buscador, R.id.recyclerView_platos, 0);
        PlatoDetalleActivity plato = abrirSiguiente(buscador, PlatoDetalleActivity.class);
        asentar(plato);
        return plato;
    }

    @Test
    public void elBuscadorDePlatosListaFiltraYAbreElDetalleOUnoVacio() throws Exception {
        BuscadorActivity buscador = buscadorPlatos();
        // The search list shows unrounded energy: 283.2+169.5+19+89.9 summed in doubles gives
        // 561.5999999999999, while the detail screen shows 561.60.
        assertEquals("Arroz con pollo 561.5999999999999 kcal ; Ensalada de tomate 137.4 kcal ;", filas(buscador, R.id.recyclerView_platos));
        RecyclerView rv = buscador.findViewById(R.id.recyclerView_platos);
        assertEquals(4f, ((RatingBar) rv.getChildAt(0).findViewById(R.id.elemento_rating)).getRating(), 0);
        assertEquals(3f, ((RatingBar) rv.getChildAt(1).findViewById(R.id.elemento_rating)).getRating(), 0);
        // Two letters are below the search minimum and only raise a toast.
        buscar(buscador, "en");
        assertEquals(buscador.getString(R.string.error_longitud_minima_buscador), ShadowToast.getTextOfLatestToast());
        PlatoDetalleActivity plato = abrirPlato(buscador, "ens");
        assertEquals(2, plato.getIntent().getIntExtra(PlatoDetalleActivity.PARAM_ID_PLATO, 0));
        assertEquals("Ensalada de tomate", texto(plato, R.id.txtNombre));
        // The + is pressed on the same search screen used above, which stays usable after a detail
        // screen has been opened.
        pulsar(buscador, R.id.fab);
        PlatoDetalleActivity nuevo = abrirSiguiente(buscador, PlatoDetalleActivity.class);
        assertEquals("0", texto(nuevo, R.id.txtIdPlato));
        assertEquals("", texto(nuevo, R.id.txtNombre));
        // The new dish gets user id 1 as its owner extra.
        assertEquals(1, nuevo.getIntent().getIntExtra(PlatoDetalleActivity.PARAM_ID_USUARIO, 0));
    }

    @Test
    public void unPlatoNuevoConDosAlimentosSeGrabaConEllosYSeVuelveALeer() throws Exception {
        PlatoDetalleActivity nuevo = platoNuevo();
        escribir(nuevo, R.id.txtNombre, "Pollo con leche");
        escribir(nuevo, R.id.txtElaboradoParaNumPersonas, "2");
        anadirAlimento(nuevo, "pollo", "200", "Gramos");
        anadirAlimento(nuevo, "leche", "250", "Gramos");
        // Per 100 g the chicken gives 113 kcal and the milk 65 kcal, so 200 g gives 226.00, 250 g
        // gives 162.50, and the total is 388.50.
        String alimentos = "Pechuga de pollo 200.00 gr. 226.00 ; Leche entera 250.00 gr. 162.50 ;";
        assertEquals(alimentos, filas(nuevo, R.id.recyclerView_elementos));
        assertEquals("11.75 14.20 53.95 388.50", totales(nuevo));
        menu(nuevo, R.id.action_done);
        assertEquals(nuevo.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());
        // Saving assigns id 3, after the seeded dishes 1 and 2, and shows it on the same screen.
        assertEquals("3", texto(nuevo, R.id.txtIdPlato));

        // The query is chosen so that the new dish is the first row abrirPlato taps.
        PlatoDetalleActivity leido = abrirPlato(buscadorPlatos(), "pollo con");
        assertEquals("Pollo con leche", texto(leido, R.id.txtNombre));
        assertEquals("2", texto(leido, R.id.txtElaboradoParaNumPersonas));
        assertEquals(alimentos, filas(leido, R.id.recyclerView_elementos));
        assertEquals("11.75 14.20 53.95 388.50", totales(leido));
    }

    @Test
    public void unPlatoGuardadoSeMuestraSeEditaYSeBorraConSusAlimentos() throws Exception {
        PlatoDetalleActivity plato = abrirPlato(buscadorPlatos(), "arroz");
        assertEquals("Arroz con pollo|Arroz con pollo y tomate|Cocer el arroz aparte|1|1",
                texto(plato, R.id.txtNombre) + "|" + texto(plato, R.id.txtDescripcion) + "|" + texto(plato, R.id.txtObservaciones)
                + "|" + texto(plato, R.id.txtElaboradoParaNumPersonas) + "|" + texto(plato, R.id.txtIdUsuarioPropietario));
        assertEquals(4f, ((RatingBar) plato.findViewById(R.id.ratingBar)).getRating(), 0);
        // The row energies add up to the total: 283.20+169.50+19.00+89.90 = 561.60.
        assertEquals("Arroz blanco 80.00 gr. 283.20 ; Pechuga de pollo 150.00 gr. 169.50 ; Tomate 100.00 gr. 19.00 ; Aceite de oliva 10.00 gr. 89.90 ;",
                filas(plato, R.id.recyclerView_elementos));
        assertEquals("65.50 14.57 41.23 561.60", totales(plato));

        // Lectura: el + y la pulsación larga piden el lápiz
        pulsar(plato, R.id.img_add_elemento);
        assertEquals(plato.getString(R.string.pulse_lapiz_para_anadir), ShadowToast.getTextOfLatestToast());
        menu(plato, R.id.action_edit);
        assertTrue(plato.findViewById(R.id.txtDescripcion).isEnabled());
        escribir(plato, R.id.txtDescripcion, "Con más arroz");
        ((RecyclerView) plato.findViewById(R.id.recyclerView_elementos)).getChildAt(0).performLongClick();
        // The context menu's action_edit on the long-pressed row opens the quantity dialog for
        // that food.
        plato.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.action_edit));
        asentar(plato);
        cantidad(plato, "100", "Gramos");
        // Rice counts 3.54 kcal per gram: 80 g gave 283.20 and 100 g gives 354.00.
        assertTrue(filas(plato, R.id.recyclerView_elementos).startsWith("Arroz blanco 100.00 gr. 354.00 ;"));
        menu(plato, R.id.action_done);
        assertEquals(plato.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());

        plato = abrirPlato(buscadorPlatos(), "arroz");
        assertEquals("Con más arroz|Cocer el arroz aparte", texto(plato, R.id.txtDescripcion) + "|" + texto(plato, R.id.txtObservaciones));
        // The extra 20 g add 70.80 kcal, so 561.60+70.80 = 632.40, and carbohydrates rise by 15.50
        // to 81.00.
        assertEquals("81.00 14.69 42.65 632.40", totales(plato));

        menu(plato, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        asentar(plato);
        assertEquals(plato.getString(R.string.eliminacion_correcta), ShadowToast.getTextOfLatestToast());
        // A full deletion empties the list on screen, and the stored dish is then read back with
        // no elements.
        assertEquals("", filas(plato, R.id.recyclerView_elementos));
        BuscadorActivity buscador = buscadorPlatos();
        assertEquals("Ensalada de tomate 137.4 kcal ;", filas(buscador, R.id.recyclerView_platos));
        assertTrue(ServicioPlato.consultarPlato(plato, 1).getListaElementosDto().isEmpty());
    }

    @Test
    public void unNombreVacioCortoORepetidoNoSeGraba() throws Exception {
        PlatoDetalleActivity nuevo = platoNuevo();
        anadirAlimento(nuevo, "tomate", "100", "Gramos");
        // With a food but no name, the name-required message appears.
        menu(nuevo, R.id.action_done);
        assertEquals(nuevo.getString(R.string.error_campos_obligatorio_nombre), ShadowToast.getTextOfLatestToast());
        escribir(nuevo, R.id.txtNombre, "To");
        menu(nuevo, R.id.action_done);
        assertEquals(nuevo.getString(R.string.error_campos_nombre_longitud_minima), ShadowToast.getTextOfLatestToast());
        escribir(nuevo, R.id.txtNombre, "Ensalada de tomate");
        menu(nuevo, R.id.action_done);
        // A name already used by a seeded dish is reported in a dialog, not a toast.
        assertEquals(nuevo.getString(R.string.error_duplicacion_nombre),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Nothing was saved: the id stays 0 and the search list holds only the seeded dishes.
        assertEquals("0", texto(nuevo, R.id.txtIdPlato));
        assertEquals("Arroz con pollo 561.5999999999999 kcal ; Ensalada de tomate 137.4 kcal ;", filas(buscadorPlatos(), R.id.recyclerView_platos));
    }

    @Test
    public void unPlatoSinAlimentosSeGuardaYElBuscadorLoLista() throws Exception {
        PlatoDetalleActivity nuevo = platoNuevo();
        escribir(nuevo, R.id.txtNombre, "Plato vacio");
        // A dish with no foods is accepted and listed with 0.0 kcal.
        menu(nuevo, R.id.action_done);
        assertEquals(nuevo.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());
        assertEquals("Plato vacio", texto(nuevo, R.id.txtNombre));
        assertEquals("Arroz con pollo 561.5999999999999 kcal ; Ensalada de tomate 137.4 kcal ; Plato vacio 0.0 kcal ;",
                filas(buscadorPlatos(), R.id.recyclerView_platos));
    }

    @Test
    public void unAlimentoEnUnidadesCuentaIgualAlComponerTrasGrabarYEnElMenu() throws Exception {
        PlatoDetalleActivity nuevo = platoNuevo();
        escribir(nuevo, R.id.txtNombre, "Plato de manzana");
        anadirAlimento(nuevo, "tomate", "150", "Gramos");
        anadirAlimento(nuevo, "aceite", "5", "Gramos");
        anadirAlimento(nuevo, "manzana", "1", "Unidades");
        String alimentos = "Tomate 150.00 gr. 28.50 ; Aceite de oliva 5.00 gr. 44.95 ; Manzana 1.00 uds. 52.00 ;";
        assertEquals(alimentos, filas(nuevo, R.id.recyclerView_elementos));
        // Row energies 28.50+44.95+52.00 give 125.45, and only the energy total is asserted.
        assertTrue(totales(nuevo).endsWith(" 125.45"));
        menu(nuevo, R.id.action_done);
        assertEquals(nuevo.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());

        BuscadorActivity buscador = buscadorPlatos();
        PlatoDetalleActivity leido = abrirPlato(buscador, "manzana");
        // The search row shows the same 125.45 after reloading, so the food counted in units adds
        // the same energy once the dish is stored.
        assertEquals("Plato de manzana 125.45 kcal ;", filas(buscador, R.id.recyclerView_platos));
        assertEquals(alimentos, filas(leido, R.id.recyclerView_elementos));
        assertTrue(totales(leido).endsWith(" 125.45"));

        MenuHoyActivity hoy = desdeElMenu(R.id.nav_menu_menu_hoy, MenuHoyActivity.class);
        menu(hoy, R.id.action_edit);
        // In the menu the dish is added from the dish page with unit "Platos", and one dish counts
        // its full 125.45 kcal.
        anadir(hoy, R.id.recyclerView_platos, "manzana", "1", "Platos");
        assertEquals("Plato de manzana 1.00 platos 125.45 ;", filas(hoy, R.id.recyclerView_elementos));
        menu(hoy, R.id.action_done);
        // Reopening the menu proves the entry was stored.
        hoy = desdeElMenu(R.id.nav_menu_menu_hoy, MenuHoyActivity.class);
        assertEquals("Plato de manzana 1.00 platos 125.45 ;", filas(hoy, R.id.recyclerView_elementos));
    }

    /** Borrar y Sí; devuelve el mensaje del diálogo que quede abierto. */
    private static String borrar(PlatoDetalleActivity plato) {
        // The confirmation dialog is answered Yes straight away.
        menu(plato, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        asentar(plato);
        // Returns the message of whichever dialog was shown last, so a caller whose deletion ends
        // in a toast checks the toast instead.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unPlatoDeUnMenuGuardadoSoloSeMarcaEliminadoYUnoSinUsoSeBorra() throws Exception {
        MenuHoyActivity hoy = desdeElMenu(R.id.nav_menu_menu_hoy, MenuHoyActivity.class);
        menu(hoy, R.id.action_edit);
        // Putting the salad in a saved menu is what makes its later deletion only a mark.
        anadir(hoy, R.id.recyclerView_platos, "ensal", "1", "Platos");
        menu(hoy, R.id.action_done);

        PlatoDetalleActivity plato = abrirPlato(buscadorPlatos(), "ensal");
        // A dish in use gives the mark-as-deleted message, and the detail shows the deleted flag
        // while keeping its foods.
        assertEquals(plato.getString(R.string.eliminacion_correcta_baja_elimento), borrar(plato));
        assertTrue(((CheckBox) plato.findViewById(R.id.chkIndEliminado)).isChecked());
        assertEquals("Tomate 250.00 gr. 47.50 ; Aceite de oliva 10.00 gr. 89.90 ;", filas(plato, R.id.recyclerView_elementos));
        PlatoDto guardado = ServicioPlato.consultarPlato(plato, 2);
        assertEquals("Ensalada de tomate", guardado.getNombre());
        assertTrue(guardado.getIndEliminado());
        hoy = desdeElMenu(R.id.nav_menu_menu_hoy, MenuHoyActivity.class);
        // The menu still shows the dish at 137.40 kcal: 47.50 for 250 g of tomato plus 89.90 for
        // the oil.
        assertEquals("Ensalada de tomate 1.00 platos 137.40 ;", filas(hoy, R.id.recyclerView_elementos));
        // A dish marked as deleted drops out of the search list.
        assertEquals("Arroz con pollo 561.5999999999999 kcal ;", filas(buscadorPlatos(), R.id.recyclerView_platos));

        plato = abrirPlato(buscadorPlatos(), "arroz");
        borrar(plato);
        assertEquals(plato.getString(R.string.eliminacion_correcta), ShadowToast.getTextOfLatestToast());
        // The rice dish is in no menu, so it is removed outright, and reading id 1 gives no name.
        assertEquals(null, ServicioPlato.consultarPlato(plato, 1).getNombre());
    }

    @Test
    public void unPlatoNoCompartidoNoSaleEnElBuscadorDeOtroUsuario() throws Exception {
        PlatoDetalleActivity nuevo = platoNuevo();
        escribir(nuevo, R.id.txtNombre, "Plato de manzana");
        anadirAlimento(nuevo, "manz", "100", "Gramos");
        menu(nuevo, R.id.action_done);
        String compartidos = "Arroz con pollo 561.5999999999999 kcal ; Ensalada de tomate 137.4 kcal ;";
        // 100 g of apple gives 52.0 kcal, the same figure as one unit in the earlier test.
        assertEquals(compartidos + " Plato de manzana 52.0 kcal ;", filas(buscadorPlatos(), R.id.recyclerView_platos));
        Activity login = abrirLanzador();
        escribir(login, R.id.txtEmail, ConstantesDietetic.EMAIL_INVITADO);
        escribir(login, R.id.txtPassword, ConstantesDietetic.PASSWORD_INVITADO);
        // The guest sees only the seeded dishes, not the one the default account just created.
        assertEquals(compartidos, filas(desdeElMenu(login, R.id.nav_menu_platos, BuscadorActivity.class), R.id.recyclerView_platos));
    }

    @Test
    public void elMasDelMenuYDelPlatoBuscaLosAlimentosDelUsuarioQueEntro() throws Exception {
        BuscadorActivity alimentos = desdeElMenu(R.id.nav_menu_alimentos, BuscadorActivity.class);
        pulsar(alimentos, R.id.fab);
        // The food is created by the default account, so the later searches from that same login
        // are expected to find it.
        AlimentoDetalleActivity alta = abrirSiguiente(alimentos, AlimentoDetalleActivity.class);
        int[] campos = {R.id.txtNombre, R.id.txtDescripcion, R.id.txtHidratos, R.id.txtGrasas, R.id.txtProteinas, R.id.txtEnergia};
        String[] valores = {"Lentejas", "Lentejas pardinas", "48.8", "1.8", "23.8", "314"};
        for (int i = 0; i < campos.length; i++) escribir(alta, campos[i], valores[i]);
        menu(alta, R.id.action_done);

        MenuHoyActivity hoy = desdeElMenu(R.id.nav_menu_menu_hoy, MenuHoyActivity.class);
        menu(hoy, R.id.action_edit);
        // The returned search screen shows the new food as the only match for "lent".
        assertEquals("Lentejas 314.0 kcal ;", filas(anadir(hoy, R.id.recyclerView_alimentos, "lent", "100", "Gramos"), R.id.recyclerView_alimentos));
        // At 314 kcal per 100 g, a quantity of 100 g gives 314.00.
        assertEquals("Lentejas 100.00 gr. 314.00 ;", filas(hoy, R.id.recyclerView_elementos));

        PlatoDetalleActivity nuevo = platoNuevo();
        // The + of the dish detail lists the same foods as the + of the menu.
        assertEquals("Lentejas 314.0 kcal ;", filas(anadir(nuevo, R.id.recyclerView_alimentos, "lent", "100", "Gramos"), R.id.recyclerView_alimentos));
        assertEquals("Lentejas 100.00 gr. 314.00 ;", filas(nuevo, R.id.recyclerView_elementos));
    }
}
