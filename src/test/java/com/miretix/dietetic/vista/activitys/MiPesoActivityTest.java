/*
 * Drives the weight screen through the UI under Robolectric and checks what the weight service
 * then stores and returns. Each scenario reaches the screen by logging in with the prefilled
 * account and choosing the drawer entry. It then records weights through the date picker and the
 * save icon. Stored data is checked either by reopening the screen, whose last-weight fields must
 * show the newest date, or by querying ServicioHistoricoPeso directly. The final test skips the UI
 * and writes history rows through the service alone.
 */
package com.miretix.dietetic.vista.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.miretix.dietetic.PruebaApp;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.vista.pojos.MiPesoPojo;
import com.miretix.dietetic.vista.servicios.ServicioHistoricoPeso;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MiPesoActivityTest extends PruebaApp {

    /**
     * Each call logs in again and builds a fresh activity, so a second call shows what was
     * persisted rather than what the first screen held in memory.
     */
    private MiPesoActivity abrirMiPeso() throws Exception {
        Activity login = abrirLanzador();
        pulsar(login, R.id.btnLogin);
        MainActivity main = abrirSiguiente(login, MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_menu_mi_peso, 0);
        return abrirSiguiente(main, MiPesoActivity.class);
    }

    private static String txt(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String ultimoPeso(Activity a) {
        // Value, unit and formatted date are joined with single spaces, the form every expected
        // last-weight string uses.
        return txt(a, R.id.txtValorUltimoPeso) + " " + txt(a, R.id.lblUnidadUltimoPeso) + " " + txt(a, R.id.txtFechaUltimoPeso);
    }

    /** Elige la fecha en el selector que abre el campo, escribe el peso y pulsa guardar. */
    private static void grabarPeso(MiPesoActivity a, int anio, int mes, int dia, String peso) {
        pulsar(a, R.id.txtFechaPeso);
        // The tap on the date field is expected to have just opened the picker, so the latest
        // dialog is taken as that picker.
        DatePickerDialog selector = (DatePickerDialog) ShadowDialog.getLatestDialog();
        selector.updateDate(anio, mes, dia);
        selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's callback fill the date field before the weight
        // is typed and saved.
        shadowOf(Looper.getMainLooper()).idle();
        escribir(a, R.id.txtPeso, peso);
        pulsar(a, R.id.imageGrabarPeso);
    }

    @Test
    public void guardaPesosYObjetivoYElUltimoPesoEsElDeFechaMasReciente() throws Exception {
        MiPesoActivity a = abrirMiPeso();
        assertEquals("72.0", txt(a, R.id.txtPesoObjetivo));
        assertEquals("kg", txt(a, R.id.lblUnidadPeso));
        // updateDate takes zero-based months, so month 0 is shown as 01 and month 1 as 02 in the
        // displayed date.
        grabarPeso(a, 2024, 0, 10, "77.5");
        assertEquals("77.5 kg 10-01-2024", ultimoPeso(a));
        grabarPeso(a, 2024, 1, 20, "76");
        // An older date saved after a newer one must not replace the last weight, which stays the
        // later entry at 76.0.
        grabarPeso(a, 2024, 0, 5, "79");
        assertEquals("76.0 kg 20-02-2024", ultimoPeso(a));
        escribir(a, R.id.txtPesoObjetivo, "70");
        pulsar(a, R.id.imageGrabarPesoObjetivo);
        assertEquals(a.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());

        // Navigating again proves that both the history and the new target of 70 were stored, not
        // just shown.
        MiPesoActivity b = abrirMiPeso();
        assertEquals("76.0 kg 20-02-2024", ultimoPeso(b));
        assertEquals("70.0", txt(b, R.id.txtPesoObjetivo));
    }

    @Test
    public void fechaPosteriorAHoyYPesoVacioNoGraban() throws Exception {
        MiPesoActivity a = abrirMiPeso();
        Calendar manana = Calendar.getInstance();
        manana.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is computed from the current clock so the rejection holds whenever the test
        // runs.
        grabarPeso(a, manana.get(Calendar.YEAR), manana.get(Calendar.MONTH), manana.get(Calendar.DAY_OF_MONTH), "79");
        assertEquals(a.getString(R.string.error_fecha_posterior_a_hoy), ShadowToast.getTextOfLatestToast());
        grabarPeso(a, 2024, 0, 10, "");
        assertEquals(a.getString(R.string.error_campos_obligatorio_peso), ShadowToast.getTextOfLatestToast());
        // Hoy sí se acepta aunque ya haya pasado la medianoche
        Calendar hoy = Calendar.getInstance();
        grabarPeso(a, hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH), "80");
        assertEquals(a.getString(R.string.grabacion_correcta), ShadowToast.getTextOfLatestToast());

        // Querying tomorrow gives id 0, so no row exists for it, while its last weight of 80.0
        // comes from the save made for today.
        MiPesoPojo futuro = ServicioHistoricoPeso.consultarDatosPeso(a, manana.getTime(), 1);
        assertEquals(0, (int) futuro.get_id());
        assertEquals(80.0, futuro.getUltimoPeso(), 0);
        // The attempt with an empty weight also left no row for its date.
        assertEquals(0, (int) ServicioHistoricoPeso.consultarDatosPeso(a, Utilidades.StringToDate("2024-01-10"), 1).get_id());
    }

    @Test
    public void elSelectorCanceladoSeVuelveAAbrirYAceptarSinPesoNoCierra() throws Exception {
        MiPesoActivity a = abrirMiPeso();
        pulsar(a, R.id.txtFechaPeso);
        Dialog primero = ShadowDialog.getLatestDialog();
        ((DatePickerDialog) primero).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pulsar(a, R.id.txtFechaPeso);
        assertNotSame(primero, ShadowDialog.getLatestDialog());

        // Edit and then ok with an empty weight goes through the options menu instead of the save
        // icon, and the activity must stay open after the error.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        escribir(a, R.id.txtPeso, "");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertEquals(a.getString(R.string.error_campos_obligatorio_peso), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void consultarDatosPesoDaElPesoDeLaFechaYElUltimoDeTodas() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        for (String[] fp : new String[][] {{"2024-03-01", "75"}, {"2024-01-15", "78.5"}}) {
            // Each pojo comes from a query for its own date, so the service fills the other fields
            // before the weight is set and saved.
            MiPesoPojo pojo = ServicioHistoricoPeso.consultarDatosPeso(ctx, Utilidades.StringToDate(fp[0]), 1);
            pojo.setPeso(Double.valueOf(fp[1]));
            ServicioHistoricoPeso.grabarHistoricoPeso(ctx, pojo);
        }
        MiPesoPojo enero = ServicioHistoricoPeso.consultarDatosPeso(ctx, Utilidades.StringToDate("2024-01-15"), 1);
        assertEquals(78.5, enero.getPeso(), 0);
        // The later of the two stored dates supplies the last weight even when the earlier date is
        // queried.
        assertEquals(75.0, enero.getUltimoPeso(), 0);
        assertEquals("2024-03-01", Utilidades.DateToString(enero.getFechaUltimoPeso()));
        // A date with no entry gives weight 0.0 but still carries the unit, the target and the
        // overall last weight.
        MiPesoPojo sinPeso = ServicioHistoricoPeso.consultarDatosPeso(ctx, Utilidades.StringToDate("2024-02-01"), 1);
        assertEquals(0.0, sinPeso.getPeso(), 0);
        assertEquals("kg", sinPeso.getAbreviaturaUnidadPeso());
        assertEquals(72.0, sinPeso.getPesoObjetivo(), 0);
        assertEquals(75.0, sinPeso.getUltimoPeso(), 0);
    }
}
